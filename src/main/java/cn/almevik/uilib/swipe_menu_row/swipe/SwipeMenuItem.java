/*
 * Describes one menu button as plain values: a background drawable resource, a title, the title's
 * colour, and the button's layout width and height. SwipeMenuView reads these getters when it
 * builds one TextView per item.
 */
package cn.almevik.uilib.swipe_menu_row.swipe;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One button of a swipe menu. Setters return the item so calls can be chained.
 */
public class SwipeMenuItem {

    private final Context mContext;
    /**
     * Zero means no background, and SwipeMenuView then sets none on the button.
     */
    private int backgroundRes;
    private String title;
    private int titleColor;
    /**
     * By default the button is as wide as its text and as tall as the menu. Both values go
     * straight into LinearLayout params, so use pixel sizes or those constants.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public int getBackground() {
        return backgroundRes;
    }

    public SwipeMenuItem setText(String title) {
        this.title = title;
        return this;
    }

    public String getText() {
        return title;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.titleColor = color;
        return this;
    }

    public int getTextColor() {
        return titleColor;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }
}
