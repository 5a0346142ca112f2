/*
 * Adapts the Executor interface to the UI thread: execute, delayExecute and cancelExecute pass the
 * Runnable to UIHandlers' post, postDelayed and removeCallback. runOnThread does not use the UI
 * handler; it hands the Command to the default thread pool.
 */
package cn.almevik.androidsupport.thread;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.Executor;
import cn.almevik.javasupport.utils.Command;

public class UIThreadExecutor implements Executor {

    @Override
    public void execute(Runnable runnable) {
        UIHandlers.post(runnable);
    }

    @Override
    public void delayExecute(Runnable runnable, long milliseconds) {
        UIHandlers.postDelayed(runnable, milliseconds);
    }

    @Override
    public void cancelExecute(Runnable runnable) {
        UIHandlers.removeCallback(runnable);
    }

    @Override
    public void runOnThread(Command command) {
        DefaultThreadPools.get().runOnThread(command);
    }
}
