/*
 * Draws a plain full-width divider row whose data is a color int and whose height is in pixels;
 * the short constructor uses the #f5f5f5 color and a height of 1 dp converted to pixels.
 */
package com.quatator.usedcar.common.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.view.ScreenUtils;

public class DivideRow extends RecyclerRow<Integer> {

    int height;

    public DivideRow(Context context, int type) {
        this(context, Color.parseColor("#f5f5f5"), ScreenUtils.dip2px(1), type);
    }

    public DivideRow(Context context, Integer data, int height, int type) {
        super(context, data, type);
        this.height = height;
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        // The height is written again on each bind because the view being reused may have been
        // created by a divider built with a different height.
        reuseView.getLayoutParams().height = height;
        reuseView.setBackgroundColor(getData());
        return reuseView;
    }

    @Override
    public View onCreateView() {
        View view = new View(getContext());
        // The initial height comes from the field set in the constructor, so a new view and a
        // rebound view end up the same size.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
