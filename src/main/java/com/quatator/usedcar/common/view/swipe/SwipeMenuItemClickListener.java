package com.quatator.usedcar.common.view.swipe;

public interface SwipeMenuItemClickListener {

    /**
     * Receives a SwipeMenuBridge for the clicked menu item.
     */
    void onItemClick(SwipeMenuBridge closeable);
}
