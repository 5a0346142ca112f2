/*
 * Renders one used-car entry of the home list inside a swipeable row. addContentView inflates the
 * layout and stores a holder of its views as the frame layout's tag, and getView reads that tag
 * back to fill the views from the CarInfo. The right swipe menu holds one red delete item, 70dp
 * wide when swiping is allowed and 0 wide otherwise. The name shown depends on the merchant type
 * from MerchantInfoManager. Approval or expiry text appears only when the row was built with the
 * status and current-date constructor and the MarketInfoManager flags enable it.
 */
package com.quatator.usedcar.function.home.adapter.row;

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
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.util.PriceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 首页车辆信息列表的Row
 */
public class CarInfoListRow extends SwipeListRow<CarInfo> {
    private boolean isSwipe;
    private Context context;
    /**
     * Compared in milliseconds with the parsed submit time, and -1 turns the expiry check off; the
     * short constructor leaves this 0 and status null, so it shows neither approval nor expiry
     * text.
     */
    private long currentDate;
    private String status;

    public CarInfoListRow(Context context, CarInfo data, boolean isSwipe,int scrollState) {
        super(context, data, scrollState);
        this.context = context;
        this.isSwipe = isSwipe;
    }

    /**
     * 带车辆状态和当前时间，用于显示审批和过期信息
     * @param context
     * @param data
     * @param isSwipe true:允许侧滑
     * @param status 车辆状态
     * @param currentDate 当前时间
     * @param scrollState 行类型
     */
    public CarInfoListRow(Context context, CarInfo data, boolean isSwipe,String status,long currentDate,int scrollState) {
        super(context, data, scrollState);
        this.context = context;
        this.isSwipe = isSwipe;
        this.status = status;
        this.currentDate = currentDate;
    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder holder) {
        View view = getInflater().inflate(R.layout.row_car_list_layout, null);
        ViewHolder vh = new ViewHolder(view);
        vh.root = view;
        vh.tvPlateNum = (TextView) holder.getView(view,R.id.tv_plate_num);
        vh.tvPrice = (TextView) holder.getView(view,R.id.tv_price);
        vh.tvModel = (TextView) holder.getView(view, R.id.tv_model);
        vh.tvAddress = (TextView) holder.getView(view, R.id.tv_address);
        vh.tvFrom = (TextView) holder.getView(view,R.id.tv_from);
        vh.tvFromName = (TextView) holder.getView(view, R.id.tv_from_name);
        vh.imCall = (ImageButton) holder.getView(view,R.id.im_call);
        vh.imPay = (ImageButton) holder.getView(view,R.id.im_pay);
        vh.leaderName = (TextView) holder.getView(view, R.id.tv_leader_name);
        holder.frameLayout.setTag(vh);
        return view;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int menuwidth = ScreenUtils.dip2px(130);
                // With isSwipe false the delete item is still added, but it is 0 pixels wide;
                // menuwidth, 130dp, is used as the item height.
                int itemWidth = isSwipe? ScreenUtils.dip2px(70) : ScreenUtils.dip2px(0);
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
        // convertView's tag must be the base ViewHolder, and its frameLayout tag must be the inner
        // ViewHolder set in addContentView, or these casts fail.
        SwipeListRow.ViewHolder vh = (SwipeListRow.ViewHolder) convertView.getTag();
        vh.setMyPosition(position);

        ViewHolder row_car_info = (ViewHolder) vh.frameLayout.getTag();

        CarInfo data = getData();
        row_car_info.tvPlateNum.setText(data.getPlateNumber());
        if (!StringUtils.isNullOrEmpty(data.getPrice())){
            // Float.parseFloat throws NumberFormatException on a non-numeric price; a null or
            // empty price shows "暂无" instead.
            row_car_info.tvPrice.setText(PriceUtil.toScientificNotation(Float.parseFloat(data.getPrice())));
        }else{
            row_car_info.tvPrice.setText("暂无");
        }
        if(StringUtils.isNullOrEmpty(data.getLabelText())){
            row_car_info.tvModel.setText("--");
        }else {
            row_car_info.tvModel.setText(data.getLabelText());
        }
        if (StringUtils.isNullOrEmpty(data.getCarAddress())){
            row_car_info.tvAddress.setText("--");
        }else {
            row_car_info.tvAddress.setText(data.getCarAddress());
        }
        // Stays empty if the chosen dealer or contact object is null, and the dial intent then
        // carries only "tel:".
        String phone = "";
        //类型为01时显示车商名字和电话
        if(MerchantInfoManager.get().getMerchantInfo().getType().equals("01")){
            row_car_info.tvFromName.setText("来源:");
            if (data.getCarDealer() != null){
                row_car_info.tvFrom.setText(data.getCarDealer().getUserName());
                phone = data.getCarDealer().getTelephone();
            }
        //否则显示联系人名字和电话
        }else{
            row_car_info.tvFromName.setText("联系人:");
            if ( data.getContact() != null){
                row_car_info.tvFrom.setText(data.getContact().getName());
                phone = data.getContact().getPhone();
            }
        }
        //需要显示领导信息
        if(("0".equals(status) || "1".equals(status)) && data.getLeader() != null){
            // Approval text needs status "0" or "1", a non-null leader and the market isLeader
            // flag "1"; for example, status "1" with leader name X shows "X已审批" in green.
            if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsLeader())){
                row_car_info.leaderName.setText(data.getLeader().getUserName() + "已审批");
                row_car_info.leaderName.setTextColor(Color.GREEN);
            }
        }
        //需要显示过期信息
        if("3".equals(status) && currentDate != -1){
            if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsEndDate())){
                // The submit time must match this pattern; a ParseException is only printed and
                // leaves the label unchanged.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Long date       = sdf.parse(data.getSubmitTime()).getTime();
                    // Days left are 30 minus the elapsed days rounded up. If the submission was
                    // 28.2 days before currentDate, ceil gives 29 and diff is 1.0, shown as
                    // "1天后过期". After 10 days diff is 20, so no text is set, but the colour is
                    // still set to red.
                    Double diffDate = 30.0-Math.ceil((currentDate-date)/1000.0/60.0/60.0/24.0);
                    if(diffDate<=0){
                        row_car_info.leaderName.setText("已过期");
                    }else if(diffDate>0 && diffDate<=3){
                        row_car_info.leaderName.setText(diffDate.intValue() + "天后过期");
                    }
                    row_car_info.leaderName.setTextColor(Color.RED);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // A final copy, so the anonymous click listener can capture the phone number chosen above.
        final String p = phone;
        //拨打电话
        row_car_info.imCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+p));
                context.startActivity(intent);
            }
        });
        //支付 暂时未开通
        row_car_info.imPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The base SwipeListRow completes the view after this row's content has been bound.
        return super.getView(position, convertView, parent);
    }

    /**
     * Holds the inflated content views; it lives as the tag of the base holder's frameLayout,
     * separate from the base holder stored on convertView.
     */
    private class ViewHolder extends SwipeListRow.ViewHolder {
        TextView tvPlateNum;//车牌号
        TextView tvPrice;//价格
        TextView tvModel;//型号
        TextView tvFrom;//来源
        TextView tvFromName;
        TextView tvAddress;//地址
        ImageButton imCall;//打电话
        ImageButton imPay;//支付
        TextView leaderName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
