/*
 * Draws an adjustable crop rectangle over the view, with optional dimmed surroundings, corner
 * marks and debug touch zones, and lets one finger move or resize it. The four corner Points are
 * the shared state: onSizeChanged or setClipSize lays them out centred, onDraw paints from them,
 * and touch handling edits them in place. A down event picks a hit region with
 * getClickClipLinePosition, and later move events pass that region to changeClipRange.
 * changeClipRange then either shifts the whole box through moveClipRect or moves edges and calls
 * limitChangeXY to keep a minimum size and the view bounds. clipWidth and clipHeight follow the
 * box so moves can keep its size while being clamped.
 */
package cn.almevik.uilib.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.almevik.uilib.R;
import cn.almevik.uilib.view.ScreenUtils;

/**
 * 画面上裁剪区域的提示画面，用于提示裁剪区域，让用户调整裁剪区域
 */

public class ClipHintView extends View {
    /**
     * Regions are bit flags: TOP, BOTTOM, LEFT and RIGHT are single bits, each corner is the OR of
     * its two sides (LEFT_TOP = 0x4|0x1 = 0x5), and CENTER sets all four bits; getMoveDirection
     * builds values from the same bits.
     */
    private final static int CENTER = 0xF;
    private final static int LEFT_TOP = 0x5;
    private final static int TOP = 0x01;
    private final static int BOTTOM = 0x02;
    private final static int LEFT = 0x04;
    private final static int RIGHT = 0x08;
    private final static int LEFT_BOTTOM = 0x6;
    private final static int UNKNOW = -1;
    private final static int RIGHT_TOP = 0x9;
    private final static int RIGHT_BOTTOM = 0xA;
    private Paint clipLinePaint;// 裁剪线条画笔
    private float clipWidth;// 裁剪区域的宽度
    private float clipHeight;// 裁剪区域的高度
    private int clipLineColor;// 裁剪区域线条颜色
    private int clipLineAngleColor;// 提示裁剪线颜色
    private int clipLineWidth;// 裁剪区域线条宽度
    private int clipLineAngleWidth;// 提示裁剪线段线条宽度
    private float clipAngleLineLength;// 提示线段长度
    private Point leftTop = new Point();     // 裁剪线条左上角点
    private Point rightTop = new Point();    // 裁剪线条右上角点
    private Point leftBottom = new Point();  // 裁剪线条左下角点
    private Point rightBottom = new Point(); // 裁剪线条右下角点
    float marginOffset; // 提示线段偏移裁剪线条的距离
    private float touchOffset; // 可触摸边框
    private boolean debug; // 调试模式
    private boolean isDrag = false;// 是否能够通过拖拽改变尺寸
    private boolean isShowClipAngle = false; // 是否显示提示线段
    private boolean isShowShadow = false;    // 是否显示阴影效果
    /**
     * Region found on the last primary down; it stays unchanged until the next primary down.
     */
    private int touchPosition = -1;
    private int width;
    private int height;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Pointer index of the tracked finger, or -1 when none; moves are applied only while it is 0.
     */
    private int index = -1;

    public ClipHintView(Context context) {
        this(context, null);
    }

