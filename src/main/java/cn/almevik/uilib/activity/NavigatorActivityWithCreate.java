/*
 * Adds a text-styled right button to the back-button screen. The plugin then gets a third hook, so
 * a plugin receives the base, back and create hooks in that order.
 */
package cn.almevik.uilib.activity;

import android.graphics.Color;
import android.os.Bundle;

import cn.almevik.uilib.view.NavButton;
import cn.almevik.uilib.view.ScreenUtils;

/**
 * <pre>
 * 创建按钮
 * </pre>
 */
public class NavigatorActivityWithCreate extends NavigatorActivityWithBack {

    private NavButton mRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if(mActivityLifecycle != null) {
            mActivityLifecycle.onNavigatorActivityWithCreateOnCreate(NavigatorActivityWithCreate.this);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // The button gets 16 dp of padding on both sides but no text or listener here; subclasses
        // set those through getRightButton.
        int paddingWidth = ScreenUtils.dip2px(16);
        mRightButton = new NavButton(NavigatorActivityWithCreate.this);
        mRightButton.setPadding(paddingWidth, 0, paddingWidth, 0);
        mRightButton.getTextView().setTextSize(16);
        mRightButton.getTextView().setTextColor(Color.parseColor("#fcfcfc"));
        getNavigationBar().addRightButton(mRightButton);
    }

    /**
     * 获取右按钮
     */
    protected NavButton getRightButton() {
        return mRightButton;
    }

}
