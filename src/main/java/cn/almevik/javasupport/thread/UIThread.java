/*
 * Static forwarder to one registered Executor, which each registerExecutor call replaces. run
 * falls back to running the task inline on the caller's thread when nothing is registered.
 * delayExecute, cancelExecute and runOnThread call the executor directly, so they need
 * registration first.
 */
package cn.almevik.javasupport.thread;

import cn.almevik.javasupport.utils.Command;

public class UIThread {
    private static Executor executor;

    public static boolean isRegistedExecutor() {
        return executor != null;
    }

    public static void registerExecutor(Executor executor) {
        UIThread.executor = executor;
    }

    public static void run(Runnable runnable) {
        if (executor != null)
            executor.execute(runnable);
        else
            runnable.run();
    }


    public static void delayExecute(Runnable runnable, long delayInMills) {
        executor.delayExecute(runnable, delayInMills);
    }

    public static void cancelExecute(Runnable runnable) {
        executor.cancelExecute(runnable);
    }

    public static void runOnThread(Command command) {
        executor.runOnThread(command);
    }
}
