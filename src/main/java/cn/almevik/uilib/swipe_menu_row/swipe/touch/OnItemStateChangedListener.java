/*
 * Callback for when an item's touch action changes, with state codes 0, 1 and 2 for idle, swipe
 * and drag, the same numbers ItemTouchHelper uses for its ACTION_STATE constants.
 */
package cn.almevik.uilib.swipe_menu_row.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemStateChangedListener {

    /**
     * 空闲
     */
    int ACTION_STATE_IDLE = 0;

    /**
     * 滑动
     */
    int ACTION_STATE_SWIPE = 1;

    /**
     * 被拖拽
     */
    int ACTION_STATE_DRAG = 2;

    /**
     * 用户移动Item
     *
     * @param actionState ACTION_STATE_IDLE：空闲
     *                    ACTION_STATE_SWIPE：Item滑动
     *                    ACTION_STATE_DRAG：Item被拖拽
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
