/*
 * Static screen helpers that read display metrics and system resources through the shared context
 * from ContextUtils. Density is cached in mDensity on the first dip2px call, where -1 means it has
 * not been read yet. getDensity returns the cached value once it is set and otherwise reads it
 * fresh without storing it.
 */
package cn.almevik.uilib.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Field;

import cn.almevik.androidsupport.utils.ContextUtils;

public class ScreenUtils {

	private static float mDensity=-1;
	
	public static int getScreenWidth(){
		return ContextUtils.getSharedContext().getResources().getDisplayMetrics().widthPixels;
	}
   
	public static int getScreenHeight(){
		return ContextUtils.getSharedContext().getResources().getDisplayMetrics().heightPixels;
	}

	public static int getNavigationBarHeight() {
		Resources resources = ContextUtils.getSharedContext().getResources();
		int resourceId = resources.getIdentifier("config_showNavigationBar",
				"bool", "android");

		// Both the presence and the value of config_showNavigationBar are tested.
		if (resourceId != 0 && resources.getBoolean(resourceId)) {
			// 获取NavigationBar的高度
			return resources.getDimensionPixelSize(resources
					.getIdentifier("navigation_bar_height",
							"dimen", "android"));
		} else {
			return 0;
		}
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return 状态栏高度
	 */
	public static int getStatusHeight() {
		Class<?> c;
		Object obj;
		Field field;
		// statusHeight stays -1 if any reflective step throws, for example when the internal class
		// or field cannot be found.
		int x, statusHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusHeight = ContextUtils.getSharedContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return statusHeight;
	}

	/**
	 * 获取屏幕密度
	 *
	 * */
	public static float getDensity(){
		return mDensity==-1?ContextUtils.getSharedContext().getResources().getDisplayMetrics().density:mDensity;
	}
	
	/** 
     * 根据手机的分辨率从 dp 转成 px
     */  
    public static int dip2px(float dpValue) {    
        if(mDensity==-1){
        	mDensity =ContextUtils.getSharedContext().getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dpValue * mDensity + 0.5f);    
    } 

	public static Rect getMeasuredSize(View view){
		Rect rect = new Rect();
		if(view == null){
			// A null view yields an all-zero rect instead of failing.
			return rect;
		}
		// UNSPECIFIED specs let the view report its natural size, and the zero size is ignored in
		// that mode; this measure call replaces the view's previous measured size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		rect.set(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
        return  rect;
	}
	
}
