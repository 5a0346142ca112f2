package cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the titles of a CommonNavigator, and optionally an indicator (null for none).
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
