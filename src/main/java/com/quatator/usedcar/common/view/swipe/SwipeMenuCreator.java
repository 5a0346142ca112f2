/*
 * Callback that fills separate left and right swipe menus for a given position.
 */
package com.quatator.usedcar.common.view.swipe;

import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenu;

public interface SwipeMenuCreator extends cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
