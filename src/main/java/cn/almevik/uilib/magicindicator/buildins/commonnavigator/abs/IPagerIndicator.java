package cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs;

/**
 * A mark drawn under the titles (e.g. a line) that follows the selected tab. An implementation is
 * a View; the navigator lays it over the title strip.
 */
public interface IPagerIndicator {

    void onPageSelected(int position);
}
