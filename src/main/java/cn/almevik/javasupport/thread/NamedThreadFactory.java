/*
 * Thread factory that names each thread with the given prefix, a dash and a number from an
 * AtomicLong, e.g. pool-0, pool-1. Passing one AtomicLong to several factories makes them draw
 * from a single sequence.
 */
package cn.almevik.javasupport.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicLong idGenerator;

    public NamedThreadFactory(String name) {
        this(name, new AtomicLong());
    }

    public NamedThreadFactory(String name, AtomicLong idGenerator) {
        this.name = name;
        this.idGenerator = idGenerator;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, name + "-" + idGenerator.getAndIncrement());
    }
}
