/*
 * Groups photos under one type string; status is kept as text, so comparisons must be against the
 * strings, and files is the caller's list itself, null until set.
 */
package com.quatator.usedcar.function.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一类照片，status：1正常，2被退回
 */
public class CarImage implements Serializable {
    private String type;
    private String status;
    private List<ImageInfo> files;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ImageInfo> getFiles() {
        return files;
    }

    public void setFiles(List<ImageInfo> files) {
        this.files = files;
    }
}
