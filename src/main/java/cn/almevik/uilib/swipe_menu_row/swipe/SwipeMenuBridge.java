package cn.almevik.uilib.swipe_menu_row.swipe;

/**
 * Tells a click listener which menu item of which row was clicked, and lets it close the menu.
 */
public class SwipeMenuBridge {

    private final SwipeMenuLayout mSwipeMenuLayout;
    private final int mAdapterPosition;

    SwipeMenuBridge(SwipeMenuLayout swipeMenuLayout, int adapterPosition) {
        this.mSwipeMenuLayout = swipeMenuLayout;
        this.mAdapterPosition = adapterPosition;
    }

    /**
     * Position of the row in its adapter.
     */
    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mSwipeMenuLayout.smoothCloseMenu();
    }
}
