package cn.almevik.uilib.swipe_menu_row.swipe;

/**
 * Tells a click listener which menu item of which row was clicked, and lets it close the menu.
 */
public class SwipeMenuBridge {

    private final SwipeMenuLayout mSwipeMenuLayout;
    private final int mDirection;
    private final int mPosition;
    private final int mAdapterPosition;

    SwipeMenuBridge(SwipeMenuLayout swipeMenuLayout, int direction, int position, int adapterPosition) {
        this.mSwipeMenuLayout = swipeMenuLayout;
        this.mDirection = direction;
        this.mPosition = position;
        this.mAdapterPosition = adapterPosition;
    }

    /**
     * 1 for the left menu, -1 for the right one.
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * Index of the item within its menu.
     */
    public int getPosition() {
        return mPosition;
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
