/*
 * Builds a centred grey text header in code and installs it as this frame's pull-to-refresh
 * header. It then rewrites the header text for each state that the base frame reports through
 * onStateChanged.
 */
package cn.almevik.uilib.cptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * PtrFrameLayout with a plain text header that tells the user what the pull will do.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private TextView mHeaderText;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderText = new TextView(context);
        // 16 dp converted to pixels; at density 2.0 this gives 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mHeaderText.setPadding(padding, padding, padding, padding);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(Color.parseColor("#666666"));
        mHeaderText.setTextSize(14);
        mHeaderText.setText("下拉刷新");
        // Set in the constructor, before any inflated children are added, so the header comes
        // first and onFinishInflate picks a later child as content.
        setHeaderView(mHeaderText);
    }

    @Override
    protected void onStateChanged(int state) {
        // An unknown state leaves the text as it was. The base class reports PULL or RELEASE on
        // every move, so the same text is set repeatedly while dragging.
        switch (state) {
            case STATE_PULL:
                mHeaderText.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                mHeaderText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mHeaderText.setText("正在刷新...");
                break;
            case STATE_COMPLETE:
                mHeaderText.setText("刷新完成");
                break;
        }
    }
}
