/*
 * A web view that sorts each scroll change into reaching the bottom, sitting at the top, or
 * scrolling in between. Exactly one matching callback of the listener set through
 * setOnScrollChangeListener is called each time. The listener must be set before the first scroll
 * reaches onScrollChanged, which calls it unconditionally.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int finalContentHeight;
        int contentHeight = getContentHeight();
        final float scale = getScale();
        // 网页内容缩放后的高度
        finalContentHeight = (int) (contentHeight * scale);
        // Bottom edge of the visible area; it is compared with the scaled content height.
        int heightY = getHeight() + getScrollY();

        // Bottom is tested first, with a 2-pixel tolerance for rounding: content 1000 at scale 1.5
        // gives 1500, and height 800 with scrollY 699 gives 1499, which counts as the end. scrollY
        // 0 is reported as the top only when the bottom test fails.
        if (Math.abs(finalContentHeight - heightY) <= 2) {
//            页面到底
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
//            页面到头
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
//            滑动中
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }

    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        //        页面到底
        void onPageEnd(int l, int t, int oldl, int oldt);

        //        页面到头
        void onPageTop(int l, int t, int oldl, int oldt);

        //        滑动中
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
