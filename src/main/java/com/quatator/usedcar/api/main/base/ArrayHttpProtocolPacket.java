/*
 * Sends a request whose body is one value, such as a list, taken from the request map instead of
 * the versioned envelope, while keeping the JSON transport it inherits from
 * JsonHttpProtocolPacket.
 */
package com.quatator.usedcar.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.BodyRequestParameter;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.HttpCallback;

import java.util.Map;

/**
 * @params body可以为List
 */

public abstract class ArrayHttpProtocolPacket<Request extends RequestData> extends JsonHttpProtocolPacket<Request> {

    public ArrayHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> requestParams) {

        // Takes the first key the map yields and ignores any others; an empty map makes next()
        // throw NoSuchElementException.
        String key = requestParams.keySet().iterator().next();
        return new RequestParameter[]{new BodyRequestParameter(key,String.valueOf(requestParams.get(key)))};
    }
}
