package cn.almevik.uilib.swipe_menu_row.swipe;

/**
 * Gets the clicked menu item; obj is the row's view holder.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, Object obj);
}
