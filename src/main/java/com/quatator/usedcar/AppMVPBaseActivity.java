/*
 * Base activity that every MVP screen extending it inherits, so they share one look: a white
 * navigation bar with a theme-blue line, a white back icon, a 14dp title and a white status bar
 * with dark text.
 */
package com.quatator.usedcar;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;

import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;

public class AppMVPBaseActivity<V extends BaseView,T extends BaseModelImpl<V>>  extends MVPBaseActivity <V,T> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styling runs after super.onCreate so it works on the navigation bar views the parent
        // class provides.
        initNavigationBase();
    }

    private void initNavigationBase() {
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
        getNavigationBar().getRedLine().setBackgroundResource(R.color.themeBlue);
        getLeftButton().setImage(R.drawable.icon_white_back);
        getTitleView().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected int getStatusColor() {
        // Switches the status bar icons and text to dark so they stay readable on the white color
        // returned here.
        setStatusBarTextBlackColor();
        return Color.parseColor("#FFFFFF");
    }




}
