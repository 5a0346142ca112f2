/*
 * Restyles the library's text-and-icon popup. The constructor sets a white rounded background
 * once, and every added text item is recoloured and resized after the base class builds it.
 */
package com.quatator.usedcar.common.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import cn.almevik.uilib.popupwindow.TextIconPopupWindow;

import com.quatator.usedcar.R;

public class AppTextIconPopupWindow extends TextIconPopupWindow {
    public AppTextIconPopupWindow(Context context) {
        super(context);
        Drawable backDrawable = getContext().getResources().getDrawable(R.drawable.shape_white_small_round);
        getPopupMenu().setBackgroundDrawable(backDrawable);

    }

    @Override
    public void addTextItem(int index, String title, boolean showDive, View.OnClickListener listener) {
        super.addTextItem(index, title, showDive, listener);
        // divider and tvTitle are inherited fields. This styling runs after the super call, so it
        // applies to whatever views those fields hold once the item is built.
        divider.setBackgroundColor(Color.parseColor("#cdcdcd"));
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

    }
}
