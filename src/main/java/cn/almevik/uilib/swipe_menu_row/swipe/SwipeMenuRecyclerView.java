/*
 * Acts only on ACTION_DOWN. Before normal RecyclerView handling, it closes the menu of every other
 * attached row, then lets super decide on interception, so the touch itself is not consumed here.
 */
package cn.almevik.uilib.swipe_menu_row.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.uilib.R;

/**
 * RecyclerView whose rows hold a SwipeMenuLayout. Touching any row closes the menu that another
 * row has open, so only one menu is open at a time.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Null when the touch falls between rows; every open menu then closes.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The touched row is left alone so its own layout can handle the tap.
                if (child == touched) {
                    continue;
                }
                // The row is either the SwipeMenuLayout itself or contains one with id
                // swipeMenuLayout; a row with neither gives null and is skipped.
                SwipeMenuLayout menuLayout = child instanceof SwipeMenuLayout
                        ? (SwipeMenuLayout) child : (SwipeMenuLayout) child.findViewById(R.id.swipeMenuLayout);
                if (menuLayout != null && menuLayout.isMenuOpen()) {
                    menuLayout.smoothCloseMenu();
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
