package cn.almevik.javasupport.utils;

/**
 * 命令模式接口
 * 命令模式是一个高内聚的模式，用于定义类的请求，它包含类的方法，方法的实现，方法的调用者，让外界仅仅知道这个接口发出命令以及命令的名称就可以了，不知道这个命令是如何执行的。
 */
public interface Command extends Executable {
}
