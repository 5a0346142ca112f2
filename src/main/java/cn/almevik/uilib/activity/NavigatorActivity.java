/*
 * Builds a screen shell from a layout obtained through ViewCacheManager: a navigation bar, a
 * content frame, a touch mask and a reload page. Views passed to this class's setContentView go
 * inside the content frame, so the shell is not replaced. onCreate installs the shell, finds its
 * views, sets up a centered title, then asks the shared defer creator for a lifecycle plugin. Each
 * lifecycle callback is forwarded to that plugin after the superclass call. Getters expose the
 * views so subclasses can add buttons, content or fragments.
 */
package cn.almevik.uilib.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.almevik.androidsupport.cache.ViewCacheManager;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.uilib.R;
import cn.almevik.uilib.defer.UiLibDeferObjectCreator;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;
import cn.almevik.uilib.view.NavButton;
import cn.almevik.uilib.view.NavigationBar;
import cn.almevik.uilib.view.ResizeRelativeLayout;
import cn.almevik.uilib.view.ScreenUtils;

/**
 * <pre>
 * 带导航栏的Activity基类
 * </pre>
 */
public class NavigatorActivity extends BaseActivity {
    /**
     * Stays null when no creator is registered or the creator returns none, so every forwarding
     * call checks for null first; subclasses read it only after super.onCreate has set it.
     */
    IActivityLifecycle mActivityLifecycle;//生命周期

    /**
     * Protected, so subclasses can use it directly as well as through getReloadPageButton.
     */
    protected Button mBTNReloadPage;//按钮

    private FrameLayout mContent;//framelayout内容
    /**
     * Holds the last view passed to setContentView; it is null until a subclass sets content.
     */
    View mContentView;//视图
    private LayoutInflater mInflater;
    private NavigationBar mNavigationBar;//标题条
    private ResizeRelativeLayout mRRLRoot;//根视图
    private NavButton mTitleView;//标题视图
    private FrameLayout mTouchMask;//遮罩
    private FrameLayout mReloadPage;

    /**
     * The order matters: the view lookups must come before initNav, which adds the title to
     * mNavigationBar. The plugin is created last, so its onCreate sees a finished navigation bar.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//调用超类的onCreate
        // Calls the superclass version because this class overrides setContentView to add into
        // mContent, which is still null at this point.
        super.setContentView(ViewCacheManager.get().getCachedViewByInflatingIfNotExistAndRebuildOne(R.layout.uilib_navigator_activity));//使用缓存ViewCacheManager类加载activity

        // The int overload of setContentView uses this inflater, so that overload works only after
        // this line has run.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);//获取LayoutInflater对象

        mRRLRoot = (ResizeRelativeLayout) findView(R.id.activity_root);//找到根视图
        mContent = (FrameLayout) findView(R.id.activity_container);//找到内容
        mNavigationBar = (NavigationBar) findView(R.id.navigation_bar);//找到navigationbar
        mTouchMask = (FrameLayout) findView(R.id.activity_flTouch);//找到遮罩
        mReloadPage = (FrameLayout) findView(R.id.reloadPage);//找到重新读取页面
        mBTNReloadPage = (Button) findView(R.id.btnReloadPage);//找到重新读取按钮

        // Must follow the findView calls, because initNav reads the bar through getNavigationBar.
        initNav();//初始化

        // The registered creator is cast to the uilib creator type; a creator of another type
        // would make this cast throw.
        UiLibDeferObjectCreator creator = (UiLibDeferObjectCreator) Creators.get().getDeferObjectCreator();//uilli的创建者
        if (creator != null) {
            mActivityLifecycle = creator.createBaseActivityPlugin();//基础activity插件
        }
        if (mActivityLifecycle != null) {
            mActivityLifecycle.onCreate(NavigatorActivity.this);//创建
        }
    }

    /**
     * Inflates with a null parent, so the root's layout attributes are not applied; the view gets
     * the frame's default params when it is added.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(mInflater.inflate(layoutResID, null));
    }

    /**
     * Adds the view instead of replacing the old one: two calls stack both views in the frame, and
     * mContentView keeps only the latest. It needs onCreate to have set mContent first.
     */
    @Override
    public void setContentView(View view) {
        mContentView = view;//设置视图
        mContent.addView(view);//添加内容
    }

