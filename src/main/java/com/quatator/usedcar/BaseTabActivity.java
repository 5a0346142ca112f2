/*
 * Hosts the app's three-tab main screen with the legacy TabActivity and TabHost API. onCreate
 * inflates the layout, builds the tabs from allTabs() through createTabSpec, where each tab is
 * backed by its own activity, and selects the first tab. When the tab changes, the new tab's tag
 * is matched back to its index in tabNames and passed to the overridable onTabIndexChanged hook.
 * Logout and update broadcast receivers are registered in onCreate and unregistered in onDestroy.
 * An activity result with request code 10086 and RESULT_OK installs a downloaded APK, and
 * onKeyDown consumes every key press.
 */
package com.quatator.usedcar;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.almevik.uilib.utils.StatusBarUtil;

import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.function.home.view.CarDealerActivity;
import com.quatator.usedcar.function.home.view.HomeActivity;
import com.quatator.usedcar.function.login.broadcast.LogoutReceiver;
import com.quatator.usedcar.function.login.broadcast.UpdateReceiver;
import com.quatator.usedcar.function.mine.view.MineActivity;

import java.io.File;

public class BaseTabActivity extends TabActivity {

    /**
     * The titles double as TabHost tags. Their order sets the tab indexes, and index 1 gets its
     * own text color in createTabSpec.
     */
    protected String[] tabNames = {"首页", "发布车源", "我的"};
    TabHost mTabHost;
    public final static String TAG = "xurui";

    private LogoutReceiver logoutReceiver;
    private UpdateReceiver updateReceiver;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BaseTabActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarBlackText(this);
        setContentView(R.layout.activity_main_tab_layout);
        setWindowStatusBarColor(R.color.white);
        // Must be assigned before createTabs, because createTabSpec calls mTabHost.newTabSpec.
        mTabHost = getTabHost();
        createTabs();
        initLogoutReceiver();
        initUpdateReceiver();
        findViewById(R.id.llCenterTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 2 is the third entry in tabNames.
                mTabHost.setCurrentTab(2);
            }
        });


        // TabHost reports the tag of the selected tab. Since the tags are the titles, the loop
        // maps the tag back to an index: the third title gives 2. A tag that matches no title
        // calls nothing.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                for (int i = 0; i < tabNames.length; i++) {
                    String item = tabNames[i];
                    if (item.equals(s)) {
                        onTabIndexChanged(i);
                    }
                }
            }
        });

    }

    /**
     * 注册 退出登录广播
     */
    private void initLogoutReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quatator.usedcar.LOGOUT_ACTION");
        logoutReceiver = new LogoutReceiver();
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(logoutReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(logoutReceiver, intentFilter);
        }
    }

    private void initUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quatator.usedcar.UPDATE_ACTION");
        updateReceiver = new UpdateReceiver();
        registerReceiver(updateReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are registered unconditionally in onCreate, so each call here pairs with
        // a registration. unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered.
        unregisterReceiver(logoutReceiver);
        unregisterReceiver(updateReceiver);
    }

    private void createTabs() {
        //Create Tab
        for (TabHost.TabSpec tabConfig : allTabs()) {
            mTabHost.addTab(tabConfig);
        }
        //Default on tab
        mTabHost.setCurrentTab(0);

    }

    /**
     * Subclass hook that receives the index of the newly selected tab. It does nothing here.
     */
    protected void onTabIndexChanged(int index) {

    }

    protected TabHost.TabSpec createTabSpec(String tabTitle, int tabIcon, Class<?> activityClass) {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTitle);
        // Passing false inflates the view with the tab widget's layout params without attaching
        // it. The TabHost adds it itself through setIndicator.
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        TextView tvTitle = tabIndicator.findViewById(R.id.tvTitle);
        tvTitle.setText(tabTitle);
        // Only the tab titled tabNames[1] gets the yellow text color selector. The other tabs keep
        // the color from the layout.
        if (tabNames[1].equals(tabTitle)){
            tvTitle.setTextColor(getResources().getColorStateList(R.color.selector_text_color_main_tab_yellow));
        }
        ImageView iconView = tabIndicator.findViewById(R.id.ivIcon);
        iconView.setImageResource(tabIcon);
        tabSpec.setIndicator(tabIndicator);
        // The TabHost launches this intent to supply the tab's content, so each tab runs as a
        // separate activity.
        tabSpec.setContent(new Intent(this, activityClass));
        return tabSpec;
    }

    /**
     * Override this method to adjust the tabs
     *
     * @return the tabs to show
     */
    protected TabHost.TabSpec[] allTabs() {
        // The array order fixes the tab indexes and must match tabNames, which the change listener
        // uses to compute the index.
        return new TabHost.TabSpec[]{
                createTabSpec(tabNames[0], R.drawable.tab_home_selector, HomeActivity.class),
                createTabSpec(tabNames[1], R.drawable.tab_send_car_selector, CarDealerActivity.class),
                createTabSpec(tabNames[2], R.drawable.tab_mine_selector, MineActivity.class),
        };
    }

    public void setWindowStatusBarColor(int colorResId) {
        // Any exception, for example from an unknown color resource, is printed and swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                // setStatusBarColor only takes effect while this flag is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(colorResId));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The path is the cache directory, then "Apk/", then the fixed file name, then ".apk". It
        // is built on every result, even when it is not used.
        String path = AppCacheManager.get().getUsedCarCacheDirPath() + "Apk/" + "易驹所" + ".apk";
        // Only request code 10086 with RESULT_OK starts the install. super is still called for
        // every result.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            //返回成功后安装apk
            installApk(this, path);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 安装apk文件
     *
     * @param context
     * @param apkFile apk文件路径
     */
    public static void installApk(Context context, String apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkFile);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= 24) {
            //包名 + ".fileprovider" 与Manifest中provider标签内的authorities对应
            apkUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
            //授予临时读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 the raw file URI is passed, and FLAG_ACTIVITY_NEW_TASK is set on this
            // branch only.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        Log.e(TAG, "安装页面完成");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns true for every key without calling super, so the default key handling never
        // runs, including Back finishing this activity.
        return true;
    }
}
