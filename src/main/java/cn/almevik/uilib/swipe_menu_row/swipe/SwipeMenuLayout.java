/*
 * Lays out a row as a FrameLayout: the content fills the width, and the left and right menus sit
 * just outside its bounds. A menu is revealed by scrolling the whole view, with a negative scrollX
 * for the left menu and a positive one for the right. onInterceptTouchEvent takes a gesture from
 * the children once it becomes a horizontal drag. onTouchEvent follows the drag, snaps on release
 * and closes an open menu on a tap. Both touch methods share the drag fields, which every
 * ACTION_DOWN resets.
 */
package cn.almevik.uilib.swipe_menu_row.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.almevik.uilib.R;

/**
 * Row container that holds the content (swipe_content) with a menu on each side (swipe_left,
 * swipe_right). Dragging sideways scrolls a menu into view; on release it opens fully when more
 * than half shows, otherwise it closes. A tap while a menu is open closes it.
 */
public class SwipeMenuLayout extends FrameLayout {

    private static final int DURATION = 200;

    private View mContentView;
    private View mLeftMenu;
    private View mRightMenu;

    private ValueAnimator mAnimator;
    /**
     * Distance in pixels the finger must move sideways before a gesture counts as a drag, scaled
     * for the screen density.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * X of the previous drag step; each move scrolls by the difference to this value, not to
     * mDownX.
     */
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up by id once inflation is done; any of them may be missing, and its
        // menu width then counts as zero.
        mContentView = findViewById(R.id.swipe_content);
        mLeftMenu = findViewById(R.id.swipe_left);
        mRightMenu = findViewById(R.id.swipe_right);
    }

    /**
     * Uses the measured width, so the result is only valid after measuring; zero without the view,
     * which also stops drags towards that side.
     */
    private int leftMenuWidth() {
        return mLeftMenu == null ? 0 : mLeftMenu.getMeasuredWidth();
    }

    private int rightMenuWidth() {
        return mRightMenu == null ? 0 : mRightMenu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (mContentView != null) {
            mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        }
        // The menus sit just outside the row, left and right, and scroll into view.
        if (mLeftMenu != null) {
            mLeftMenu.layout(-leftMenuWidth(), 0, 0, height);
        }
        if (mRightMenu != null) {
            mRightMenu.layout(width, 0, width + rightMenuWidth(), height);
        }
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    public void smoothOpenLeftMenu() {
        smoothScrollTo(-leftMenuWidth());
    }

    public void smoothOpenRightMenu() {
        smoothScrollTo(rightMenuWidth());
    }

    /**
     * Cancelling first keeps a running animation from fighting the new one; if the view is already
     * at x, nothing starts and mAnimator stays null.
     */
    private void smoothScrollTo(int x) {
        cancelAnimation();
        if (x == getScrollX()) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private boolean isOnContent(float x) {
        // Content spans [scrollX, scrollX + width) of this view's own coordinates.
        float contentX = x + getScrollX();
        // Example: width 400 with the right menu open at scrollX 120. A touch at x 100 maps to 220
        // and is on the content; a touch at x 300 maps to 420 and lands on the menu.
        return contentX >= 0 && contentX < getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // A finger coming down stops a settling menu where it is, so the new drag
                // continues from there.
                cancelAnimation();
                // A touch on the content of an open row closes the menu instead of reaching the
                // content.
                return isMenuOpen() && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Only a mostly horizontal move past the slop is taken, and only when some menu
                // exists; vertical moves stay with the children and the list.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                        && (leftMenuWidth() > 0 || rightMenuWidth() > 0)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Keeps the parent list from scrolling or intercepting for the rest of this
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // Passing DOWN to FrameLayout keeps its press handling, and returning true keeps
                // the later events of the gesture coming here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && (leftMenuWidth() > 0 || rightMenuWidth() > 0)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Drop the press so the row is not clicked at the end of the drag.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // Moving the finger left makes mLastX - x positive and scrolls towards the
                    // right menu. Example: right menu 120, scrollX 100 and a finger moved 40 px
                    // left give 140, which is clamped to 120.
                    int target = (int) (getScrollX() + mLastX - ev.getX());
                    target = Math.max(-leftMenuWidth(), Math.min(rightMenuWidth(), target));
                    scrollTo(target, 0);
                    mLastX = ev.getX();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int scrollX = getScrollX();
                    // A menu opens when more than half of it shows. Example: with a right menu of
                    // 120, scrollX 70 is past 60 and opens, while scrollX 50 closes.
                    if (scrollX > 0 && scrollX > rightMenuWidth() / 2) {
                        smoothOpenRightMenu();
                    } else if (scrollX < 0 && -scrollX > leftMenuWidth() / 2) {
                        smoothOpenLeftMenu();
                    } else {
                        smoothCloseMenu();
                    }
                    return true;
                }
                // A tap on an open row cancels the press, so the content gets no click, and the
                // menu closes.
                if (isMenuOpen()) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    smoothCloseMenu();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
