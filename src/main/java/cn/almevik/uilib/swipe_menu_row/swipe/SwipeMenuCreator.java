package cn.almevik.uilib.swipe_menu_row.swipe;

/**
 * Fills the left and right menus of a row.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
