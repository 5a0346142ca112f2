/*
 * Places children left to right and wraps to a new row when the next child, margins included,
 * would pass the width inside the padding. onMeasure walks the children to find the widest row and
 * the sum of row heights, then honours EXACTLY specs; onLayout repeats the same row-breaking walk
 * with the measured sizes to position each child. Both XML and adapter children carry
 * MarginLayoutParams, which both passes cast to.
 */
package cn.almevik.uilib.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    private FlowLayoutAdapter flowLayoutAdapter;
    private OnItemClickListener onItemClickListener;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //布局控件的宽高由子View宽高决定
        int w = 0;
        int h = 0;

        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int imcomeW = MeasureSpec.getSize(widthMeasureSpec);
        int imcomeH = MeasureSpec.getSize(heightMeasureSpec);

        //获取子View个数
        int sonViewCount = getChildCount();
        // Running width and tallest height of the row being filled; w keeps the widest finished
        // row and h the sum of finished row heights.
        int currentLineWidth = 0;
        int currentLineHeight = 0;
        for (int i = 0; i < sonViewCount; i++) {
            View sonView = getChildAt(i);
            measureChild(sonView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) sonView.getLayoutParams();
            int oneViewCurrentSizeX = sonView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int oneViewCurrentSizeY = sonView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // Example: inside width 100 and children 40x20, 40x30, 40x25 give rows [40,40] and
            // [40], so w=80 and h=30+25=55 before padding. A child wider than the space still gets
            // a row of its own and can push w past it.
            if ((oneViewCurrentSizeX + currentLineWidth) > (imcomeW - getPaddingRight() - getPaddingLeft())) {
                //超出后，此行总宽度以最宽为准，总高度累加
                w = Math.max(currentLineWidth, w);
                h += currentLineHeight;
                currentLineHeight = oneViewCurrentSizeY;
                currentLineWidth = oneViewCurrentSizeX;
            } else {
                //不超出，此行总宽度累加，高度以最高为准
                currentLineWidth += oneViewCurrentSizeX;
                currentLineHeight = Math.max(currentLineHeight, oneViewCurrentSizeY);
            }


            // Rows are only closed when a later child overflows, so the last row is added here;
            // with no children w and h stay 0 and only padding remains.
            if (i == sonViewCount - 1) {
                //当前行已完成度量，需把当前行的宽高累计入总宽高后再返回测量结果
                w = Math.max(currentLineWidth, w);
                h += currentLineHeight;
            }
        }
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingBottom() + getPaddingTop();

        //精确模式下宽度为imcome值，模糊模式下宽度由内容撑起，高度同理
        w = (modeW == MeasureSpec.EXACTLY ? imcomeW : w);
        h = (modeH == MeasureSpec.EXACTLY ? imcomeH : h);
        setMeasuredDimension(w, h);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //子元素的位置由自己布局，不使用系统默认
        int currentLineWidth = 0;
        int currentHight = 0;
        int currentLineHeight = 0;
        int usefulLineWidthCount = getWidth() - getPaddingRight() - getPaddingLeft();

        int sonViewCount = getChildCount();
        for (int i = 0; i < sonViewCount; i++) {
            View sonView = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) sonView.getLayoutParams();
            int oneViewCurrentSizeX = sonView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int oneViewCurrentSizeY = sonView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            int sonViewCurrentLeft = currentLineWidth + params.leftMargin + getPaddingLeft();//这个view的left值，以父控件左边界为原点
            int sonViewCurrentTop = currentHight + params.topMargin + getPaddingTop();//这个view的top值，以父控件上边界为原点
            // The child is first placed on the current row; if that overflows, its position is
            // recomputed at the start of a new row below.
            currentLineWidth += oneViewCurrentSizeX;

            if (currentLineWidth > usefulLineWidthCount) {
                //此行装不下
                currentHight += currentLineHeight;
                currentLineHeight = Math.max(oneViewCurrentSizeY, 0);
                currentLineWidth = oneViewCurrentSizeX;
                sonViewCurrentLeft = params.leftMargin + getPaddingLeft();//这个view的left值，以父控件左边界为原点
                sonViewCurrentTop = currentHight + params.topMargin + getPaddingTop();//这个view的top值，以父控件上边界为原点
            } else {
                currentLineHeight = Math.max(oneViewCurrentSizeY, currentLineHeight);
            }
            // Margins shift the child's origin, but its bounds use the measured size alone.
            sonView.layout(sonViewCurrentLeft, sonViewCurrentTop, sonViewCurrentLeft + sonView.getMeasuredWidth(), sonViewCurrentTop + sonView.getMeasuredHeight());
        }

    }

    /**
     * Replaces all children with fresh adapter views, each given WRAP_CONTENT MarginLayoutParams
     * so the casts in measure and layout hold. Click listeners are attached only if one was set
     * before this call, and each reports the index it was built at.
     */
    public void setFlowLayoutAdapter(FlowLayoutAdapter adapter) {
        this.flowLayoutAdapter = adapter;
        int count = adapter.getCount();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View childView = adapter.getView(i, this);
            childView.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
            if (onItemClickListener != null) {
                final int finalI = i;
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(finalI, v);
                    }
                });
            }
            addView(childView);

        }
        requestLayout();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * XML children get MarginLayoutParams so layout_margin attributes are read and the casts in
     * onMeasure and onLayout succeed.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        //返回的对象类型要和自定义在xml中写的相同，因为一开始的布局由系统加载，那是使用到的LayoutParams必须是marginLayoutParams的
        return new MarginLayoutParams(getContext(), attrs);
    }
}
