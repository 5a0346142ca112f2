/*
 * Named wrapper around one ExecutorService: either a cached pool that grows as tasks arrive or a
 * fixed pool of threadNum threads. Tasks go in through addOperation, which returns the submit
 * Future. Every worker thread comes from MyThreadFactory, named after the queue and set to the
 * lowest priority.
 */
package cn.almevik.javasupport.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程池操作队列
 */
public class OperationQueue  {

    String name;
    private ExecutorService service;

    /**
     * create cached thread pool to execute task
     */
    public OperationQueue(String name) {
        this.name = name;
        service = Executors.newCachedThreadPool(new MyThreadFactory(name));
    }

    /**
     * create fixed thread pool with threadNum threads to execute task
     */
    public OperationQueue(String name, int threadNum) {
        this.name = name;
        service = Executors.newFixedThreadPool(threadNum, new MyThreadFactory(name));
    }

    public String getName() {
        return name;
    }

    public ExecutorService getExecutor() {
        return service;
    }

    public Future addOperation(Runnable runnable) {
        return service.submit(runnable);
    }

    public class MyThreadFactory extends NamedThreadFactory {

        public MyThreadFactory(String name) {
            super(name);
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = super.newThread(r);
            // Priority 1 equals Thread.MIN_PRIORITY, so on systems that honour priorities these
            // workers give way to normal-priority threads.
            thread.setPriority(1);
            return thread;
        }
    }
}
