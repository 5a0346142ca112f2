/*
 * Delivers to registered listeners by passing getListenerManager a callback that calls onEvent
 * with each value it is given.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.event.ListenerManager;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FatalLogUtils;

public abstract class ProtocolPacket<T> {

    protected void fire() {
        getListenerManager().fire(new Callback<T>() {
            @Override
            public void execute(T obj) {
                // An exception from onEvent is printed and logged, not thrown back into
                // ListenerManager.
                try {
                    onEvent(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    FatalLogUtils.log(e);
                }
            }
        });
    }

    protected abstract ListenerManager<T> getListenerManager();

    protected abstract void onEvent(T obj);
}
