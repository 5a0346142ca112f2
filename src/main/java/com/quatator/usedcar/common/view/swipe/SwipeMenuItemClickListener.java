/*
 * Lets implementers handle menu clicks with only the bridge; the inherited two-argument callback
 * forwards to it and drops the extra object.
 */
package com.quatator.usedcar.common.view.swipe;

import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuBridge;

public interface SwipeMenuItemClickListener extends cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge closeable);

    @Override
    default void onItemClick(SwipeMenuBridge menuBridge, Object obj) {
        onItemClick(menuBridge);
    }
}
