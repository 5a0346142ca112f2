/*
 * Draws a ring that stays invisible until beginFocus plays a one-second pulse, growing to 1.3
 * times and back. It then switches to the end colour, fades out over half a second and returns to
 * the start colour. The animators are built on the first call and reused, and isFocusing stays
 * true from the call until the fade finishes. Colours and stroke width come from styled
 * attributes, with defaults in initAttr, and the setters repaint at once.
 */
package cn.almevik.uilib.camera.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.almevik.uilib.R;

public class FocusView extends View{

    private Paint mLinePaint;
    private float mBorderWidth;
    private int mStartColor;
    private int mEndColor;
    private boolean isFocusing = false;
    private AnimatorSet animSet;
    private ObjectAnimator fadeInOut;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initPaint();
    }

    private void initAttr(AttributeSet attrs) {
        // Defaults apply for any attribute not set, including when the one-argument constructor
        // passes null attrs.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FocusView);
        mBorderWidth = ta.getDimension(R.styleable.FocusView_FocusBorderWidth, 4.0f);
        mStartColor = ta.getColor(R.styleable.FocusView_StartColor, Color.parseColor("#45ffffff"));
        mEndColor = ta.getColor(R.styleable.FocusView_EndColor, Color.parseColor("#1296db"));
        ta.recycle();
    }

    private void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(mStartColor);
        mLinePaint.setStrokeWidth(mBorderWidth);
        // Starts fully transparent, so the ring only shows while a focus animation runs.
        setAlpha(0f);
    }

    public void setEndColor(int endColor){
        mEndColor = endColor;
        mLinePaint.setColor(endColor);
        postInvalidate();
    }

    public void setStartColor(int startColor){
        mStartColor = startColor;
        mLinePaint.setColor(startColor);
        postInvalidate();
    }

    public void setBorderWidth(float width){
        mBorderWidth = width;
        mLinePaint.setStrokeWidth(mBorderWidth);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height less half the stroke, so the stroke's outer edge stays
        // inside the view.
        canvas.drawCircle(getWidth()/2,getHeight()/2,getHeight()/2-mBorderWidth/2,mLinePaint);
    }

    /**
     * 开始对焦动画
     */
    public void beginFocus(){
        isFocusing = true;
        if(animSet == null) {
            ObjectAnimator valueOutterX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.3f, 1.0f);
            ObjectAnimator valueOutterY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.3f, 1.0f);
            animSet = new AnimatorSet();
            animSet.play(valueOutterX).with(valueOutterY);
            animSet.setInterpolator(new LinearInterpolator());
            animSet.setDuration(1000);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible only when the pulse starts, because the view rests at alpha 0.
                    setAlpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Passing mEndColor through the setter changes the paint and posts a redraw
                    // for the fade.
                    setEndColor(mEndColor);
                    if(fadeInOut == null){
                        fadeInOut = ObjectAnimator.ofFloat(FocusView.this, "alpha", 1f, 0f);
                        fadeInOut.setDuration(500);
                        fadeInOut.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Restores the start colour so the next pulse begins with it, then
                                // marks focusing as finished.
                                setStartColor(mStartColor);
                                isFocusing = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                    fadeInOut.start();//开始隐藏动画
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }else{
            // A repeated call restarts the pulse rather than overlapping it, so both animators are
            // cancelled first.
            if(animSet.isRunning()){
                animSet.cancel();
            }
            if(fadeInOut != null && fadeInOut.isRunning()){
                fadeInOut.cancel();
            }
        }
        // Android delivers onAnimationEnd after a cancel, so the cancels above can start and end
        // the fade and clear the flag; setting it again keeps it true for the restarted pulse.
        isFocusing = true;
        animSet.start();
    }

    public boolean isFocusing(){
        return isFocusing;
    }
}
