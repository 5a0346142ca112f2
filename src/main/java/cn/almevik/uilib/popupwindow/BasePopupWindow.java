/*
 * Builds a popup window from a Builder that subclasses configure by overriding getBuilder, with
 * initView filling in the root view. Each show method first dims the host activity window to the
 * builder's alpha, and dismissing restores full opacity. The generic value passed in is held and
 * returned by getListener.
 */
package cn.almevik.uilib.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow<T> extends PopupWindow {

    protected Context context;
    protected T t;
    private float windowAlpha;
    /**
     * getBuilder and initView run inside this constructor, before subclass field initialisers, so
     * they must not rely on subclass fields; context is assigned first because setLayoutId
     * inflates with it.
     */
    public BasePopupWindow(Context context,T t) {
        super(context);
        this.context=context;
        this.t=t;
        init(getBuilder());
    }

    private void init(Builder builder){
        initView(builder.root);
        setContentView(builder.root);
        setAnimationStyle(builder.style);
        setWidth(builder.width);
        setHeight(builder.height);
        // The Builder default of -1 is outside the range 0–1, so no dimming is applied unless
        // setAlpha is called. The dimming is applied when the popup is shown.
        windowAlpha = builder.alpha;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowBackgroundAlpha(1.0f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowBackgroundAlpha(windowAlpha);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setWindowBackgroundAlpha(windowAlpha);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowBackgroundAlpha(windowAlpha);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void setWindowBackgroundAlpha(float bgAlpha)
    {
        if (bgAlpha < 0 || bgAlpha > 1)
            return;
        // The context must be an Activity, since its window is the one changed.
        Window window = ((Activity)context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        // Example: the default 0.7 sets the window alpha to 0.7 and adds dim-behind, while the 1.0
        // from dismiss clears the flag.
        if (bgAlpha == 1)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    protected Builder getBuilder(){
        // The default sets no root view, so an overriding getBuilder must call setLayoutId or
        // setView.
        return new Builder().setAnimationStyle(android.R.style.Animation_InputMethod)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setAlpha(0.7f);
    }
    /**
     * An inner, non-static class, so it can reach the outer window's context for inflation; each
     * setter returns the builder for chaining.
     */
    public class Builder{
        private View root;
        private int width;
        private int  height;
        private int style;
        private float alpha=-1.0f;

        public Builder setLayoutId(int rootId){
            // Inflates with a null parent, so the layout root's own layout params are dropped.
            this.root= LayoutInflater.from(BasePopupWindow.this.context).inflate(rootId,null);
            return this;
        }

        public Builder setView(View root){
            this.root=root;
            return this;
        }
        public Builder setWidth(int width){
            this.width=width;
            return this;
        }

        public Builder setHeight(int height){
            this.height=height;
            return this;
        }

        public Builder setAlpha(float alpha){
            this.alpha=alpha;
            return this;
        }

        public Builder setAnimationStyle(int style){
            this.style=style;
            return this;
        }
    }

    protected abstract void initView(View view);

    protected Context getContext() {
        return context;
    }

    public T getListener() {
        return t;
    }
}
