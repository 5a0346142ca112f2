package cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title that is told when it becomes selected or deselected, and how far a page change
 * has moved towards or away from it.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
