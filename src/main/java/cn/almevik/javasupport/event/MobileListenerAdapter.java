/*
 * Concrete no-op implementation of MobileListener, usable wherever an instance is needed.
 */
package cn.almevik.javasupport.event;

public class MobileListenerAdapter implements MobileListener {
}
