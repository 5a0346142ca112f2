package cn.almevik.javasupport.utils;

/**
 * 类似js中的回调函数，处理Java子线程中的异步操作中如何获取子线程中的参数。
 */
public interface Callback<T> {
    /**
     * execute this callback
     */
    public void execute(T t);
}
