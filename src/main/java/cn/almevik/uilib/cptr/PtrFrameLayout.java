/*
 * Lays out a header above one content view and shifts both down by a shared offset, mOffset. The
 * finger drives that offset while pulling, and a ValueAnimator drives it otherwise.
 * dispatchTouchEvent sees every gesture before the children do. Once a downward drag passes the
 * touch slop and the PtrHandler agrees, it cancels the children's gesture and consumes the moves
 * itself. The load-more part attaches a scroll listener and an adapter footer to the first
 * RecyclerView inside the content. The flags mLoadingMore, mHasMore and mRefreshing gate when a
 * load may start.
 */
package cn.almevik.uilib.cptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.uilib.cptr.loadmore.OnLoadMoreListener;
import cn.almevik.uilib.cptr.recyclerview.RecyclerAdapterWithHF;

/**
 * Pull-to-refresh frame around one content view. Pulling the content down past the header's
 * height and letting go starts a refresh (PtrHandler.onRefreshBegin); refreshComplete slides the
 * header away again. With load-more enabled, a RecyclerView inside the content that reaches its
 * end, or a tap on its footer, calls OnLoadMoreListener.loadMore until loadMoreComplete(false).
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * States passed to onStateChanged for subclasses to switch on. PULL and RELEASE are sent on
     * every move while pulling, so the same state can arrive many times in a row.
     */
    protected static final int STATE_PULL = 1;
    protected static final int STATE_RELEASE = 2;
    protected static final int STATE_REFRESHING = 3;
    protected static final int STATE_COMPLETE = 4;

    /**
     * The header follows the finger at this fraction of the finger's movement.
     */
    private static final float RESISTANCE = 1.7f;
    /**
     * Length in milliseconds of every offset animation, both settling at the header height and
     * sliding back to 0.
     */
    private static final int DURATION = 250;

    /**
     * Added as a child by setHeaderView. While it is null, touch handling passes straight to the
     * children.
     */
    private View mHeaderView;
    /**
     * Set in onFinishInflate to the first child that is not the header. A frame built only in
     * code, without inflation, has no content and ignores pulls.
     */
    private View mContent;
    private PtrHandler mPtrHandler;

    /**
     * Pixels by which the header and content are pushed down; 0 means the header is fully hidden.
     * Moves clamp it at 0, so it never goes negative.
     */
    private int mOffset;
    /**
     * True from startRefresh or autoRefresh until refreshComplete. It blocks new pulls and
     * load-more.
     */
    private boolean mRefreshing;
    /**
     * True while the current gesture is being consumed as a pull; every ACTION_DOWN resets it.
     */
    private boolean mPulling;
    /**
     * Y of ACTION_DOWN, used only to measure total drag against the touch slop; mLastY gives the
     * per-move deltas.
     */
    private float mDownY;
    private float mLastY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    private boolean mLoadMoreEnable;
    /**
     * Set by tryLoadMore before loadMore runs and cleared only by loadMoreComplete, so scroll
     * callbacks during a load do not start another one.
     */
    private boolean mLoadingMore;
    private boolean mHasMore = true;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * The list the scroll listener was attached to, remembered so repeated setLoadMoreEnable calls
     * do not add a second listener to the same list.
     */
    private RecyclerView mLoadMoreList;
    private TextView mFooterView;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any further children are measured but never laid out by onLayout.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                mContent = getChildAt(i);
                break;
            }
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            // Only one header child exists at a time. The header always gets match-parent width
            // and wrap-content height, whatever params it had.
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /**
     * Called when the pull state changes; subclasses show it in their header.
     */
    protected void onStateChanged(int state) {
    }

    /**
     * Measured height, not laid-out height, so it is 0 before the first measure pass.
     */
    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the frame from the specs alone, then measures each visible child against the same
        // specs minus its margins; the children do not affect the frame's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            // The header's bottom edge sits at top + mOffset. With no padding or margins, a 120 px
            // header and mOffset 50, the header spans -70 to 50 and the content starts at 50.
            int hTop = top + mOffset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left + lp.leftMargin, hTop,
                    left + lp.leftMargin + mHeaderView.getMeasuredWidth(), hTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cLeft = left + lp.leftMargin;
            int cTop = top + lp.topMargin + mOffset;
            mContent.layout(cLeft, cTop, cLeft + mContent.getMeasuredWidth(), cTop + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without content, header or handler, the frame acts as a plain ViewGroup and never pulls.
        if (mContent == null || mHeaderView == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unpulled, so a pull can only begin after a fresh down.
                mDownY = mLastY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                // Delta since the previous move: downward moves add to the offset and upward moves
                // shrink it.
                float dy = y - mLastY;
                mLastY = y;
                // A pull starts only when all of these hold: not already pulling or refreshing,
                // the finger at least a touch slop below its down point, and the handler's check
                // passing.
                if (!mPulling && !mRefreshing && y - mDownY > mTouchSlop
                        && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                    mPulling = true;
                    // Stops any running settle or slide-back animation so it does not fight the
                    // finger's offset.
                    cancelAnimation();
                    // The children stop seeing this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // Sent through super, so it reaches the children without running this method's
                    // pull logic again. The copy is recycled because obtain takes it from a pool.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mPulling) {
                    // Divides by RESISTANCE and truncates, so a 34 px finger move adds 20 px of
                    // offset. Dragging above the start stops at 0.
                    setOffset(Math.max(0, (int) (mOffset + dy / RESISTANCE)));
                    // RELEASE once the header is fully shown, otherwise PULL. With a header
                    // measured at 0, every move reports RELEASE.
                    onStateChanged(mOffset >= headerHeight() ? STATE_RELEASE : STATE_PULL);
                    // Consumed, so the children get nothing while pulling.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // The height check keeps a zero-height header from refreshing on every
                    // release, since 0 >= 0 would always hold.
                    if (mOffset >= headerHeight() && headerHeight() > 0) {
                        startRefresh();
                    } else {
                        animateOffsetTo(0);
                    }
                    // The up or cancel is consumed too; the children already received a cancel
                    // when the pull began.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        // Set before onRefreshBegin, so the handler sees isRefreshing true. A refreshComplete
        // called inside onRefreshBegin simply replaces the settle animation just started.
        mRefreshing = true;
        onStateChanged(STATE_REFRESHING);
        // Settles with the header fully visible and holds it there while refreshing.
        animateOffsetTo(headerHeight());
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Shows the header and starts a refresh as if the user had pulled. onRefreshBegin runs from
     * the message queue, after the caller's current work.
     */
    public void autoRefresh() {
        // Ignored while a refresh is running, so two calls start only one refresh.
        if (mRefreshing) {
            return;
        }
        // Set at once rather than in the runnable, so pulls and load-more are already blocked
        // before it runs.
        mRefreshing = true;
        onStateChanged(STATE_REFRESHING);
        post(new Runnable() {
            @Override
            public void run() {
                // headerHeight is read when the runnable runs, not at call time.
                animateOffsetTo(headerHeight());
                if (mPtrHandler != null) {
                    mPtrHandler.onRefreshBegin(PtrFrameLayout.this);
                }
            }
        });
    }

    public void refreshComplete() {
        if (mRefreshing) {
            // STATE_COMPLETE is reported only when a refresh was running, but the slide back to 0
            // happens either way.
            mRefreshing = false;
            onStateChanged(STATE_COMPLETE);
        }
        animateOffsetTo(0);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Skips relayout when the value is unchanged; onLayout reads mOffset to place both children.
     */
    private void setOffset(int offset) {
        if (offset != mOffset) {
            mOffset = offset;
            requestLayout();
        }
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void animateOffsetTo(int target) {
        // Cancelling first means the last call wins. When the offset is already at the target,
        // nothing runs and mAnimator stays null.
        cancelAnimation();
        if (target == mOffset) {
            return;
        }
        // Animates from the current offset, so a slide back from 80 px takes the same 250 ms as
        // one from 300 px.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    // ---- load more ----

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Call after inflation and after the list's adapter is attached. The list is searched inside
     * mContent now, and the footer is added only if the adapter is a RecyclerAdapterWithHF at this
     * moment.
     */
    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        RecyclerView list = findRecyclerView(mContent);
        if (list == null) {
            return;
        }
        // One listener per list instance. A different list found later gets its own listener, and
        // the earlier list keeps its listener.
        if (mLoadMoreList != list) {
            mLoadMoreList = list;
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls (dy > 0) that leave the list unable to scroll further
                    // down trigger a load; callbacks with dy 0 do not.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        tryLoadMore();
                    }
                }
            });
        }
        if (list.getAdapter() instanceof RecyclerAdapterWithHF) {
            RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) list.getAdapter();
            // The footer is added once while enabled and removed when disabled, so repeated calls
            // with the same value add no duplicates.
            if (enable && mFooterView == null) {
                mFooterView = createFooterView();
                adapter.addFooter(mFooterView);
            } else if (!enable && mFooterView != null) {
                adapter.removeFooter(mFooterView);
                mFooterView = null;
            }
        }
        // Brings the footer text in line with the current loading and has-more flags.
        updateFooter();
    }

    private TextView createFooterView() {
        TextView footer = new TextView(getContext());
        // 12 dp in pixels; at density 3.0 this is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.parseColor("#999999"));
        footer.setTextSize(14);
        // A tap passes through the same guards as scrolling to the end, so it does nothing while
        // loading, while refreshing or after loadMoreComplete(false).
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });
        return footer;
    }

    private void tryLoadMore() {
        // The mRefreshing check keeps a load from running alongside a pull refresh.
        if (mLoadMoreEnable && mHasMore && !mLoadingMore && !mRefreshing && mOnLoadMoreListener != null) {
            // Set and shown before loadMore runs, so a listener that calls loadMoreComplete
            // synchronously still leaves the flag and text right.
            mLoadingMore = true;
            updateFooter();
            mOnLoadMoreListener.loadMore();
        }
    }

    /**
     * Ends a load-more; with hasMore false no further loads start until a later call passes true.
     */
    public void loadMoreComplete(boolean hasMore) {
        // Must follow every loadMore, or the loading flag stays set and no further loads start.
        mLoadingMore = false;
        mHasMore = hasMore;
        updateFooter();
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    private void updateFooter() {
        if (mFooterView == null) {
            return;
        }
        // Loading takes priority over has-more when choosing the text.
        if (mLoadingMore) {
            mFooterView.setText("正在加载...");
        } else if (mHasMore) {
            mFooterView.setText("上拉或点击加载更多");
        } else {
            mFooterView.setText("没有更多数据了");
        }
    }

    /**
     * Searches depth-first and returns the first RecyclerView found, including the view itself.
     * Returns null for a null view or when there is none.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the frame.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
