/*
 * Binds one ReSignInfo record into a swipeable list row that shows the plate number, buyer price,
 * label, name and source, with a dial button and a right-swipe delete item. addContentView
 * inflates the item layout once and stores a row-specific ViewHolder in the base holder's
 * frameLayout tag. getView later gets that holder back through the convertView tag, fills it from
 * getData() and then hands the view to the base getView. setSwipeMenu supplies the creator the
 * base class uses to build the menus.
 */
package com.quatator.usedcar.function.mine.adapter.row;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.swipe_menu_row.SwipeListRow;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenu;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuCreator;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItem;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.mine.bean.ReSignInfo;
import com.quatator.usedcar.util.PriceUtil;

public class BuyerReSignInfoListRow extends SwipeListRow<ReSignInfo> {
    /**
     * Kept so the call button's click listener can start the dial activity.
     */
    private Context context;

    public BuyerReSignInfoListRow(Context context, ReSignInfo data, int position) {
        super(context, data, position);
        this.context = context;
    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder holder) {
        View contentView = getInflater().inflate(R.layout.item_re_sign, null);

        ViewHolder myViewHolder = new ViewHolder(contentView);
        myViewHolder.root = contentView;

        myViewHolder.tvPlateNum = holder.getView(contentView, R.id.tv_plate_num);
        myViewHolder.tvPrice = holder.getView(contentView, R.id.tv_price);
        myViewHolder.tvModel = holder.getView(contentView, R.id.tv_model);
        myViewHolder.tvAddress = holder.getView(contentView, R.id.tv_address);
        myViewHolder.tvFrom = holder.getView(contentView, R.id.tv_from);
        myViewHolder.tvFromName = holder.getView(contentView, R.id.tv_from_name);

        myViewHolder.imCall = holder.getView(contentView, R.id.im_call);
        myViewHolder.imPay = holder.getView(contentView, R.id.im_pay);

        // getView finds this holder again only through holder.frameLayout's tag, so the tag must
        // be set here before any bind; without it getView would get null and fail on the first
        // field access.
        holder.frameLayout.setTag(myViewHolder);
        return contentView;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                // The one menu item is 130 high and 70 wide, both converted by ScreenUtils.dip2px.
                // It goes to the right-side menu only, so the left menu stays empty.
                int height = ScreenUtils.dip2px(130);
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base row stored its holder as convertView's tag; setMyPosition records the current
        // index on it before binding.
        SwipeListRow<ReSignInfo>.ViewHolder holder = (SwipeListRow.ViewHolder) convertView.getTag();
        holder.setMyPosition(position);
        final ViewHolder rowViewHolder = (ViewHolder) holder.frameLayout.getTag();
        ReSignInfo info = getData();

        rowViewHolder.tvPlateNum.setText(info.getPlateNumber());
        // The price is formatted only when it exists and its string form is non-empty. Its string
        // is parsed again as a float, so a non-numeric string throws NumberFormatException; a
        // missing price shows a fixed placeholder text instead.
        if (info.getBuyer().getPrice() != null && !StringUtils.isNullOrEmpty(info.getBuyer().getPrice().toString())) {
            rowViewHolder.tvPrice.setText(PriceUtil.toScientificNotation(Float.parseFloat(info.getBuyer().getPrice().toString())));
        }else {
            rowViewHolder.tvPrice.setText("暂无");
        }
        // A null or empty label or name falls back to a dash, so the row never shows blank fields.
        if (StringUtils.isNullOrEmpty(info.getLabelText())){
            rowViewHolder.tvModel.setText("--");
        }else {
            rowViewHolder.tvModel.setText(info.getLabelText());
        }
        if (StringUtils.isNullOrEmpty(info.getName())) {
            rowViewHolder.tvAddress.setText("--");
        } else {
            rowViewHolder.tvAddress.setText(info.getName());
        }
        rowViewHolder.tvFromName.setText("来源:");
        // Declared final so the click listener below can capture it. It stays an empty string when
        // getContact() is null, which dials a bare tel: URI.
        final String phone;
        if (info.getContact() != null) {
            // tvFrom is written only when a car dealer is present; otherwise it keeps whatever
            // text it already had.
            if (info.getBuyer().getCarDealer() != null) {
                rowViewHolder.tvFrom.setText(info.getBuyer().getCarDealer().getUserName());
            }
            phone = info.getBuyer().getPhone();
        }else {
            phone = "";
        }

        // The listener is replaced on every bind, so the captured phone always belongs to the
        // record bound last.
        rowViewHolder.imCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        });

        rowViewHolder.imPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The base getView completes the swipe-row setup on the same convertView after the fields
        // are bound.
        return super.getView(position, convertView, parent);
    }

    /**
     * Filled in addContentView and reached in getView through frameLayout's tag, not through
     * convertView's tag.
     */
    private class ViewHolder extends SwipeListRow.ViewHolder {
        private TextView tvPlateNum;
        private TextView tvPrice;
        private TextView tvModel;
        private TextView tvAddress;
        private TextView tvFrom;
        private TextView tvFromName;

        private ImageButton imCall;
        private ImageButton imPay;

        public ViewHolder(View convertView) {
            super(convertView);
        }
    }
}
