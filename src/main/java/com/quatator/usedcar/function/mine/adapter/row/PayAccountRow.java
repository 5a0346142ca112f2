/*
 * Shows one payment record as a swipeable list row with a red delete item in its right-side menu.
 * addContentView inflates the item layout once, builds a holder of its text views and hangs it on
 * the swipe holder's frame layout. getView reads that holder back and fills it from the row's
 * PayInfo. The status given to the constructor decides which PayInfo fields are read and whether
 * the amount line shows, and isSwipe decides only the width of the delete item.
 */
package com.quatator.usedcar.function.mine.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.swipe_menu_row.SwipeListRow;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenu;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuCreator;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItem;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.mine.bean.PayInfo;

public class PayAccountRow extends SwipeListRow<PayInfo> {
    private boolean isSwipe;
    /**
     * A value of 1 selects the submit-time display with the amount hidden; any other value reads
     * through the transfer record and shows the amount.
     */
    private int status;


    public PayAccountRow(Context context, PayInfo data, int status, boolean isSwipe, int index) {
        super(context, data, index);
        this.isSwipe = isSwipe;
        this.status = status;
    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder viewHolder) {
        View convertView = getInflater().inflate(R.layout.item_pay_account, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.root = convertView;
        holder.tvPlateNum = (TextView) viewHolder.getView(convertView, R.id.tv_plateNumber);
        holder.tvArchiveNo = (TextView) viewHolder.getView(convertView, R.id.tv_archivesNo);
        holder.tvOrderTime = (TextView) viewHolder.getView(convertView, R.id.tv_orderTime);
        holder.tvMoney = (TextView) viewHolder.getView(convertView, R.id.tv_money);
        // The holder is tagged on frameLayout, not on convertView, because getView finds the swipe
        // holder on convertView's tag and reaches this holder through it.
        viewHolder.frameLayout.setTag(holder);
        return convertView;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int itemType) {
                // The menu item height is fixed at 90dp whatever isSwipe is.
                int height = ScreenUtils.dip2px(90);
                int width = ScreenUtils.dip2px(0);
                // the delete item only gets a visible width when swiping is enabled
                if (isSwipe) {
                    width = ScreenUtils.dip2px(70);
                }
                SwipeMenuItem delectItem = new SwipeMenuItem(getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                // Only the right menu gets an item; swipeLeftMenu is left empty.
                swipeRightMenu.addMenuItem(delectItem);
            }
        };

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Requires convertView to carry a SwipeListRow.ViewHolder tag whose frameLayout carries
        // the holder set in addContentView; any other view fails these casts.
        SwipeListRow.ViewHolder swipeHolder = (SwipeListRow.ViewHolder) convertView.getTag();
        // The position is stored on every bind because the same convertView can be handed back for
        // a different position.
        swipeHolder.setMyPosition(position);
        ViewHolder holder = (ViewHolder) swipeHolder.frameLayout.getTag();
        PayInfo payInfo = getData();
        // For status 1 the plate comes from payInfo.getVehicle(); otherwise it comes from
        // getTransRecord().getVehicle(). The object that the chosen branch reads must therefore be
        // non-null.
        if (status == 1) {
            holder.tvPlateNum.setText(payInfo.getVehicle().getPlateNumber());
            holder.tvOrderTime.setText(payInfo.getSubmitTime());
            holder.tvMoney.setVisibility(View.GONE);
        } else {
            holder.tvPlateNum.setText(payInfo.getTransRecord().getVehicle().getPlateNumber());
            holder.tvOrderTime.setText(payInfo.getCreateTime());
            // Visibility is set in both branches so that a reused view does not keep the other
            // branch's state.
            holder.tvMoney.setVisibility(View.VISIBLE);
            // The amount is joined with a space and the yuan sign, so 1500 shows as "1500 元".
            holder.tvMoney.setText(payInfo.getPayAmount() + " 元");
        }
        holder.tvArchiveNo.setText(payInfo.getArchivesNo());

        // Returns the filled convertView directly without passing it through SwipeListRow.getView.
        return convertView;
    }

    /**
     * Holds the four text views of item_pay_account; it is reached only through the swipe holder's
     * frameLayout tag.
     */
    private class ViewHolder extends SwipeListRow.ViewHolder {
        private TextView tvPlateNum;
        private TextView tvArchiveNo;
        private TextView tvOrderTime;
        private TextView tvMoney;

        public ViewHolder(View view) {
            super(view);
        }
    }


}
