/*
 * Draws up to seven rows of mDataList around mCurrentSelected, each shifted by the drag offset
 * mMoveLen and sized and faded by its distance from the centre line. onSizeChanged derives the row
 * height and text sizes, so nothing is drawn before the first layout. onTouchEvent adds finger
 * movement to mMoveLen and moves the selection whenever the offset passes half a row.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A single wheel column: the selected text is drawn large in the middle and its neighbours smaller
 * and fainter above and below. Dragging moves the wheel; on release it settles on the nearest
 * item and reports it.
 */
public class DatePickerView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private boolean canScroll = true;
    private onSelectListener mSelectListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mItemHeight;
    /**
     * Vertical offset in pixels of all rows from their rest position; positive moves them down.
     */
    private float mMoveLen;
    private float mLastDownY;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        // A null list becomes empty, and the selection is pulled back into range, to 0 for an
        // empty list.
        mDataList = data == null ? new ArrayList<String>() : data;
        if (mCurrentSelected >= mDataList.size()) {
            mCurrentSelected = Math.max(0, mDataList.size() - 1);
        }
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a height of 500 gives rows of 100 px, 60 px text in the middle and 37.5 px text
        // at the edges.
        mItemHeight = h / (float) VISIBLE_ITEMS;
        mMaxTextSize = mItemHeight * 0.6f;
        mMinTextSize = mMaxTextSize / 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 36 dp per row, so 180 dp tall and 60 dp wide; at density 2 that is 360 by
        // 120 px, used unless the parent's spec fixes or limits it.
        int defHeight = (int) (VISIBLE_ITEMS * 36 * density);
        int defWidth = (int) (60 * density);
        setMeasuredDimension(resolveSize(defWidth, widthMeasureSpec), resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty() || mItemHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Half is 3, one more than the two rows shown on each side, so a row sliding in during a
        // drag is drawn too.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mMoveLen;
            // Example with rows of 100 px in a 500 px view: the row just below the centre, at
            // rest, has distance 0.4 and scale 0.6, which gives 51 px text and alpha 185.
            float distance = Math.abs(y - centerY) / (getHeight() / 2f);
            float scale = Math.max(0, 1 - distance);
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            int alpha = (int) (80 + 175 * scale);
            mPaint.setColor(i == 0 && Math.abs(mMoveLen) < mItemHeight / 2 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            mPaint.setAlpha(alpha);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.bottom + fm.top) / 2;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Moving by a whole item shifts the selection, stopping at either end.
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    // Example with rows of 100 px: an offset of 60 selects the previous item and
                    // becomes -40, so the text under the finger stays where it was drawn.
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset snaps back at once, with no animation, so the selected row returns to
                // the centre.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    // Fires on every release or cancel, including a tap without movement.
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
