/*
 * A callback step whose boolean result decides whether the next callback runs.
 */
package cn.almevik.javasupport.utils;

/**
 * 依序执行多个回调，继承此接口，并定义回调列表，如果回调函数返回true，那么将继续执行下一个回调。
 * 如果回调函数返回false，那么将停止执行后继回调。
 */
public interface OrderedCallback<T> {
	boolean executed(T t);

}
