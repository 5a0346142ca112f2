/*
 * TextView subclass that adds no behaviour; its three constructors just pass through, and the two-
 * and three-argument ones serve XML inflation.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small count badge shown on a NavButton.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
