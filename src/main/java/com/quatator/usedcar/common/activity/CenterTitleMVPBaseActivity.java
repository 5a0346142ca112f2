/*
 * Base MVP activity that replaces the navigation bar's centre content with its own white, centred
 * title TextView. It also colours the bar, hides the red line and sets up a white back icon.
 * onCreate builds this bar through initNavigator, and both setTitle overloads then write into that
 * TextView.
 */
package com.quatator.usedcar.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;

/**
 * 标题类
 */
public class CenterTitleMVPBaseActivity<V extends BaseView, T extends BaseModelImpl<V>> extends MVPBaseActivity<V, T> {
    /**
     * Stays null until initNavigator runs, so setTitle must not be called before onCreate.
     */
    protected TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that overrides initNavigator without calling super never creates tvTitle, and
        // setTitle would then fail.
        initNavigator();
    }

    /**
     * 初始化导航栏
     */
    protected void initNavigator() {
        getRedLine().setVisibility(View.GONE);

        //初始化标题栏
        getNavigationBar().getCenterContainer().removeAllViews();
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.themeBlue));

        //初始化左按钮
        getLeftButton().setImage(R.drawable.icon_white_back);
        // The back icon is resized to 12 by 30 dp, converted to pixels.
        AutoSizeManager.get().resetSize(getLeftButton().getImageView(), ScreenUtils.dip2px(12), ScreenUtils.dip2px(30));

        //初始化标题控件
        tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvTitle.setText("");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the title inside the navigation bar's centre container, which removeAllViews
        // emptied earlier.
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, 0);
        tvTitle.setLayoutParams(params);
        getNavigationBar().getCenterContainer().addView(tvTitle);
    }

    /**
     * 设置标题栏文字
     */
    @Override
    public void setTitle(int resId) {
        // Overrides Activity.setTitle, so the text goes to tvTitle instead of the window title.
        tvTitle.setText(resId);
    }

    /**
     * 设置标题栏文字
     */
    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected int getStatusColor() {
        return Color.parseColor("#31B2CE");
    }
}
