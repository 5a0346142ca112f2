/*
 * A drop-down popup that builds a plain text list. Each addTextItem call inflates a row from the
 * library's text-icon item layout, hides the icon, styles the title and divider, wires the click
 * listener, and appends the row to the container inside a scroll view. When the fourth row is
 * added, the scroll view's height is fixed at 200dp so that longer lists scroll instead of
 * growing. show marks the popup as shown and drops it from the anchor view's left-bottom corner.
 */
package com.quatator.usedcar.common.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.almevik.uilib.popupwindow.base.BasePopMenu;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;

public class PaperTypePopupWindow extends BasePopMenu {

    /**
     * Counts the rows added so far. Nothing resets it, so once the height cap is applied it stays
     * for the life of the popup.
     */
    private int index = 0;

    @Override
    public int getLayout() {
        return R.layout.popup_paper_type_layout;
    }

    public PaperTypePopupWindow(Context context) {
        super(context);
        Drawable backDrawable = getContext().getResources().getDrawable(R.drawable.shape_paper_type_popup_bg);
        getPopupMenu().setBackgroundDrawable(backDrawable);
    }

    public void addTextItem(String title, boolean showDive, View.OnClickListener listener) {

        // Both containers are looked up again on every call; the rows are appended to llContainer,
        // and sv_root wraps it.
        ViewGroup llContainer = (ViewGroup) getRootView().findViewById(R.id.llContainer);
        ScrollView sv_root = (ScrollView) getRootView().findViewById(R.id.sv_root);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.uilib_item_text_icon_menu_layout, null);
        index++;
        // from the fourth item on, cap the list height so it scrolls
        if (index >= 4)
            AutoSizeManager.get().resetSize(sv_root, sv_root.getLayoutParams().width, ScreenUtils.dip2px(200));

        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        View divider = view.findViewById(R.id.divider);
        divider.setBackgroundColor(Color.parseColor("#A6A7A7"));

        // A row built with showDive false has its divider set to GONE, so the divider takes up no
        // space at all.
        if (!showDive) {
            divider.setVisibility(View.GONE);
        }
        ivIcon.setVisibility(View.GONE);
        tvTitle.setTextColor(Color.parseColor("#666666"));
        tvTitle.setText(title);
        view.setOnClickListener(listener);
        llContainer.addView(view);
        // The size is reset after addView, giving every row a 50dp-tall title with its text
        // centred and padded 18dp on the left and 12dp on the right.
        AutoSizeManager.get().resetSize(tvTitle, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(50));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(ScreenUtils.dip2px(18),0,ScreenUtils.dip2px(12),0);

    }

    @Override
    public void show(View view) {
        // Sets the inherited isShow flag, then anchors the popup below the given view, aligned to
        // its left edge.
        isShow = true;
        showAtLocation(view, AlignTypeEnum.ALIGN_TYPE_LEFT_BOTTOM_DROP_DOWN);
    }

}
