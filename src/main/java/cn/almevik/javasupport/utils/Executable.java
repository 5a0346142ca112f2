/*
 * Declares one action, taking no arguments and returning nothing, for implementers to supply.
 */
package cn.almevik.javasupport.utils;

public interface Executable {
    void execute();
}
