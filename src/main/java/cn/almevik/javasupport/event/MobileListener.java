/*
 * Empty listener interface used as MobileListenerManager's element type.
 */
package cn.almevik.javasupport.event;

public interface MobileListener {
}
