/*
 * Builds a face-check request from two file paths and a uuid, wrapping the user photo and the ID
 * photo as File objects under file and fileTwo.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：人脸识别<p>
 */
public class CheckFaceRequest extends RequestData {

    private String userPhoto;
    private String idCarPhoto;
    private String uuid;

    public CheckFaceRequest(String userPhoto, String idCarPhoto, String uuid) {
        this.userPhoto = userPhoto;
        this.idCarPhoto = idCarPhoto;
        this.uuid = uuid;
    }

    /**
     * Paths are wrapped in File without checking that the files exist, and new File throws
     * NullPointerException if either path is null.
     */
    @Override
    public Map<String, Object> buildRequest() {
        File photo = new File(userPhoto);
        File idCard = new File(idCarPhoto);
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("file", photo);
        param.put("fileTwo", idCard);
        param.put("uuid", uuid);
        return param;
    }
}
