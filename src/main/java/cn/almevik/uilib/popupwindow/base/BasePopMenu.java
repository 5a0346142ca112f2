/*
 * Wraps a PopupWindow around a layout inflated from getLayout and positions it relative to an
 * anchor view or the host activity's screen. The constructor builds a focusable popup that can be
 * dismissed by touching outside it, and isShow tracks visibility: show sets it and the dismiss
 * listener clears it. showAtLocation turns an AlignTypeEnum plus the stored x and y offsets into
 * either a drop-down relative to the anchor or a gravity placement on the decor view.
 */
package cn.almevik.uilib.popupwindow.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.almevik.uilib.R;

public abstract class BasePopMenu {

    private PopupWindow popupMenu;
    private Context context;
    private int popupMenuWidth;
    private int popupMenuHeight;
    /**
     * Set true by show and by subclass show overrides, and reset to false by the dismiss listener.
     */
    protected boolean isShow=false;
    /**
     * Extra offsets in pixels, added to most placements; they persist across shows.
     */
    private int offsetX;
    private int offsetY;
    private View root;

    public BasePopMenu(Context context) {
        this(context,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * getLayout is called from this constructor, before subclass fields are initialised, so it
     * must return a constant resource.
     */
    public BasePopMenu(Context context,int width,int height) {
        this.context=context;
        this.popupMenuWidth = width;
        this.popupMenuHeight= height;
        root = LayoutInflater.from(context).inflate(getLayout(), null);
        popupMenu = new PopupWindow(root, popupMenuWidth, popupMenuHeight);
        // Focusable plus outside-touchable with a background lets a touch outside close the popup
        // and fire the dismiss listener.
        popupMenu.setFocusable(true);
        popupMenu.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.uilib_shape_bg_popupmenu));
        popupMenu.setOutsideTouchable(true);
        popupMenu.update();
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow=false;
            }
        });
    }
    public abstract int getLayout();


    public void show(View v){
        isShow=true;
        showAtLocation(v,AlignTypeEnum.ALIGN_TYPE_CENTER_BOTTOM_DROP_DOWN);
    }

    public void dismiss(){
        if(popupMenu!=null){
            popupMenu.dismiss();
        }
    }
    public void setOffsetX(int x){
        this.offsetX=x;
    }

    public void setOffsetY(int y){
        this.offsetY=y;
    }


    public void showAtLocation(View anchorView, AlignTypeEnum alignTypeEnum) {
        // A null anchor shows nothing and returns silently.
        if(anchorView!=null&&popupMenu!=null) {
            int anchorViewWidth = anchorView.getWidth();
            int anchorViewHeight = anchorView.getHeight();
            int popupMenuActuallyWidth = popupMenu.getWidth();
            int popupMenuActuallyHeight = popupMenu.getHeight();
            // Only the width is tested; when it is positive, both sizes come from the PopupWindow
            // as given.
            if(popupMenuActuallyWidth<=0){
                // A wrap-content size is a negative flag, so the content's measured size is used.
                root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                popupMenuActuallyWidth = root.getMeasuredWidth();
                popupMenuActuallyHeight = root.getMeasuredHeight();
            }
            // getContext must be an Activity; its decor view is the parent for the screen
            // placements.
            View decorView = ((Activity) getContext()).getWindow().getDecorView();
            switch (alignTypeEnum) {
                case ALIGN_TYPE_CENTER_BOTTOM_DROP_DOWN: {
                    // Centres the popup on the anchor: a 200 px popup and a 100 px anchor give 50,
                    // so x is -50 plus offsetX.
                    int offsetX = (popupMenuActuallyWidth - anchorViewWidth) / 2;
                    popupMenu.showAsDropDown(anchorView, -offsetX+this.offsetX, this.offsetY);
                    break;
                }

                case ALIGN_TYPE_CENTER_HORIZONTAL_BOTTOM_SCREEN: {
                    // The animation style stays set on the PopupWindow, so later shows of other
                    // types reuse it.
                    popupMenu.setAnimationStyle(R.style.Base_Popup_Menu_Animation_Slide_Up);
                    popupMenu.showAtLocation(decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, this.offsetX, this.offsetY);
                    break;
                }

                case ALIGN_TYPE_CENTER_HORIZONTAL_TOP_SCREEN: {
                    popupMenu.setAnimationStyle(R.style.Base_Popup_Menu_Animation_Slide_Down);
                    // This case alone ignores the stored offsets.
                    popupMenu.showAtLocation(decorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,0);
                    break;
                }
                case ALIGN_TYPE_CENTER_SCREEN: {
                    popupMenu.showAtLocation(decorView, Gravity.CENTER, this.offsetX, this.offsetY);
                    break;
                }

                case ALIGN_TYPE_LEFT_BOTTOM_DROP_DOWN: {
                    popupMenu.showAsDropDown(anchorView, 0+this.offsetX, this.offsetY);
                    break;
                }
                case ALIGN_TYPE_RIGHT_BOTTOM_DROP_DOWN: {
                    // x equals the anchor width, so the popup's left edge starts at the anchor's
                    // right edge.
                    popupMenu.showAsDropDown(anchorView, anchorViewWidth+this.offsetX, this.offsetY);
                    break;
                }


                case ALIGN_TYPE_LEFT_BOTTOM_SCREEN: {
                    popupMenu.showAtLocation(decorView, Gravity.BOTTOM | Gravity.LEFT, this.offsetX, this.offsetY);
                    break;
                }

                case ALIGN_TYPE_LEFT_TOP_PULL_UP: {
                    // A drop-down sits below the anchor, so moving up by both heights puts it
                    // above: a 40 px anchor and a 120 px popup give y of -160 plus offsetY.
                    popupMenu.showAsDropDown(anchorView, 0+this.offsetX, -anchorViewHeight - popupMenuActuallyHeight + this.offsetY);
                    break;
                }
                case ALIGN_TYPE_CENTER_TOP_PULL_UP: {
                    int offsetX = (popupMenuActuallyWidth - anchorViewWidth) / 2;
                    popupMenu.showAsDropDown(anchorView, -offsetX + this.offsetX, -anchorViewHeight - popupMenuActuallyHeight + this.offsetY);
                    break;
                }

                case ALIGN_TYPE_RIGHT_TOP_PULL_UP: {
                    // The right-aligned pull-up combines the right-edge x with the above-anchor y.
                    popupMenu.showAsDropDown(anchorView, anchorViewWidth+this.offsetX, -anchorViewHeight - popupMenuActuallyHeight+this.offsetY);
                    break;
                }

                case ALIGN_TYPE_LEFT_TOP_SCREEN: {
                    popupMenu.showAtLocation(decorView, Gravity.TOP | Gravity.LEFT, this.offsetX,this.offsetY);
                    break;
                }

                case ALIGN_TYPE_RIGHT_BOTTOM_SCREEN: {
                    popupMenu.showAtLocation(decorView, Gravity.BOTTOM | Gravity.RIGHT, this.offsetX, this.offsetY);
                    break;
                }

                case ALIGN_TYPE_RIGHT_TOP_SCREEN: {
                    popupMenu.showAtLocation(decorView, Gravity.TOP | Gravity.RIGHT, this.offsetX,this.offsetY);
                    break;
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public View getRootView(){
        return this.root;
    }

    public PopupWindow getPopupMenu() {
        return popupMenu;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Screen types use gravity on the decor view, drop-down types sit below the anchor, and
     * pull-up types sit above it.
     */
    public enum  AlignTypeEnum{
        ALIGN_TYPE_CENTER_SCREEN,
        ALIGN_TYPE_LEFT_TOP_SCREEN,
        ALIGN_TYPE_RIGHT_TOP_SCREEN,
        ALIGN_TYPE_LEFT_BOTTOM_SCREEN,
        ALIGN_TYPE_RIGHT_BOTTOM_SCREEN,
        ALIGN_TYPE_CENTER_HORIZONTAL_TOP_SCREEN,
        ALIGN_TYPE_CENTER_HORIZONTAL_BOTTOM_SCREEN,

        ALIGN_TYPE_RIGHT_BOTTOM_DROP_DOWN,
        ALIGN_TYPE_CENTER_BOTTOM_DROP_DOWN,
        ALIGN_TYPE_LEFT_BOTTOM_DROP_DOWN,

        ALIGN_TYPE_LEFT_TOP_PULL_UP,
        ALIGN_TYPE_CENTER_TOP_PULL_UP,
        ALIGN_TYPE_RIGHT_TOP_PULL_UP;
    }
}
