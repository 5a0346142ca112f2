/*
 * Downloads a picture by id through DownloadHttpProtocolPacket. The address is the configured
 * picture base plus the id, no extra parameters are sent, and DownPhotoResponse is the reply
 * object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.request.DownPhotoRequest;
import com.quatator.usedcar.api.datamodel.response.DownPhotoResponse;
import com.quatator.usedcar.api.main.base.DownloadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

import java.util.Map;

/**
 * 下载图片
 */
public class DownPhotoProtocolPacket extends DownloadHttpProtocolPacket<DownPhotoRequest> {

    public DownPhotoProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected String getUrl() {
        // Plain concatenation with no separator: base "B/" and id "7" give "B/7", but base "B"
        // gives "B7". Any slash must come from getPicUrl(), and a null id becomes "null".
        return AppClientSetting.getPicUrl() + getRequestData().getId();
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new DownPhotoResponse();
    }

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> mergePathAndRequestObjectFieldValuePair) {
        // An empty array, so the merged map adds no headers or parameters.
        return new RequestParameter[0];
    }

    @Override
    protected String getPath() {
        return null;
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
