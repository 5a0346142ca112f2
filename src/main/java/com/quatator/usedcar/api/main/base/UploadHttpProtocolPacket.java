/*
 * Turns the request map into TableRequestParameter entries. Entries whose value is a File are
 * flagged, and the file's absolute path is passed as the value. The entries then go out through
 * the URL access object's upload method at the app URL.
 */
package com.quatator.usedcar.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.TableRequestParameter;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.RequestObserver;

import java.io.File;
import java.util.Map;

public abstract class UploadHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {


    public UploadHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> requestParams) {

        RequestParameter[] requestParameters = new RequestParameter[requestParams.size()+2];

        int index = 0;
        for (String key : requestParams.keySet()) {
            Object value = requestParams.get(key);
            boolean isFile = false;
            // Only File instances are flagged; a path given as a String is sent as plain text with
            // isFile false.
            if(value instanceof  File) {
                isFile = true;
                // The absolute path keeps the value valid whatever the process's working directory
                // is.
                value = ((File) value).getAbsolutePath();
            }
            requestParameters[index] = new TableRequestParameter(key,String.valueOf(value),isFile);
            index++;
        }


        return requestParameters;
    }

    @Override
    protected CancellableFuture request(RequestObserver observer, RequestParameter... requestParameters) {
        return DeferObjectManager.get().getUrlAccess().upload(getUrl(),observer, requestParameters);
    }

}
