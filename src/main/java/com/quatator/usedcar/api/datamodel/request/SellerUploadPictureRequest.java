/*
 * Wraps the given picture path as a File under the single key "file". The File is created when
 * buildRequest runs, and a null path throws there.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class SellerUploadPictureRequest extends RequestData {
    private String path;

    public SellerUploadPictureRequest(String path) {
        this.path = path;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("file", new File(path));
        return params;
    }
}
