/*
 * Contract that UIThread forwards to: run a runnable now, run it after a delay in milliseconds,
 * cancel a posted runnable, or run a Command.
 */
package cn.almevik.javasupport.thread;

import cn.almevik.javasupport.utils.Command;

public interface Executor {
    public void execute(Runnable runnable);

    public void cancelExecute(Runnable runnable);

    public void delayExecute(Runnable runnable, long delayInMills);

    public void runOnThread(Command command);
}
