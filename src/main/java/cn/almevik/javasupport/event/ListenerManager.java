/*
 * Keeps duplicate-free listeners in insertion order inside a concurrent queue and invokes
 * callbacks on them. Dispatch either posts work to UIThread or runs directly on the calling
 * thread. The ordered variants stop at the first listener whose callback returns true, which lets
 * one listener consume an event before later ones see it.
 */
package cn.almevik.javasupport.event;

import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.OrderedCallback;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ListenerManager<T> {
    protected ConcurrentLinkedQueue<T> listeners = new ConcurrentLinkedQueue<>();

    /**
     * Synchronized so the contains check and the add cannot interleave with another add, which
     * keeps duplicates out; removal is not synchronized.
     */
    public synchronized void addListener(T listener) {
        if (listener == null || listeners.contains(listener)) return;

        listeners.add(listener);
    }

    public void removeListener(T listener) {
        if (listener == null || !listeners.contains(listener)) return;

        listeners.remove(listener);
    }

    /**
     * Posts one UIThread task per listener; unlike the ordered variants, every listener gets the
     * callback and no result stops the loop.
     */
    public void fire(final Callback<T> callback) {
        for (final T t : listeners) {
            if (t == null) continue;

            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    callback.execute(t);
                }
            });
        }
    }

    /**
     * Runs the whole walk inside a single UIThread task, in insertion order, so a true result can
     * break out before later listeners run.
     */
    public void fireOrdered(final OrderedCallback<T> callback) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                for (T o : listeners) {
                    if (o == null) continue;

                    if (callback.executed(o)) {
                        break;
                    }
                }
            }
        });
    }

    public void fireOrderedByDesc(final OrderedCallback<T> callback) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                // The queue is copied into an array because its iterator only moves forward; the
                // loop then visits the newest listener first.
                Object[] os = listeners.toArray();
                for (int i = os.length - 1; i >= 0; i--) {
                    Object o = os[i];
                    if (o == null) continue;

                    if (callback.executed((T) o)) {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Same early-stopping walk as fireOrdered, but it runs synchronously on the caller's thread.
     */
    public void fireOrderedOnOriginThread(OrderedCallback<T> callback) {
        for (T o : listeners) {
            if (o == null) continue;

            if (callback.executed(o)) {
                break;
            }
        }
    }

    public void fireOnOriginalThread(Callback<T> callback) {
        for (T o : listeners) {
            if (o == null) continue;
            callback.execute(o);
        }
    }
}
