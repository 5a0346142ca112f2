/*
 * A title bar with left, right and center slots. init inflates a cached layout, adds it at full
 * width and a fixed height of 66 dp converted through ScreenUtils.dip2px, then looks up the three
 * slot containers, a line image and the inner RelativeLayout. Callers fill the slots through the
 * add methods. Each add method ignores null and gives the view wrap-content width and match-parent
 * height. setCenterContainerFullWidth puts the center slot back inside the inner layout so that it
 * spans that layout.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.almevik.androidsupport.cache.ViewCacheManager;
import cn.almevik.uilib.R;

public class NavigationBar extends RelativeLayout {

    private FrameLayout mCenterContainer;
    private LinearLayout mLeftContainer;
    private LinearLayout mRightContainer;
    private ImageView mRedLine;
    private RelativeLayout mRLContainer;

    public NavigationBar(Context context) {
        super(context);
        init();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View vRoot = (View) ViewCacheManager.get().
                getCachedViewByInflatingIfNotExistAndRebuildOne(R.layout.uilib_navigation_bar);
        // The root gets this height whatever height the inflated layout declares: at density 3.0,
        // 66 dp gives 66*3 + 0.5 = 198.5, which becomes 198 px.
        addView(vRoot, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(66)));
        mRedLine = (ImageView) findViewById(R.id.read_line);

        mLeftContainer = (LinearLayout) findViewById(R.id.llLeftContainer);
        mRightContainer = (LinearLayout) findViewById(R.id.llRightContainer);
        mCenterContainer = (FrameLayout) findViewById(R.id.flCenterContainer);
        mRLContainer = (RelativeLayout) findViewById(R.id.rlContainer);
    }

    public ImageView getRedLine() {
        return mRedLine;
    }

    public LinearLayout getLeftContainer() {
        return mLeftContainer;
    }

    public LinearLayout getRightContainer() {
        return mRightContainer;
    }

    public FrameLayout getCenterContainer() {
        return mCenterContainer;
    }

    /**
     * 在导航栏的右侧添加点击按钮
     *
     * @param view View
     */
    public void addRightButton(View view) {
        if (null != view) {
            // LinearLayout params are used here, while the left and center slots get plain
            // MarginLayoutParams; with either, no weight or gravity is set.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            getRightContainer().addView(view, lp);
        }
    }

    public void addLeftButton(View view) {
        if (null != view) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getLeftContainer().addView(view, lp);
        }
    }

    public void addCenterView(View view) {
        if (null != view) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getCenterContainer().addView(view, lp);
        }
    }

    public void setCenterContainerFullWidth() {
        // The center container must be removed first, because a view that already has a parent
        // cannot be added again. Index 1 puts it back as the second child, which fixes its drawing
        // order among its siblings. The fresh params carry no alignment rules, so it fills the
        // inner layout in both directions.
        mRLContainer.removeView(mCenterContainer);
        mRLContainer.addView(mCenterContainer, 1, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

}