    public ClipHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initPaint();
    }

    /**
     * Dimensions come back in pixels; the int casts drop fractions, so a 4.5 px stroke becomes 4.
     */
    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ClipHintView);
        clipWidth = typedArray.getDimension(R.styleable.ClipHintView_ClipRectWidth, 0);
        clipHeight = typedArray.getDimension(R.styleable.ClipHintView_ClipRectHeight, 0);
        clipLineColor = typedArray.getColor(R.styleable.ClipHintView_ClipLineColor, Color.BLUE);
        clipLineAngleColor = typedArray.getColor(R.styleable.ClipHintView_ClipLineAngleColor, Color.RED);
        clipLineWidth = (int) typedArray.getDimension(R.styleable.ClipHintView_ClipLineWidth, ScreenUtils.dip2px(1));
        clipLineAngleWidth = (int) typedArray.getDimension(R.styleable.ClipHintView_ClipLineAngleWidth, ScreenUtils.dip2px(4));
        clipAngleLineLength = (int) typedArray.getDimension(R.styleable.ClipHintView_ClipAngleLineLength, ScreenUtils.dip2px(15));
        marginOffset = (int) typedArray.getDimension(R.styleable.ClipHintView_AngleMarginOffset, ScreenUtils.dip2px(4));
        touchOffset = (int) typedArray.getDimension(R.styleable.ClipHintView_TouchOffset, ScreenUtils.dip2px(10));
        debug = typedArray.getBoolean(R.styleable.ClipHintView_Debug, false);
        isDrag = typedArray.getBoolean(R.styleable.ClipHintView_IsDrag, true);
        isShowClipAngle = typedArray.getBoolean(R.styleable.ClipHintView_IsShowClipAngle, true);
        isShowShadow = typedArray.getBoolean(R.styleable.ClipHintView_IsShowShadow, false);
        typedArray.recycle();
    }

    private void initPaint() {
        clipLinePaint = new Paint();
        clipLinePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec size for both AT_MOST and EXACTLY, so wrap_content fills
        // the space the parent offers.
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 根据属性中的值，提前确定四个角的位置
        width = w;
        height = h;
        // 如果没有设置属性或者设置的属性值大于本view的尺寸，那么默认填满View
        if (clipWidth == 0 || clipWidth > w)
            clipWidth = w;
        if (clipHeight == 0 || clipHeight > h)
            clipHeight = h;
        // Centres the box: with w = 1080 and clipWidth = 600, leftTop.x = 240 and rightTop.x =
        // 840; the other corners reuse the same x and y values.
        leftTop.x = (int) ((w - clipWidth) / 2.0f);
        leftTop.y = (int) ((height - clipHeight) / 2.0f);
        rightTop.x = (int) (leftTop.x + clipWidth);
        rightTop.y = (int) ((height - clipHeight) / 2.0f);
        leftBottom.x = (int) ((width - clipWidth) / 2.0f);
        leftBottom.y = (int) (leftTop.y + clipHeight);
        rightBottom.x = (int) (leftTop.x + clipWidth);
        rightBottom.y = (int) (leftTop.y + clipHeight);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制遮罩阴影
        if (isShowShadow) {
            // Drawn first so the frame and corner marks are painted on top of the dim layer.
            drawShadow(canvas);
        }
        //绘制裁剪区域
        clipLinePaint.setColor(clipLineColor);
        clipLinePaint.setStyle(Paint.Style.STROKE);
        clipLinePaint.setStrokeWidth(clipLineWidth);
        canvas.drawRect(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y, clipLinePaint);
        //绘制裁剪区域四个角的提示线段
        if (isShowClipAngle) {
            // 两个线段加上线段的宽度 一半（防止线段穿过裁剪框）
            float offset = clipLineWidth * 0.5f + clipLineAngleWidth * 0.5f + marginOffset;
            // Rotation turns the same L shape toward each corner: 0 keeps its arms along +x and +y
            // for the top-left, and 90, 180 and 270 point it for the other three.
            drawAngle(canvas, leftTop, 0, -offset, -offset);           // 左上角
            drawAngle(canvas, rightTop, 90, offset, -offset);   // 右上角
            drawAngle(canvas, leftBottom, 270, -offset, offset);   // 左下角
            drawAngle(canvas, rightBottom, 180, offset, offset);   // 右下角
        }
        if (debug) {
            clipLinePaint.setColor(Color.GREEN);
            clipLinePaint.setStrokeWidth(2);
            // Same geometry as getClickClipLinePosition, so the green box shows the outer edge of
            // the hit band and the yellow box shows where a press counts as CENTER.
            int offset = (int) (clipLineWidth * 0.5f + marginOffset + clipLineAngleWidth);
            Point outLT = new Point(leftTop.x - offset, leftTop.y - offset);
            Point outRB = new Point(rightBottom.x + offset, rightBottom.y + offset);
            RectF rectF = new RectF(outLT.x - touchOffset, outLT.y - touchOffset,
                    outRB.x + touchOffset, outRB.y + touchOffset);
            RectF innerF = new RectF(leftTop.x + touchOffset, leftTop.y + touchOffset,
                    rightBottom.x - touchOffset, rightBottom.y - touchOffset);
            canvas.drawRect(rectF, clipLinePaint);
            clipLinePaint.setColor(Color.YELLOW);
            canvas.drawRect(innerF, clipLinePaint);
        }
    }

    /**
     * Puts the inner rectangle and the whole-view rectangle in one path with opposite windings;
     * under the default non-zero fill rule the inner area cancels out and stays clear.
     */
    private void drawShadow(Canvas canvas) {
        clipLinePaint.setColor(Color.parseColor("#B0000000"));
        clipLinePaint.setStyle(Paint.Style.FILL);
        Path mPath = new Path();
        RectF mOutRect = new RectF(0, 0, getWidth(), getHeight());
        RectF mInRect = new RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
        mPath.addRect(mInRect, Path.Direction.CW);
        mPath.addRect(mOutRect, Path.Direction.CCW);
        canvas.drawPath(mPath, clipLinePaint);
    }

    /**
     * @param canvas     画布
     * @param roal       旋转角
     * @param offsetPosx 偏移量x
     * @param offsetPosy 偏移量y
     */
    private void drawAngle(Canvas canvas, Point point, float roal, float offsetPosx, float offsetPosy) {
        // Save and restore keep the translate and rotate from leaking into the next corner or into
        // later drawing.
        canvas.save();
        clipLinePaint.setColor(clipLineAngleColor);
        clipLinePaint.setStrokeWidth(clipLineAngleWidth);
        canvas.translate(point.x + offsetPosx, point.y + offsetPosy);
        canvas.rotate(roal);
        canvas.drawLine(0, 0, clipAngleLineLength - clipLineAngleWidth * 0.5f, 0, clipLinePaint);
        // This arm starts half a stroke above the origin so it covers the square corner left by
        // the horizontal arm's butt cap.
        canvas.drawLine(0, -clipLineAngleWidth * 0.5f, 0, clipAngleLineLength - clipLineAngleWidth * 0.5f, clipLinePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, the event goes to the default View handling and the box cannot
        // change.
        if (!isDrag)
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // For a plain ACTION_DOWN the extracted index is 0, so the first finger becomes
                // the tracked one.
                this.index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (index == 0) {
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.lastX = downX;
                    this.lastY = downY;
                    touchPosition = getClickClipLinePosition(downX, downY);
                    // Returning the default handling here leaves presses outside the band
                    // unclaimed; in every other path the method returns true, which keeps later
                    // events of the gesture coming here.
                    if (touchPosition == UNKNOW)
                        return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (this.index == 0) {
                    this.index = -1;
                    // After release, lastX and lastY hold a fixed placeholder until the next down
                    // overwrites them.
                    this.lastX = 1.6842924E7f;
                    this.lastY = 1.6842924E7f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.index == 0) {
                    float tempX = event.getX(index);
                    float tempY = event.getY(index);
                    //判断手指是否真的移动过
                    double length = Math.sqrt((tempX - downX) * (tempX - downX) + (tempY - downY) * (tempY - downY));
                    if (length > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        changeClipRange(touchPosition, tempX, tempY);
                    }
                    // lastX and lastY advance even when the move is ignored, so moveClipRect
                    // applies only the step since the previous move event.
                    this.lastX = tempX;
                    this.lastY = tempY;
                }
                break;
        }
        return true;
    }

    /**
     * 根据移动的方位改变裁剪框的边界
     *
     * @param position 移动区域
     * @param rawX     落点的x坐标
     * @param rawY     落点的y坐标
     */
    private void changeClipRange(int position, float rawX, float rawY) {
        // Corner points share coordinates (left corners share x, top corners share y), so each
        // case writes both copies of the edge it moves before calling the limiter.
        switch (position) {
            case CENTER:// 如果是移动裁剪框位置
                moveClipRect(rawX, rawY);
                break;
            case TOP:
                leftTop.y = rightTop.y = (int) rawY;
                limitChangeXY(position);
                break;
            case BOTTOM:
                leftBottom.y = rightBottom.y = (int) rawY;
                limitChangeXY(position);
                break;
            case LEFT:
                leftTop.x = leftBottom.x = (int) rawX;
                limitChangeXY(position);
                break;
            case RIGHT:
                rightTop.x = rightBottom.x = (int) rawX;
                limitChangeXY(position);
                break;
            case LEFT_BOTTOM:
                leftTop.x = (int) rawX;
                leftBottom.x = leftTop.x;
                leftBottom.y = rightBottom.y = (int) rawY;
                // Corners are limited one axis at a time, using the side cases of limitChangeXY.
                limitChangeXY(LEFT);
                limitChangeXY(BOTTOM);
                break;
            case LEFT_TOP:
                leftTop.x = leftBottom.x = (int) rawX;
                leftTop.y = rightTop.y = (int) rawY;
                limitChangeXY(LEFT);
                limitChangeXY(TOP);
                break;
            case RIGHT_BOTTOM:
                leftBottom.y = rightBottom.y = (int) rawY;
                rightTop.x = rightBottom.x = (int) rawX;
                rightBottom.x = rightTop.x;
                limitChangeXY(RIGHT);
                limitChangeXY(BOTTOM);
                break;
            case RIGHT_TOP:
                leftTop.y = rightTop.y = (int) rawY;
                rightTop.x = rightBottom.x = (int) rawX;
                limitChangeXY(RIGHT);
                limitChangeXY(TOP);
                break;
            default:
                break;
        }
        // Redraw is requested for every region, including an unknown one that changed nothing.
        invalidate();
    }

    private void moveClipRect(float rawX, float rawY) {
        /**
         * 通过判断某一边有没有到达边界来决定dx，dy绑定区域大小
         */
        boolean isBorderRight = leftTop.x - clipLineWidth * 0.5f <= 0;
        boolean isBorderLeft = rightTop.x + clipLineWidth * 0.5f >= getWidth();
        boolean isBorderTop = leftTop.y - clipLineWidth * 0.5f <= 0;
        boolean isBorderBottom = leftBottom.y + clipLineWidth * 0.5f >= getHeight();
        // 四边都已到达边界，不再移动
        if (isBorderRight && isBorderLeft && isBorderTop && isBorderBottom) {
            return;
        }
        // The box moves on an axis when the step direction is not blocked by the flag checked for
        // that bit; all four corners get the same delta, so the size stays the same apart from int
        // rounding.
        int direction = getMoveDirection(rawX, rawY);
        if ((!isBorderRight && (direction & LEFT) == LEFT) || (!isBorderLeft && (direction & RIGHT) == RIGHT)) {
            leftTop.x = (int) (leftTop.x + (rawX - lastX));
            leftBottom.x = (int) (leftBottom.x + (rawX - lastX));
            rightTop.x = (int) (rightTop.x + (rawX - lastX));
            rightBottom.x = (int) (rightBottom.x + (rawX - lastX));
        }
        if ((!isBorderTop && (direction & TOP) == TOP) || (!isBorderBottom && (direction & BOTTOM) == BOTTOM)) {
            leftTop.y = (int) (leftTop.y + (rawY - lastY));
            rightTop.y = (int) (rightTop.y + (rawY - lastY));
            leftBottom.y = (int) (leftBottom.y + (rawY - lastY));
            rightBottom.y = (int) (rightBottom.y + (rawY - lastY));
        }
        // Overshoot is pulled back to the edge and the opposite side is rebuilt from clipWidth or
        // clipHeight. With a 3 px stroke, leftTop.x = -10 becomes (int) 1.5 = 1, and rightTop.x
        // becomes 1 + clipWidth. This depends on clipWidth and clipHeight having been refreshed
        // when the CENTER press was detected.
        if ((leftTop.x - clipLineWidth * 0.5f <= 0)) {// 超出左边界
            leftTop.x = (int) (0 + clipLineWidth * 0.5f);
            leftBottom.x = (int) (0 + clipLineWidth * 0.5f);
            rightTop.x = (int) (leftTop.x + clipWidth);
            rightBottom.x = (int) (leftTop.x + clipWidth);
        }
        if ((rightTop.x + clipLineWidth * 0.5f >= getWidth())) {// 超出右边界
            rightTop.x = (int) (getWidth() - clipLineWidth * 0.5f);
            rightBottom.x = (int) (getWidth() - clipLineWidth * 0.5f);
            leftTop.x = (int) (rightTop.x - clipWidth);
            leftBottom.x = (int) (rightBottom.x - clipWidth);
        }
        if ((leftTop.y - clipLineWidth * 0.5f <= 0)) {// 超出顶部边界
            leftTop.y = (int) (0 + clipLineWidth * 0.5f);
            rightTop.y = (int) (0 + clipLineWidth * 0.5f);
            leftBottom.y = (int) (leftTop.y + clipHeight);
            rightBottom.y = (int) (rightTop.y + clipHeight);
        }
        if (leftBottom.y + clipLineWidth * 0.5f >= getHeight()) {//超出底部边界
            leftBottom.y = (int) (getHeight() - clipLineWidth * 0.5f);
            rightBottom.y = (int) (getHeight() - clipLineWidth * 0.5f);
            leftTop.y = (int) (leftBottom.y - clipHeight);
            rightTop.y = (int) (rightBottom.y - clipHeight);
        }
    }

    //获取移动方向
    private int getMoveDirection(float rawX, float rawY) {
        // A positive difference means the finger went left or up since the last event; zero counts
        // as RIGHT or BOTTOM, so the result always has exactly one horizontal and one vertical
        // bit.
        int dx = (int) (lastX - rawX);
        int dy = (int) (lastY - rawY);
        byte direction = 0;
        direction |= dx > 0 ? LEFT : RIGHT;
        direction |= dy > 0 ? TOP : BOTTOM;
        return direction;
    }

    /**
     * 为了使裁剪区域宽高不会太小，设置宽高不能小于一定的范围
     *
     * @param changePosition 改变的位置
     */
    private void limitChangeXY(int changePosition) {
        // 限制的最小值
        int clipAngleTotalLineLength = (int) (clipAngleLineLength * 2 - clipLineAngleWidth * 2 - clipLineWidth + touchOffset * 2);
        switch (changePosition) {
            case TOP:
                // Only the edge being dragged is pushed back; the opposite edge stays where it
                // was.
                if (leftBottom.y - leftTop.y <= clipAngleTotalLineLength) {
                    leftTop.y = leftBottom.y - clipAngleTotalLineLength;
                    rightTop.y = leftBottom.y - clipAngleTotalLineLength;
                }
                break;
            case BOTTOM:
                if (leftBottom.y - leftTop.y <= clipAngleTotalLineLength) {
                    leftBottom.y = leftTop.y + clipAngleTotalLineLength;
                    rightBottom.y = rightTop.y + clipAngleTotalLineLength;
                }
                break;
            case LEFT:
                if (rightTop.x - leftTop.x <= clipAngleTotalLineLength) {
                    leftTop.x = rightTop.x - clipAngleTotalLineLength;
                    leftBottom.x = rightTop.x - clipAngleTotalLineLength;
                }
                break;
            case RIGHT:
                if (rightTop.x - leftTop.x <= clipAngleTotalLineLength) {
                    rightTop.x = leftTop.x + clipAngleTotalLineLength;
                    rightBottom.x = leftTop.x + clipAngleTotalLineLength;
                }
                break;
            default:
                break;
        }
        // Bounds are clamped after the minimum size, so near a view edge the bounds win.
        if ((leftTop.x - clipLineWidth * 0.5f <= 0)) {// 超出左边界
            leftTop.x = (int) (0 + clipLineWidth * 0.5f);
            leftBottom.x = (int) (0 + clipLineWidth * 0.5f);
        }
        if ((rightTop.x + clipLineWidth * 0.5f >= getWidth())) {// 超出右边界
            rightTop.x = (int) (getWidth() - clipLineWidth * 0.5f);
            rightBottom.x = (int) (getWidth() - clipLineWidth * 0.5f);
        }
        if ((leftTop.y - clipLineWidth * 0.5f <= 0)) {// 超出顶部边界
            leftTop.y = (int) (0 + clipLineWidth * 0.5f);
            rightTop.y = (int) (0 + clipLineWidth * 0.5f);
        }
        if (leftBottom.y + clipLineWidth * 0.5f >= getHeight()) {//超出底部边界
            leftBottom.y = (int) (getHeight() - clipLineWidth * 0.5f);
            rightBottom.y = (int) (getHeight() - clipLineWidth * 0.5f);
        }
        // Stores the size of the edited box so a later move (CENTER) keeps it while moveClipRect
        // clamps it.
        clipWidth = Math.abs(rightTop.x - leftTop.x);
        clipHeight = Math.abs(rightBottom.y - rightTop.y);
    }

    /**
     * 获取用户点击区域
     */
    private int getClickClipLinePosition(float posX, float posY) {
        // The outer band reaches past the corner marks (half the frame stroke, the gap and a full
        // mark width) plus touchOffset. The inner rectangle is the box shrunk by touchOffset, so
        // each edge gets a touch strip 2 × touchOffset wide plus the mark area.
        int offset = (int) (clipLineWidth * 0.5f + marginOffset + clipLineAngleWidth);
        Point outLT = new Point(leftTop.x - offset, leftTop.y - offset);
        Point outRB = new Point(rightBottom.x + offset, rightBottom.y + offset);
        RectF outRect = new RectF(outLT.x - touchOffset, outLT.y - touchOffset,
                outRB.x + touchOffset, outRB.y + touchOffset);
        RectF innerRect = new RectF(leftTop.x + touchOffset, leftTop.y + touchOffset,
                rightBottom.x - touchOffset, rightBottom.y - touchOffset);
        if (innerRect.contains(posX, posY)) {// 如果滑动的点在裁剪区域内
            // Stores the current size for moveClipRect, which rebuilds the far side from these
            // values when it clamps the box.
            clipWidth = rightTop.x - leftTop.x;
            clipHeight = leftBottom.y - leftTop.y;
            return CENTER;
        }
        if (outRect.contains(posX, posY) && !innerRect.contains(posX, posY)) {
            // A corner zone reaches at least clipAngleLineLength in from the outer edge, or up to
            // the inner rectangle if that is further in. Example: outRect.left = 100, mark length
            // 45, innerRect.left = 160 gives 160, so x = 150 counts as the left side.
            if (posX < Math.max(outRect.left + clipAngleLineLength, innerRect.left)) {   // 左边界
                if (posY < Math.max(outRect.top + clipAngleLineLength, innerRect.top))
                    return LEFT_TOP;
                else if (posY > Math.min(outRect.bottom - clipAngleLineLength, innerRect.bottom))
                    return LEFT_BOTTOM;
                else return LEFT;
            } else if (posX > Math.min(outRect.right - clipAngleLineLength, innerRect.right)) {   // 右边界
                if (posY < Math.max(outRect.top + clipAngleLineLength, innerRect.top))
                    return RIGHT_TOP;
                else if (posY > Math.min(outRect.bottom - clipAngleLineLength, innerRect.bottom))
                    return RIGHT_BOTTOM;
                else return RIGHT;
            } else {
                // Between the two side zones, a point is either above the inner rectangle or,
                // since it lies outside it, below it.
                if (posY < innerRect.top)  // 上边界
                    return TOP;
                else  // 下边界
                    return BOTTOM;
            }
        }
        // Also returned for points outside the outer band, so those presses start no drag.
        return UNKNOW;
    }

    // #---------set/get---------#

    // 设置是否接受拖拽
    public void setDrag(boolean drag) {
        // No redraw is needed because only touch handling reads this flag.
        isDrag = drag;
    }

    // 设置是否显示提示线段
    public void setShowClipAngle(boolean showClipAngle) {
        isShowClipAngle = showClipAngle;
        invalidate();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    // 获取裁剪区域的宽度
    public float getClipWidth() {
        // The stroke width is taken off the stored width; after setClipSize this is the distance
        // between the left and right corners.
        return clipWidth - clipLineWidth;
    }

    // 获取裁剪区域的高度
    public float getClipHeight() {
        return clipHeight - clipLineWidth;
    }

    public Point getLeftTop() {
        // Returns the live Point that the view draws from, so a caller that changes it moves the
        // box only on the next redraw and skips the bounds and minimum checks.
        return leftTop;
    }

    public Point getRightTop() {
        return rightTop;
    }

    public Point getLeftBottom() {
        return leftBottom;
    }

    public Point getRightBottom() {
        return rightBottom;
    }

    /**
     * Relies on width and height from onSizeChanged; before the first layout they are 0, so any
     * size is clamped to 0.
     */
    public void setClipSize(float clipWidth, float clipHeight) {
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
        // 如果没有设置属性或者设置的属性值大于本view的尺寸，那么默认填满View
        if (this.clipWidth == 0 || this.clipWidth > width)
            this.clipWidth = width;
        if (this.clipHeight == 0 || this.clipHeight > height)
            this.clipHeight = height;
        // Half the stroke is added to the offset and the full stroke is taken from the span, so
        // the drawn frame line, centred on the corners, fits inside the requested size. Example:
        // width 1080, clipWidth 600, stroke 4 gives leftTop.x = 242 and rightTop.x = 838.
        leftTop.x = (int) ((width - this.clipWidth + clipLineWidth) / 2.0f);
        leftTop.y = (int) ((height - this.clipHeight + clipLineWidth) / 2.0f);
        rightTop.x = (int) (leftTop.x + this.clipWidth - clipLineWidth);
        rightTop.y = (int) ((height - this.clipHeight + clipLineWidth) / 2.0f);
        leftBottom.x = (int) ((width - this.clipWidth + clipLineWidth) / 2.0f);
        leftBottom.y = (int) (leftTop.y + this.clipHeight - clipLineWidth);
        rightBottom.x = (int) (leftTop.x + this.clipWidth - clipLineWidth);
        rightBottom.y = (int) (leftTop.y + this.clipHeight - clipLineWidth);
        invalidate();
    }
}
