/*
 * Shows one archive record in a swipeable row. addContentView inflates item_record_manager and
 * keeps its four text views in a holder tagged on the frame layout. getView reads that holder back
 * and copies the plate number, arrival time, archive number and vehicle-management number from the
 * RecordInfo. The right swipe menu always has one red delete item, 70dp wide and 50dp high.
 */
package com.quatator.usedcar.function.home.adapter.row;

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
import com.quatator.usedcar.function.home.bean.RecordInfo;

/**
 * 档案管理
 */
public class RecordManagerListRow extends SwipeListRow<RecordInfo> {
    private Context context;
    /**
     * scrollState is passed on unchanged to SwipeListRow; RecordManagerAdapter supplies 2 here.
     */
    public RecordManagerListRow(Context context, RecordInfo data, int scrollState) {
        super(context, data, scrollState);
        this.context = context;
    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder holder) {
        View view = getInflater().inflate(R.layout.item_record_manager, null);
        ViewHolder vh = new ViewHolder(view);
        vh.root = view;
        vh.tvPlateNum = (TextView) holder.getView(view, R.id.tv_plate_num);
        vh.tvArchiveNo = (TextView) holder.getView(view, R.id.tv_archiveNo);
        vh.tvCheguanArchiveNo = (TextView) holder.getView(view, R.id.tv_cheguan_archiveNo);
        vh.tvDate = (TextView) holder.getView(view, R.id.tv_date);
        // getView later retrieves this holder from frameLayout, so the tag must be set before the
        // row is bound.
        holder.frameLayout.setTag(vh);
        return view;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Despite its name, menuwidth is applied as the item height.
                int menuwidth = ScreenUtils.dip2px(50);
                int itemWidth = ScreenUtils.dip2px(70);
                SwipeMenuItem item = new SwipeMenuItem(getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(itemWidth)
                        .setHeight(menuwidth);
                swipeRightMenu.addMenuItem(item);
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The casts assume convertView was set up by this row, with the holder from addContentView
        // as its frameLayout tag.
        SwipeListRow.ViewHolder vh = (SwipeListRow.ViewHolder) convertView.getTag();
        vh.setMyPosition(position);

        ViewHolder viewHolder = (ViewHolder) vh.frameLayout.getTag();
        RecordInfo data = getData();
        // Values are shown as they come, with no placeholder for null or empty fields.
        viewHolder.tvPlateNum.setText(data.getPlateNumber());
        viewHolder.tvDate.setText(data.getArriveTime());
        viewHolder.tvArchiveNo.setText(data.getArchivesNo());
        viewHolder.tvCheguanArchiveNo.setText(data.getVehicleManage());
        // The base class finishes the view once the four text fields are filled.
        return super.getView(position, convertView, parent);
    }

    private class ViewHolder extends SwipeListRow.ViewHolder {
        private TextView tvPlateNum;//车牌号
        private TextView tvArchiveNo;//档案流水号
        private TextView tvCheguanArchiveNo;//车管所档案号
        private TextView tvDate;//日期

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
