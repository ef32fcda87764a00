// Stand-in for the game's server (not rebuilt here). HTTP: /social/google_iab_verify?x=... and
// /social/amazonIapValidate?x=... answer with the Base64 of "<interface> <x>"; every other path is
// refused with 404. POTP: accepts connections, prints each line received and keeps it in potpLines.
// Run beside the program: main [httpPort (8080)] [potpPort (1237)]
package com.jalvedex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer {
	public final BlockingQueue<String> potpLines = new LinkedBlockingQueue<String>();
	private final HttpServer http;
	private final ServerSocket potp;

	public static void main(String[] args) throws IOException {
		new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 1237);
	}

	public GameServer(int httpPort, int potpPort) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String query = exchange.getRequestURI().getRawQuery();
				if (!(path.equals("/social/google_iab_verify") || path.equals("/social/amazonIapValidate")) || query == null || !query.startsWith("x=")) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				byte[] body = Base64.getEncoder().encode((path.substring(8) + " " + query.substring(2)).getBytes("UTF-8"));
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		http.start();
		potp = new ServerSocket(potpPort, 50, loopback);
		startThread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						receive(potp.accept());
					}
				} catch (IOException e) {
					System.out.println("POTP server stopped: " + e);
				}
			}
		});
		System.out.println("game server: HTTP on " + getHttpPort() + ", POTP on " + getPotpPort());
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getPotpPort() {
		return potp.getLocalPort();
	}

	public void stop() throws IOException {
		http.stop(0);
		potp.close();
	}

	private void receive(final Socket socket) {
		startThread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					String line;
					while ((line = in.readLine()) != null) {
						System.out.println("POTP: " + line);
						potpLines.add(line);
					}
					socket.close();
				} catch (IOException e) {
					System.out.println("POTP connection closed: " + e);
				}
			}
		});
	}

	private static void startThread(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}
}
