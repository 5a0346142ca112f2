/*
 * Callback fired when a reply reports an invalid token, carrying the packet and request so a
 * listener can resend it.
 */
package com.quatator.usedcar.event;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.api.main.base.AppHttpProtocolPacket;

public interface AppListener {
    public boolean onInvalidToken(AppHttpProtocolPacket appHttpProtocolPacket, RequestData requestData, String tip);
}
