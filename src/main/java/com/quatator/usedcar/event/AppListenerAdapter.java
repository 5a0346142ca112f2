/*
 * Base listener with default methods. It inherits the MobileListener defaults, so subclasses
 * override only what they need. onInvalidToken does nothing and returns false.
 */
package com.quatator.usedcar.event;

import cn.almevik.javasupport.event.MobileListenerAdapter;
import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.api.main.base.AppHttpProtocolPacket;

public class AppListenerAdapter extends MobileListenerAdapter implements AppListener {
    public boolean onInvalidToken(AppHttpProtocolPacket appHttpProtocolPacket, RequestData requestData, String tip) {
        return false;
    }
}
