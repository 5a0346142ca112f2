/*
 * Shared instance of ListenerManager specialised to MobileListener, created eagerly when the class
 * loads.
 */
package cn.almevik.javasupport.event;

public class MobileListenerManager extends ListenerManager<MobileListener> {
    protected static MobileListenerManager INSTANCE = new MobileListenerManager();

    public static MobileListenerManager get() {
        return INSTANCE;
    }
}
