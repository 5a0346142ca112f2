/*
 * Runnable carrying a thread name; DefaultThreadPools starts such runnables on their own named
 * thread instead of its pool.
 */
package cn.almevik.javasupport.thread;

/**
 * 实现该接口的Runnable,会单独的启动一个线程,而不是被外部线程池包含
 */
public interface NamedRunnable extends Runnable {

    String getName();
}
