/*
 * Describes one row of a settings-style list: a label, an icon resource id, whether an arrow
 * shows, and extra text. SettingActivity builds its rows from it.
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 列表项：名称、图标、是否显示箭头、内容
 */
public class ItemBean implements Serializable {
    /**
     * SettingActivity decides which screen a tap opens by comparing this name with fixed strings,
     * so the text acts as a key as well as a label.
     */
    private String name;
    private int resId;
    private boolean showArrow;
    private String content;

    public ItemBean() {
    }

    public ItemBean(String name, int resId, boolean showArrow, String content) {
        this.name = name;
        this.resId = resId;
        this.showArrow = showArrow;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