    /**
     * Places a NavButton as the bar's center view. Its gravity is set to center only when the bar
     * gives it FrameLayout params; other parent types keep their own placement. The title and the
     * bar are then forced to full width.
     */
    private void initNav() {
        mTitleView = new NavButton(NavigatorActivity.this);
        LinearLayout linearLayout = mTitleView.findViewById(R.id.llTabContainer);
        linearLayout.setGravity(Gravity.CENTER);//设置居中
        mTitleView.getTextView().setTextSize(20);
        mTitleView.getTextView().setTextColor(Color.parseColor("#333333"));
        getNavigationBar().addCenterView(mTitleView);

        //FrameLayout中使用
        if(mTitleView.getLayoutParams() instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams)mTitleView.getLayoutParams()).gravity = (Gravity.CENTER);
        }

        resetSize(mTitleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // dip2px turns 50 dp into pixels for the current screen density, giving the bar its fixed
        // height.
        resetSize(getNavigationBar(), LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(50));
        getNavigationBar().setBackgroundColor(Color.parseColor("#f7f7f8"));
        // The line under the bar is shown by default; subclasses can reach it through getRedLine
        // to hide it.
        getNavigationBar().getRedLine().setVisibility(View.VISIBLE);
    }

    /**
     * Each lifecycle override calls the superclass first and then the plugin, so the plugin sees
     * the activity already in its new state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(mActivityLifecycle != null) {
            mActivityLifecycle.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mActivityLifecycle != null) {
            mActivityLifecycle.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mActivityLifecycle != null) {
            mActivityLifecycle.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mActivityLifecycle != null) {
            mActivityLifecycle.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mActivityLifecycle != null) {
            mActivityLifecycle.onDestroy(this);
        }
    }

    public IActivityLifecycle getActivityLifecycle() {
        return mActivityLifecycle;
    }

    /**
     * @return 获取视图
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * @return 获取frame布局
     */
    public FrameLayout getContent() {
        return mContent;
    }

    /**
     * @return 获取LayoutInflater
     */
    public LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * @return 获取bar
     */
    public NavigationBar getNavigationBar() {
        return mNavigationBar;
    }

    /**
     * @return 获取标题
     */
    public NavButton getTitleView() {
        return mTitleView;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * 设置标题
     */
    public void setTitle(int titleId) {
        setTitle(getResources().getString(titleId));
    }

    /**
     * @return 获取图
     */
    protected ImageView getRedLine() {
        return getNavigationBar().getRedLine();
    }

    /**
     * @return 获取高度
     */
    public int getNavHeight(){
        // The value is a pixel height measured through ScreenUtils, not a dp value.
        return ScreenUtils.getMeasuredSize(getNavigationBar()).height();
    }


    public FrameLayout getTouchMask() {
        return mTouchMask;
    }


    public ResizeRelativeLayout getRootView() {
        return mRRLRoot;
    }


    /**
     * getLocationInWindow gives the root's top-left corner in window coordinates, and its y value
     * is returned as the status bar height. This holds only when the root starts right below the
     * status bar; for example, a root drawn at y = 72 px returns 72.
     */
    public int getStatusBarHeight() {
        int[] location = new int[2];
        getRootView().getLocationInWindow(location);
        int statusBarHeight = location[1];
        return statusBarHeight;
    }


    public FrameLayout getReloadPage() {
        return mReloadPage;
    }


    public Button getReloadPageButton() {
        return mBTNReloadPage;
    }


    /**
     * Replaces any fragment in activity_container, the same frame that takes setContentView views.
     * commitAllowingStateLoss lets this run after the state has been saved, but the change may
     * then be lost when the activity is restored.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_container, fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Same as above, but for any container id found in this activity's layout.
     */
    protected void setFragment(Fragment fragment, int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取baseactivity
     */
    protected BaseActivity getThisActivity() {
        // Returns this typed as BaseActivity, so anonymous inner classes and subclasses can get
        // the activity as a Context.
        return this;
    }



}
