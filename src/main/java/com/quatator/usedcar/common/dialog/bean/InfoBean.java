/*
 * Holds one title and content pair as plain mutable strings; both start null, and any value,
 * including null or empty, is stored unchanged.
 */
package com.quatator.usedcar.common.dialog.bean;

import java.io.Serializable;

/**
 * 对话框列表项：标题和内容
 */
public class InfoBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
