package cn.almevik.uilib.swipe_menu_row.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gets drag swaps and swipe dismissals. The result of onItemMove tells whether the two items were
 * swapped.
 */
public interface OnItemMoveListener {
    /**
     * 当Item被移动或交换时调用
     *
     * @param srcHolder 被拖拽的Item的Holder
     * @param targetHolder  被目的地Item的Holder
     * @return 是否交换
     */
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    /**
     * 当Item被消失后调用
     */
    void onItemDismiss(RecyclerView.ViewHolder srcHolder);

}
