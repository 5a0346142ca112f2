/*
 * Adds a back button on the left of the navigation bar once the parent has built the bar, then
 * calls this level's own plugin hook. The plugin therefore runs after both the bar and the back
 * button exist.
 */
package cn.almevik.uilib.activity;

import android.os.Bundle;
import android.view.View;

import cn.almevik.uilib.R;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.view.NavButton;
import cn.almevik.uilib.view.ScreenUtils;

/**
 * <pre>
 * 具有返回的基类
 * </pre>
 */
public class NavigatorActivityWithBack extends NavigatorActivity {

    /**
     * 左边的按钮
     */
    private NavButton mLeftButton;

    /**
     * super.onCreate must run first: it creates the bar that init adds the button to, and it sets
     * mActivityLifecycle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if(mActivityLifecycle != null) {
            mActivityLifecycle.onNavigatorActivityWithBackOnCreate(NavigatorActivityWithBack.this);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        mLeftButton = new NavButton(NavigatorActivityWithBack.this);
        mLeftButton.setImage(R.drawable.uilib_icon_uilib_icon_return);
        mLeftButton.setImageMargin(ScreenUtils.dip2px(12), 0, ScreenUtils.dip2px(12), 0);
        // The soft keyboard is hidden before onBackPressed runs, so it does not stay open as the
        // screen goes back.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftKeyBoardUtils.hideSoftKeyBoard(getWindow().getDecorView());
                NavigatorActivityWithBack.this.onBackPressed();
            }
        });
        getNavigationBar().addLeftButton(mLeftButton);
    }

    /**
     * 获取左边按钮
     */
    protected NavButton getLeftButton() {
        return mLeftButton;
    }

}
