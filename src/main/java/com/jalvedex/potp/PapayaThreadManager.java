/*
 * Sends commands to the server as one JSON array per line, over a single TCP connection opened on
 * first need, from a daemon thread started by the constructor. send only queues the message and
 * returns, so callers never wait on the network. The thread takes messages in order, connects when
 * no writer is open and writes each message. close interrupts the thread, which then closes the
 * socket.
 */
package com.jalvedex.potp;

import com.jalvedex.base.EngineConfig;
import com.jalvedex.base.GameConstants;
import com.jalvedex.utils.LogUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;

public class PapayaThreadManager implements Runnable {
	private final LinkedBlockingQueue<JSONArray> queue = new LinkedBlockingQueue<JSONArray>();
	private final Thread thread = new Thread(this, "potp");
	private Socket socket;
	private Writer out;

	public PapayaThreadManager() {
		thread.setDaemon(true);
		thread.start();
	}

	public void send(int command, Object... args) {
		List<Object> message = new ArrayList<Object>();
		message.add(command);
		message.addAll(Arrays.asList(args));
		// send(173, 700, -1, "google_iab_verify", "abc") queues
		// [173,700,-1,"google_iab_verify","abc"].
		queue.add(new JSONArray(message));
	}

	public void close() {
		thread.interrupt();
	}

	@Override
	public void run() {
		try {
			while (true) {
				JSONArray message = queue.take();
				try {
					if (out == null) {
						socket = new Socket();
						socket.connect(new InetSocketAddress(EngineConfig.SERVER_ADDRESS, EngineConfig.POTP_port), GameConstants.K_TCP_CONNECTION_TIMEOUT);
						out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
					}
					out.write(message.toString() + "\n");
					out.flush();
				} catch (IOException e) {
					LogUtils.w("Failed to send %s to %s:%d: %s", message, EngineConfig.SERVER_ADDRESS, EngineConfig.POTP_port, e);
					// A message that fails to send is dropped, not retried; clearing the writer
					// makes the next message open a new connection.
					closeSocket();
				}
			}
		} catch (InterruptedException e) {
			closeSocket();
		}
	}

	private void closeSocket() {
		out = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				LogUtils.w("Failed to close POTP socket: %s", e);
			}
			socket = null;
		}
	}
}
