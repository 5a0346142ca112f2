/*
 * Process-wide background runner: a single shared instance wraps a cached OperationQueue and sends
 * tasks to it. Command tasks are wrapped so a failure is printed and passed to FatalLogUtils
 * instead of escaping into the pool. A Runnable implementing NamedRunnable bypasses the pool, gets
 * its own started thread named after it, and no Future is returned for it.
 */
package cn.almevik.javasupport.thread;

import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.FatalLogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DefaultThreadPools {

    OperationQueue mQueue;

    DefaultThreadPools() {
        mQueue = new OperationQueue("defaultThreadPools");
    }

    public static DefaultThreadPools get() {
        // The nested Holder class is initialised on the first call, so the instance is created
        // once, when get is first used.
        return Holder.INSTANCE;
    }

    /**
     * 在后台线程执行command,并捕获异常
     */
    public Future executeCommandOnThread(final Command command) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    command.execute();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    FatalLogUtils.log(throwable);
                }
            }
        };
        return runOnThread(runnable);
    }

    /**
     * 运行在后台线程
     */
    public Future runOnThread(Runnable runnable) {
        if (runnable instanceof NamedRunnable) {
            Thread thread = new Thread(runnable, ((NamedRunnable) runnable).getName());
            thread.start();
            // Callers must accept a null Future for named runnables, since the thread is not
            // tracked.
            return null;
        }
        return mQueue.addOperation(runnable);
    }


    /**
     * 可用于提交一个异步任务
     */
    public Future runOnThread(final Command command) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    command.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    FatalLogUtils.log(e);
                }
            }
        };
        return runOnThread(runnable);
    }

    public ExecutorService getExecutor() {
        return mQueue.getExecutor();
    }

    private static class Holder {
        public static final DefaultThreadPools INSTANCE = new DefaultThreadPools();
    }
}
