// Stand-in for the Jeta library (org.brooth.jeta.observer): a thread-safe list of observers of one event kind.
package org.brooth.jeta.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Observers<E> {
    private final List<Entry<E>> entries = new CopyOnWriteArrayList<>();

    public Handler<E> register(EventObserver<E> observer) {
        return register(observer, 0);
    }

    /**
     * Higher priorities are notified first; equal priorities in the order of registration.
     */
    public synchronized Handler<E> register(EventObserver<E> observer, int priority) {
        Entry<E> entry = new Entry<>(observer, priority);
        int index = 0;
        while (index < entries.size() && entries.get(index).priority >= priority)
            index++;
        entries.add(index, entry);
        return new Handler<>(this, entry);
    }

    public int notify(E event) {
        int count = 0;
        for (Entry<E> entry : entries) {
            entry.observer.onEvent(event);
            count++;
        }
        return count;
    }

    public int notifyAndClear(E event) {
        int count = notify(event);
        clear();
        return count;
    }

    public void clear() {
        entries.clear();
    }

    private static final class Entry<E> {
        final EventObserver<E> observer;
        final int priority;

        Entry(EventObserver<E> observer, int priority) {
            this.observer = observer;
            this.priority = priority;
        }
    }

    public static final class Handler<E> {
        private final Observers<E> observers;
        private final Entry<E> entry;

        private Handler(Observers<E> observers, Entry<E> entry) {
            this.observers = observers;
            this.entry = entry;
        }

        /** Removes this one registration; false when it was already gone. */
        public boolean unregister() {
            return observers.entries.remove(entry);
        }
    }
}
