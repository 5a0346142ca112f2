/*
 * Adds no behaviour to the library's swipe menu list; each constructor passes its arguments to the
 * matching super constructor, and the two-argument one is what layout inflation calls.
 */
package com.quatator.usedcar.common.view.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the ui library's swipe menu list.
 */
public class SwipeMenuRecyclerView extends cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuRecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
