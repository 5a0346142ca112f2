/*
 * Shows one ReSignInfo entry as a swipe row with a price, model label, place name, source dealer
 * and call and pay buttons, plus a fixed-size delete item in the right menu. addContentView
 * inflates the layout and hangs a holder of its views on the swipe holder's frame layout. getView
 * takes that holder back, fills it from the row data with placeholder text for missing values, and
 * sets the button listeners. It then returns whatever the base SwipeListRow.getView gives for the
 * filled view. The call button opens the phone dialer with the contact's number.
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

public class ReSignInfoListRow extends SwipeListRow<ReSignInfo> {

    /**
     * Kept so that the call button listener can start the dialer activity.
     */
    private Context context;

    public ReSignInfoListRow(Context context, ReSignInfo data, int index) {
        super(context, data, index);
        this.context = context;

    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder viewHolder) {
        View convertView = getInflater().inflate(R.layout.item_re_sign, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.root = convertView;
        holder.tvPlateNum = (TextView) viewHolder.getView(convertView, R.id.tv_plate_num);
        holder.tvPrice = (TextView) viewHolder.getView(convertView, R.id.tv_price);
        holder.tvModel = (TextView) viewHolder.getView(convertView, R.id.tv_model);
        holder.tvAddress = (TextView) viewHolder.getView(convertView, R.id.tv_address);
        holder.tvFrom = (TextView) viewHolder.getView(convertView, R.id.tv_from);
        holder.tvFromName = (TextView) viewHolder.getView(convertView, R.id.tv_from_name);
        holder.imCall = (ImageButton) viewHolder.getView(convertView, R.id.im_call);
        holder.imPay = (ImageButton) viewHolder.getView(convertView, R.id.im_pay);
        viewHolder.frameLayout.setTag(holder);
        return convertView;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int itemType) {
                // Fixed size of 130dp high by 70dp wide, with no condition on the width.
                int height = ScreenUtils.dip2px(130);
                int width = ScreenUtils.dip2px(70);
                SwipeMenuItem delectItem = new SwipeMenuItem(getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(delectItem);
            }
        };

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same precondition as in addContentView's pairing: convertView's tag must be the swipe
        // holder, and its frameLayout tag must be this row's holder.
        SwipeListRow.ViewHolder swipeHolder = (SwipeListRow.ViewHolder) convertView.getTag();
        swipeHolder.setMyPosition(position);
        ViewHolder holder = (ViewHolder) swipeHolder.frameLayout.getTag();
        final ReSignInfo reSignInfo = getData();
        holder.tvPlateNum.setText(reSignInfo.getPlateNumber());
        // The price is turned into a string and checked for null or empty text, then parsed with
        // Float.parseFloat and formatted by PriceUtil.toScientificNotation. The text must
        // therefore be numeric, such as "12.5"; a null or empty price shows 暂无 instead.
        if (reSignInfo.getPrice() != null && !StringUtils.isNullOrEmpty(reSignInfo.getPrice().toString())) {
            holder.tvPrice.setText(PriceUtil.toScientificNotation
                    (Float.parseFloat(reSignInfo.getPrice().toString())));
        } else {
            holder.tvPrice.setText("暂无");
        }
        // A null or empty label, and likewise a null or empty name further down, each show "--".
        if (StringUtils.isNullOrEmpty(reSignInfo.getLabelText())) {
            holder.tvModel.setText("--");
        } else {
            holder.tvModel.setText(reSignInfo.getLabelText());
        }
        if (StringUtils.isNullOrEmpty(reSignInfo.getName())) {
            holder.tvAddress.setText("--");
        } else {
            holder.tvAddress.setText(reSignInfo.getName());
        }
        holder.tvFromName.setText("来源:");
        String phone = "";
        // tvFrom is written only when both the contact and the car dealer are non-null, and the
        // phone is read only from the contact.
        if (reSignInfo.getContact() != null) {
            if (reSignInfo.getCarDealer() != null) {
                holder.tvFrom.setText(reSignInfo.getCarDealer().getUserName());
            }
            phone = reSignInfo.getContact().getPhone();
        }
        // Copied into a final local so the anonymous listener can capture it. With no contact it
        // stays "", and the dialer opens with just "tel:".
        final String finalPhone = phone;
        // A new listener is set on each bind, so the button dials the phone of the entry currently
        // bound to this view.
        holder.imCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalPhone));
                context.startActivity(intent);
            }
        });
        holder.imPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The filled convertView is handed to SwipeListRow.getView, and its result is what this
        // method returns.
        return super.getView(position, convertView, parent);

    }

    /**
     * Holds the views of item_re_sign, including both image buttons; it is stored on the swipe
     * holder's frameLayout tag.
     */
    private class ViewHolder extends SwipeListRow.ViewHolder {
        TextView tvPlateNum;
        TextView tvPrice;
        TextView tvModel;
        TextView tvAddress;
        TextView tvFrom;
        TextView tvFromName;
        ImageButton imCall;
        ImageButton imPay;


        public ViewHolder(View view) {
            super(view);
        }
    }


}
