/*
 * Serializable display data for a group of photos: a title, lists of paths and names, and the
 * modify and video flags. The lists are stored as passed, without copying, and may be null. The
 * photo screen builds one with both lists null and both flags false for its other-attachments row.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一组照片的展示数据：标题、图片地址、图片名称
 */
public class PhotoShowBean implements Serializable {
    private String title;
    private List<String> paths;
    private List<String> names;
    private boolean modify;
    private boolean video;

    public PhotoShowBean() {
    }

    public PhotoShowBean(String title, List<String> paths, List<String> names, boolean modify, boolean video) {
        this.title = title;
        this.paths = paths;
        this.names = names;
        this.modify = modify;
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
