/*
 * Styles the status bar area each time content is set. Subclasses choose the style through hooks:
 * isFullScreen gives a full-screen portrait window, otherwise the root view is painted with
 * getStatusColor, or with getStatusDrawable when one is given, before StatusBarUtil.setTransparent
 * is applied.
 */
package cn.almevik.uilib.mvpbase;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import cn.almevik.uilib.activity.NavigatorActivityWithCreate;
import cn.almevik.uilib.utils.StatusBarUtil;

public abstract class NavigatorTransparentActivity<V extends BaseView,T extends BaseModelImpl<V>> extends NavigatorActivityWithCreate implements BaseView {


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView so styling happens once the layout is in place; both
        // overloads must keep this order.
        setTransparent();
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setTransparent();
    }

    protected void setTransparent() {

        if(isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setStatusBarColor(getStatusColor());
            // Content gets a white background; a drawable switches it to transparent so the root's
            // drawable shows through.
            getContent().setBackgroundColor(Color.WHITE);
            if(getStatusDrawable()!=null){
                setStatusBarDrawable(getStatusDrawable());
                getContent().setBackgroundColor(Color.TRANSPARENT);
            }
            StatusBarUtil.setTransparent(getThisActivity());
        }
    }
    private void setStatusBarColor(int color){
        getRootView().setBackgroundColor(color);
    }
    private void setStatusBarDrawable(Drawable drawable){
        getRootView().setBackgroundDrawable(drawable);
    }


    protected int getStatusColor(){
        // Default status bar colour; subclasses override this to change it.
        return Color.parseColor("#00878d");
    }

    public void setStatusBarTextWhiteColor(){
        StatusBarUtil.setStatusBarWhiteText(getThisActivity());
    }

    public void setStatusBarTextBlackColor(){
        StatusBarUtil.setStatusBarBlackText(getThisActivity());
    }

    protected Drawable getStatusDrawable(){
        return null;
    }

    protected boolean isFullScreen(){
        return false;
    }


}
