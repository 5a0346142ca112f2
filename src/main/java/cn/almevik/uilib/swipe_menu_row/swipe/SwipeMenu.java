/*
 * Collects, in order, the SwipeMenuItem objects that a SwipeMenuCreator adds for one side of a
 * row, so SwipeMenuView can turn them into buttons.
 */
package cn.almevik.uilib.swipe_menu_row.swipe;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu, filled in by a SwipeMenuCreator.
 */
public class SwipeMenu {

    /**
     * Nothing here changes it, so getOrientation always returns HORIZONTAL.
     */
    private int mOrientation = LinearLayout.HORIZONTAL;
    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>(2);

    public SwipeMenu(SwipeMenuLayout swipeMenuLayout, int viewType) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    public int getOrientation() {
        return mOrientation;
    }
}
