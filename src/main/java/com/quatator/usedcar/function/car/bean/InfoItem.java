/*
 * Holds one title and value pair as mutable strings; the no-argument constructor leaves both null,
 * and the two-argument one stores its arguments without checks.
 */
package com.quatator.usedcar.function.car.bean;

import java.io.Serializable;

/**
 * 信息列表的一行：标题和值
 */
public class InfoItem implements Serializable {
    private String title;
    private String value;

    public InfoItem() {
    }

    public InfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
