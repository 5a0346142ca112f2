/*
 * Shows a history message as a swipeable row with its content and creation time, plus one delete
 * item on the right swipe menu. addContentView inflates the message layout and stores the row
 * holder in the base holder's frameLayout tag. getView reads that holder back through
 * convertView's tag to bind the two texts, then returns convertView itself.
 */
package com.quatator.usedcar.function.mine.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.swipe_menu_row.SwipeListRow;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenu;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuCreator;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItem;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.mine.bean.HistoryMessageInfo;

public class HistoryMessageRow extends SwipeListRow<HistoryMessageInfo> {

    public HistoryMessageRow(Context context, HistoryMessageInfo data, int position) {
        super(context, data, position);
    }

    @Override
    public View addContentView(SwipeListRow<HistoryMessageInfo>.ViewHolder holder) {
        View contentView = getInflater().inflate(R.layout.item_history_message, null);

        ViewHolder myViewHolder = new ViewHolder(contentView);
        myViewHolder.root = contentView;

        myViewHolder.tvTitle = holder.getView(contentView, R.id.tv_title);
        myViewHolder.tvTime = holder.getView(contentView, R.id.tv_time);

        // getView finds this holder through frameLayout's tag, so this tag has to be in place
        // before any bind.
        holder.frameLayout.setTag(myViewHolder);
        return contentView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView's tag holds the base holder, and its frameLayout's tag holds the row holder
        // set in addContentView.
        SwipeListRow<HistoryMessageInfo>.ViewHolder holder = (SwipeListRow.ViewHolder) convertView.getTag();
        holder.setMyPosition(position);
        final ViewHolder rowViewHolder = (ViewHolder) holder.frameLayout.getTag();
        HistoryMessageInfo info = getData();

        rowViewHolder.tvTitle.setText(info.getContent());
        // The creation time is shown exactly as the bean returns it, with no formatting.
        rowViewHolder.tvTime.setText(info.getCreateTime());

        return convertView;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(final SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // This row's delete item is 60 high and 70 wide after dip2px, lower than the
                // 130-high items of the other swipe rows.
                int height = ScreenUtils.dip2px(60);
                int width = ScreenUtils.dip2px(70);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }


    /**
     * Holds only the title and time views; it is created in addContentView and kept on
     * frameLayout's tag.
     */
    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvTitle;
        private TextView tvTime;

        public ViewHolder(View root) {
            super(root);
        }

    }
}
