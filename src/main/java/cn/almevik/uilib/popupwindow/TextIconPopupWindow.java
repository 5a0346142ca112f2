/*
 * Builds a pop-up menu whose rows are inflated from one item layout and appended to the
 * llContainer view of the menu root. One addTextItem variant shows an icon and passes clicks
 * straight to the listener. The other hides the icon and dismisses the menu before calling the
 * listener. show places the menu below the anchor, shifted left.
 */
package cn.almevik.uilib.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.R;
import cn.almevik.uilib.popupwindow.base.BasePopMenu;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

public class TextIconPopupWindow extends BasePopMenu {
    /**
     * These fields hold the views of the most recently added icon row only; each call overwrites
     * them.
     */
    protected ImageView ivIcon;
    protected TextView tvTitle;
    protected View divider;

    public TextIconPopupWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.uilib_popup_menu_layout;
    }

    public void addTextItem(int iconId,String title,boolean isShowDivider,View.OnClickListener onClickListener) {

        ViewGroup viewGroup = getRootView().findViewById(R.id.llContainer);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.uilib_item_text_icon_menu_layout, null);

        ivIcon = rootView.findViewById(R.id.ivIcon);
        divider = rootView.findViewById(R.id.divider);
        if(!isShowDivider){
            divider.setVisibility(View.GONE);
        }
        tvTitle = rootView.findViewById(R.id.tvTitle);

        tvTitle.setTextSize(16);
        ivIcon.setImageResource(iconId);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(title);
        // Unlike the text-only variant, this listener does not dismiss the menu, so the caller
        // must do it.
        rootView.setOnClickListener(onClickListener);
        viewGroup.addView(rootView);

        // Row metrics: an 18 dp square icon with a 16 dp left and 12 dp right margin, and a title
        // at least 50 dp tall.
        AutoSizeManager.get().resetSize(ivIcon, ScreenUtils.dip2px(18),ScreenUtils.dip2px(18));
        AutoSizeManager.get().resetMargin(ivIcon, ScreenUtils.dip2px(16),0,ScreenUtils.dip2px(12),0);
        tvTitle.setMinHeight(ScreenUtils.dip2px(50));
        AutoSizeManager.get().resetSize(tvTitle,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setPadding(0,0, ScreenUtils.dip2px(12),0);
    }
    public void addTextItem(String title,boolean isShowDivider, final View.OnClickListener onClickListener) {

        ViewGroup viewGroup = getRootView().findViewById(R.id.llContainer);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.uilib_item_text_icon_menu_layout, null);

        ImageView iconView = rootView.findViewById(R.id.ivIcon);
        TextView titleView = rootView.findViewById(R.id.tvTitle);

        titleView.setTextSize(16);

        View dividerView = rootView.findViewById(R.id.divider);
        if(!isShowDivider){
            dividerView.setVisibility(View.GONE);
        }
        // GONE frees the icon's space; the title gets 18 dp of left padding instead.
        iconView.setVisibility(View.GONE);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the menu is closed before the listener runs; the listener
                // must not be null.
                dismiss();
                onClickListener.onClick(v);
            }
        });
        viewGroup.addView(rootView);

        titleView.setMinHeight(ScreenUtils.dip2px(50));
        AutoSizeManager.get().resetSize(titleView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(ScreenUtils.dip2px(18),0, ScreenUtils.dip2px(12),0);
    }


    @Override
    public void show(View v) {
        isShow=true;
        // The offset persists on the menu and affects any later showAtLocation call too.
        setOffsetX(-ScreenUtils.dip2px(88));
        showAtLocation(v,AlignTypeEnum.ALIGN_TYPE_LEFT_BOTTOM_DROP_DOWN);
    }

}
