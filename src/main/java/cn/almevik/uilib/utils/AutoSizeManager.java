/*
 * Stateless singleton. Its two methods change a view's layout params in place or give it new ones,
 * then call setLayoutParams so the change takes effect; a null view is ignored.
 */
package cn.almevik.uilib.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's width, height and margins in pixels, creating layout params when the view has
 * none yet (a view inflated without a parent).
 */
public class AutoSizeManager {

    private static final AutoSizeManager INSTANCE = new AutoSizeManager();

    private AutoSizeManager() {
    }

    public static AutoSizeManager get() {
        return INSTANCE;
    }

    public void resetSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        // Existing params are reused so their parent-specific type and fields, such as weights or
        // rules, are kept.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public void resetMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        // Other params are copied into MarginLayoutParams, which carries over only width and
        // height; with no params at all, both default to WRAP_CONTENT.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) lp;
        } else if (lp != null) {
            mlp = new ViewGroup.MarginLayoutParams(lp);
        } else {
            mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mlp.setMargins(left, top, right, bottom);
        view.setLayoutParams(mlp);
    }
}
