/*
 * A circular hold-to-record button. Pressing it starts a Handler that ticks every 20ms; each tick
 * advances progress and redraws a ring arc around a filled disc. Releasing or cancelling stops the
 * ticks, reports the held time in seconds to the listener, and resets progress. Once progress
 * passes totalTimeSecond × 50 ticks, the ring is drawn full and the listener is told that time is
 * over. Colours, stroke width, radius and duration come from the RecordVideoButton styleable
 * attributes, with the field values as defaults.
 */
package com.quatator.usedcar.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;

public class RecordVideoButton extends View implements View.OnTouchListener {

    private int bgColor = Color.RED;
    private int radius = ScreenUtils.dip2px(30);
    private Paint bgPaint;
    private int progressColor = Color.GREEN;
    private int progressWidth = ScreenUtils.dip2px(3);
    private Paint progressPaint;
    private int progress = 0;
    /**
     * The recording length in seconds. With the default of 5, time-over fires on tick 251, about
     * 5.02s after the press.
     */
    private int totalTimeSecond = 5;
    private int width, height;
    /**
     * These are read once, when the fields initialise after View's constructor has applied the XML
     * padding; later setPadding calls do not update them.
     */
    private int paddingTop = getPaddingTop(), paddingBottom = getPaddingBottom(), paddingLeft = getPaddingLeft(), paddingRight = getPaddingRight();

    public RecordVideoButton(Context context) {
        this(context, null);
    }

    public RecordVideoButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVideoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        // initPaint must run after init so that the paints pick up the styled colours and stroke
        // width.
        initPaint();
        setOnTouchListener(this);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RecordVideoButton);
        // Indexes 0 to 4 take the styleable's attributes in the order colour, progress colour,
        // stroke width, radius and duration; each read falls back to the current field value.
        bgColor = typedArray.getColor(0, bgColor);
        progressColor = typedArray.getColor(1, progressColor);
        progressWidth = typedArray.getDimensionPixelOffset(2, progressWidth);
        radius = typedArray.getDimensionPixelOffset(3, radius);
        totalTimeSecond = typedArray.getInt(4, totalTimeSecond);
        // The TypedArray is returned for reuse and must not be read after this call.
        typedArray.recycle();
    }

    private void initPaint() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setFilterBitmap(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setFilterBitmap(true);
        progressPaint.setColor(progressColor);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The wrap-content size is the circle's diameter plus padding; for example, a 30dp radius
        // with no padding gives a 60dp square.
        this.width = radius * 2 + paddingLeft + paddingRight;
        this.height = radius * 2 + paddingTop + paddingBottom;
        // Only dimensions set to wrap-content are overridden; when neither is wrap-content, the
        // measurement from super.onMeasure stands.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(this.width, this.height);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(this.width, height);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, this.height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawProgress(canvas);
    }

    private void drawBg(Canvas canvas) {
        // The disc is centred at (radius, radius), so it ignores padding and sits in the view's
        // top-left 2·radius square.
        canvas.drawCircle(radius, radius, radius, bgPaint);
    }

    private void drawProgress(Canvas canvas) {
        // The bounds are inset by half the stroke width so the ring stays inside the disc's
        // square; a 3px stroke gives an inset of 1 because of integer division.
        RectF rectF = new RectF(progressWidth / 2, progressWidth / 2,
                radius * 2 - progressWidth / 2, radius * 2 - progressWidth / 2);
        // 50 ticks of 20ms per second
        float sweepAngle = (progress / 50f * 360) / totalTimeSecond;

        CommonLogUtils.logD("totalTimeSecond" + totalTimeSecond + ",progress::" + progress + ",sweepAngle::" + sweepAngle);
        // For example, totalTimeSecond 5 and progress 125 give 125/50 × 360 / 5 = 180°, half the
        // ring. Past the limit, exactly 360° is drawn so the arc never overshoots, and starting at
        // -90° begins it at twelve o'clock.
        if (isTimeOver()) {
            canvas.drawArc(rectF, -90, 360, false, progressPaint);
        } else {
            canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);
        }
    }

    private boolean isTimeOver() {
        // The comparison is strictly greater, so the limit is crossed on tick totalTimeSecond × 50
        // + 1.
        return progress > totalTimeSecond * 50;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first tick is scheduled 20ms after touch down; from then on the handler
                // reschedules itself.
                timeHandler.sendEmptyMessageDelayed(0, 20);
                if (onProgressListener != null) {
                    onProgressListener.onProgressStart();
                }
                break;
            // Button release and move are ignored; only UP and CANCEL end a recording.
            case MotionEvent.ACTION_BUTTON_RELEASE:
                break;
            case MotionEvent.ACTION_UP:
                // The pending tick is removed before the time is read, and recycle runs after the
                // stop callback, so the listener receives the actual held duration rather than
                // zero.
                timeHandler.removeMessages(0);
                if (onProgressListener != null) {
                    onProgressListener.onProgressStop(getTimeSecond());
                }
                recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the same way as a release, including the stop callback.
                timeHandler.removeMessages(0);
                if (onProgressListener != null) {
                    onProgressListener.onProgressStop(getTimeSecond());
                }
                recycle();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning true consumes every event, so the view keeps receiving MOVE, UP and CANCEL
        // after a DOWN.
        return true;
    }

    /**
     * A Handler created with no arguments binds to the constructing thread's Looper, so ticks and
     * invalidate run on the thread that built the view.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progress++;
            invalidate();
            // At time-over the tick chain stops without resetting progress, so the full ring stays
            // until UP or CANCEL calls recycle, and onProgressTimeOver fires once per hold.
            if (!isTimeOver())
                timeHandler.sendEmptyMessageDelayed(0, 20);
            else {
                if (onProgressListener != null) {
                    onProgressListener.onProgressTimeOver();
                }
            }
        }
    };

    private void recycle() {
        // Clearing progress and redrawing leaves only the disc, ready for the next press.
        progress = 0;
        invalidate();
    }

    private float getTimeSecond() {
        // Converts ticks to seconds at 50 ticks per second, so 125 ticks reports 2.5.
        float s = (progress * 1f / 50);
        return s;
    }

    /**
     * Optional: every callback site checks for null, so the button works with no listener set.
     */
    private OnProgressListener onProgressListener;

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * onProgressStart fires on touch down, onProgressStop on up or cancel with the seconds held,
     * and onProgressTimeOver when the tick limit is passed.
     */
    public interface OnProgressListener {
        void onProgressStart();

        void onProgressStop(float timeSecond);

        void onProgressTimeOver();
    }
}
