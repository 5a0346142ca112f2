/*
 * Shows one item of an order passed in by intent. It reads the serialized OrderInfo and an item
 * index, builds label and value rows from that item and its order, and puts the order number and
 * the item's price in the header. onCreate must read the intent before initView, because refreshUI
 * runs inside initView and dereferences both orderInfo and position.
 */
package com.quatator.usedcar.function.iccard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetOrderDetailsResponse;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.model.GetBaseModelImpl;
import com.quatator.usedcar.function.mine.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 账单详情
 */
public class TradeDetailInfoActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {
    private TextView tvOrderNum;
    private TextView tvAmount;
    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private List<ItemBean> itemBeans = new ArrayList<>();
    private GetOrderDetailsResponse.OrderInfo orderInfo;
    /**
     * This is the index into orderInfo.getItems() of the item shown. It defaults to 0 when the
     * extra is absent.
     */
    private int position;

    public static void startActivity(Context mContext, GetOrderDetailsResponse.OrderInfo orderInfo, int position) {
        Intent intent = new Intent(mContext, TradeDetailInfoActivity.class);
        // The receiver reads this extra with getSerializableExtra, so OrderInfo has to travel as a
        // Serializable.
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_info_layout);
        initIntentData();
        initNavigation();
        initView();
    }


    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(appRowAdapter);
        tvOrderNum = findView(R.id.tv_order_num);
        tvAmount = findView(R.id.tv_amount);
        // The rows can be built immediately because initIntentData has already filled orderInfo
        // and position.
        refreshUI();
    }


    private void initNavigation() {
        setTitle("消费明细");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initIntentData() {
        orderInfo = (GetOrderDetailsResponse.OrderInfo) getIntent().getSerializableExtra("orderInfo");
        position = getIntent().getIntExtra("position", 0);
    }

    private void refreshUI() {
        itemBeans.clear();
        itemBeans.add(new ItemBean("订单状态", 0, false, "支付成功"));
        // get(position) throws if position is outside the item list, so callers must pass a valid
        // row index.
        itemBeans.add(new ItemBean("流水号", 0, false, orderInfo.getItems().get(position).getArchivesNo()));
        // The bill number and plate number rows are added only when non-empty, so the list holds
        // five to seven rows.
        if (!StringUtils.isNullOrEmpty(orderInfo.getItems().get(position).getBillNo())) {
            itemBeans.add(new ItemBean("发票号", 0, false, orderInfo.getItems().get(position).getBillNo()));
        }
        if (!StringUtils.isNullOrEmpty(orderInfo.getItems().get(position).getPlateNumber())) {
            itemBeans.add(new ItemBean("车牌号", 0, false, orderInfo.getItems().get(position).getPlateNumber()));
        }
        // This screen formats the order time with a two-digit year, unlike TradeInfoActivity.
        itemBeans.add(new ItemBean("时间", 0, false, TimeUtils.format(orderInfo.getCreateTime(), "yy-MM-dd HH:mm:ss")));
        itemBeans.add(new ItemBean("账单分类", 0, false, orderInfo.getItems().get(position).getProductName()));
        itemBeans.add(new ItemBean("订单号", 0, false, orderInfo.getOrderNo()));
        // The adapter is cleared and refilled from itemBeans, then notified so the RecyclerView
        // redraws.
        appRowAdapter.clear();
        appRowAdapter.addMineItemList(itemBeans);
        appRowAdapter.notifyDataSetChanged();
        tvOrderNum.setText(orderInfo.getOrderNo());
        // The price string is parsed and divided by 100, then shown via float-to-string. For
        // example, "1250" shows as "12.5". A non-numeric value throws NumberFormatException.
        tvAmount.setText(Float.parseFloat(orderInfo.getItems().get(position).getTprice()) / 100 + "");
    }
}
