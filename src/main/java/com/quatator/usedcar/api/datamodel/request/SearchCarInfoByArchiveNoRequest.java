/*
 * Builds a car lookup that sends the given archive number unchanged under "archiveNo". That key
 * differs from the "archivesNo" key used by the plate-number search.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class SearchCarInfoByArchiveNoRequest extends RequestData {
    private String archiveNo;

    public SearchCarInfoByArchiveNoRequest(String archiveNo) {
        this.archiveNo = archiveNo;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("archiveNo", archiveNo);
        return params;
    }
}
