/*
 * Rebuilds a row of title views and an optional indicator from the adapter on each setAdapter
 * call, inside a horizontally scrolling strip. onPageSelected is the only way the selection
 * changes. It marks one title selected and the rest deselected, tells the indicator, then scrolls
 * the strip so the selected title lands at the pivot. mCurrentIndex survives rebuilds, so the
 * previous selection is restored when it is still in range.
 */
package cn.almevik.uilib.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A horizontally scrolling strip of the adapter's titles. The selected title is scrolled to
 * scrollPivotX of the strip's width (0 = left edge, 0.5 = centre).
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTitleContainer;
    private final FrameLayout mIndicatorContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    /**
     * Fraction of the visible width at which the selected title's centre is placed; it is read
     * when each scroll runs.
     */
    private float mScrollPivotX = 0.5f;
    private int mCurrentIndex;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout strip = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator container is added first, so the titles draw above it.
        strip.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        build();
    }

    private void build() {
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped. Added titles get wrap-content width and full
            // height unless they bring their own params.
            if (titleView instanceof View) {
                View view = (View) titleView;
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView(view, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator);
        }
        // Clamps the old selection to the new count: with mCurrentIndex 5 and 3 titles, index 2 is
        // selected. With no titles, onPageSelected rejects index 0.
        onPageSelected(Math.min(mCurrentIndex, Math.max(0, count - 1)));
    }

    public void onPageSelected(int index) {
        if (mAdapter == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        // Out-of-range indexes, and calls made before any adapter is set, change nothing, not even
        // mCurrentIndex.
        if (index < 0 || index >= count) {
            return;
        }
        mCurrentIndex = index;
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == index) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(index);
        }
        final View selected = mTitleContainer.getChildAt(index);
        // Posted so that the title's left edge and width come from a finished layout.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                // With pivot 0.5, a 400 px scroll view and a title at left 600 with width 100, x =
                // 600 + 50 - 200 = 450. A negative x is raised to 0.
                int x = selected.getLeft() + selected.getWidth() / 2 - (int) (mScrollView.getWidth() * mScrollPivotX);
                mScrollView.smoothScrollTo(Math.max(0, x), 0);
            }
        });
    }
}
