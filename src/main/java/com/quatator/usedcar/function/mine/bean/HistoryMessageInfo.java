/*
 * Holds one history message: an int id, the text, and the creation time as an unparsed string, all
 * filled through setters with no checks.
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 历史消息
 */
public class HistoryMessageInfo implements Serializable {
    private int id;
    private String content;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
