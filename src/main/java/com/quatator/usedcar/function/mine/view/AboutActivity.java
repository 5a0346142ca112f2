/*
 * Shows a static about screen with a back icon in the title bar and a logo text holding the
 * installed app's version name. It is parameterised with a plain BaseView and GetBaseModelImpl,
 * and it makes no requests of its own in this code.
 */
package com.quatator.usedcar.function.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.common.model.GetBaseModelImpl;
import com.quatator.usedcar.util.APKVersionCodeUtils;

public class AboutActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {
    private TextView tvLogo;

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        initNavigator();
        initView();
    }

    private void initNavigator() {
        setTitle("关于易驹所");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView(){
        tvLogo=findView(R.id.tv_logo);
        // The shown text is the letter V followed directly by whatever version name the utility
        // returns for this activity.
        tvLogo.setText("V"+APKVersionCodeUtils.getVerName(getThisActivity()));
    }
}
