/*
 * Wraps the ID-card photo path as a File under "file" and sends it with the uuid. The File is
 * created when buildRequest runs, and a null path throws then.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class ORCIdCardRequest extends RequestData {
    private String photoPath;
    private String uuid;

    public ORCIdCardRequest(String photoPath, String uuid) {
        this.photoPath = photoPath;
        this.uuid = uuid;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("file", new File(photoPath));
        params.put("uuid", uuid);
        return params;
    }
}
