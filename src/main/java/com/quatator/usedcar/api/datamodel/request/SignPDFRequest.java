/*
 * Builds a signing request from four strings that are sent as given. The PDF path goes as a plain
 * string under "pdfPath", not as a File like the upload requests here.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignPDFRequest extends RequestData {
    private String pdfPath;
    private String id;
    private String phone;
    private String code;

    public SignPDFRequest(String pdfPath, String id, String phone, String code) {
        this.pdfPath = pdfPath;
        this.id = id;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pdfPath", pdfPath);
        params.put("id", id);
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }
}
