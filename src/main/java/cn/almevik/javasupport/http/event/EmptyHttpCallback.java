/*
 * Ignores every result; default callback for the no-argument ProtocolPacketWithCallback
 * constructor.
 */
package cn.almevik.javasupport.http.event;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;

public class EmptyHttpCallback implements HttpCallback {
    @Override
    public void execute(ResponseData data) {
    }
}
