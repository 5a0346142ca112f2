/*
 * Serializable bean carrying an image's id and type strings through plain getters and setters,
 * with no checks or defaults; both start null.
 */
package com.quatator.usedcar.function.home.bean;

import java.io.Serializable;

/**
 * 图片文件，id拼接在图片地址之后
 */
public class ImageInfo implements Serializable {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
