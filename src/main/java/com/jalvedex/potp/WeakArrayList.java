/*
 * A list that holds its elements only through weak references, so it never keeps them alive.
 * Elements the garbage collector has reclaimed are skipped when iterating and pruned whenever
 * remove walks the list.
 */
package com.jalvedex.potp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeakArrayList<T> implements Iterable<T> {
	private final List<WeakReference<T>> items;

	public WeakArrayList(int capacity) {
		items = new ArrayList<WeakReference<T>>(capacity);
	}

	public void add(T o) {
		items.add(new WeakReference<T>(o));
	}

	public void remove(T o) {
		for (Iterator<WeakReference<T>> it = items.iterator(); it.hasNext();) {
			T t = it.next().get();
			// Drops every entry equal to o, not just the first, and also clears reclaimed entries
			// along the way.
			if (t == null || t.equals(o)) {
				it.remove();
			}
		}
	}

	public void clear() {
		items.clear();
	}

	// iterates over a copy of the elements still alive, so they may be removed meanwhile
	@Override
	public Iterator<T> iterator() {
		List<T> alive = new ArrayList<T>(items.size());
		for (WeakReference<T> r : items) {
			T t = r.get();
			if (t != null) {
				alive.add(t);
			}
		}
		return alive.iterator();
	}
}
