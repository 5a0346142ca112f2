package cn.almevik.uilib.swipe_menu_row.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The direction values are single bits, so they combine with |: UP | DOWN = 0x0003 allows only
 * vertical movement. They equal ItemTouchHelper's UP, DOWN, LEFT and RIGHT values.
 */
public interface OnItemMovementListener {

    /**
     * Direction flag for top.
     * 拖拽的移动范围--UP
     */
    int UP = 0x0001;

    /**
     * Direction flag for bottom.
     * 拖拽的移动范围--DOWN
     */
    int DOWN = 0x0002;

    /**
     * Direction flag for left.
     * 拖拽的移动范围--LEFT
     */
    int LEFT = 0x0004;

    /**
     * Direction flag for right.
     * 拖拽的移动范围--RIGHT
     */
    int RIGHT = 0x0008;

    /**
     * Default flag for invalid.
     * 拖拽的移动范围--INVALID
     */
    int INVALID = 0x0000;
    /**
     * 拖拽的范围
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * 滑动的范围
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
