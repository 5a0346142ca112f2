/*
 * Loads one order by id and shows its status, time and number, plus a row leading to its item
 * list. initView starts mModel.getOrderDetails(id), and the reply arrives through the
 * TradeInfoPresenter.View callbacks. getOrderDetailsSuccess stores the body as orderInfo, and
 * refreshUI then rebuilds the rows and the header. Until that callback runs, orderInfo is null and
 * the list is empty, and the failure callback leaves the screen that way.
 */
package com.quatator.usedcar.function.iccard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.TimeUtils;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetOrderDetailsResponse;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.iccard.model.TradeInfoModel;
import com.quatator.usedcar.function.iccard.presenter.TradeInfoPresenter;
import com.quatator.usedcar.function.mine.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 订单详情
 */
public class TradeInfoActivity extends AppMVPBaseActivity<TradeInfoPresenter.View, TradeInfoModel> implements TradeInfoPresenter.View {

    private TextView tvOrderNum;
    private TextView tvAmount;
    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    /**
     * The rows are rebuilt on each successful load. The optional item-count row comes last.
     */
    private List<ItemBean> itemBeans = new ArrayList<>();
    private String id;
    /**
     * This stays null until getOrderDetailsSuccess runs, and it is what the item-list screen
     * receives.
     */
    private GetOrderDetailsResponse.OrderInfo orderInfo;

    public static void startActivity(Context mContext, String id) {
        Intent intent = new Intent(mContext, TradeInfoActivity.class);
        intent.putExtra("id", id);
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

        // The request starts only after the adapter and header views exist, so the success
        // callback can fill them.
        mModel.getOrderDetails(id);

        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == itemBeans.size()) {
                    TradeDetailListActivity.startActivity(getThisActivity(), orderInfo);
                }
            }
        });
    }

    private void initNavigation() {
        setTitle("消费明细");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initIntentData() {
        id = getIntent().getStringExtra("id");
    }


    @Override
    public void getOrderDetailsSuccess(ResponseData data) {
        // The response body is cast directly to OrderInfo before the rows are rebuilt.
        orderInfo = (GetOrderDetailsResponse.OrderInfo) data.getBody();
        refreshUI();
    }

    private void refreshUI() {
        itemBeans.clear();
        itemBeans.add(new ItemBean("订单状态", 0, false, "支付成功"));
        itemBeans.add(new ItemBean("时间", 0, false, TimeUtils.format(orderInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
        itemBeans.add(new ItemBean("订单号", 0, false, orderInfo.getOrderNo()));
        // The summary row appears only when the order has items, and its value is the count
        // followed by "笔", for example "3笔" for three items.
        if (orderInfo.getItems().size() > 0) {
            itemBeans.add(new ItemBean("查看账单详情", 0, true, orderInfo.getItems().size() + "笔"));
        }
        appRowAdapter.clear();
        appRowAdapter.addMineItemList(itemBeans);
        appRowAdapter.notifyDataSetChanged();
        tvOrderNum.setText(orderInfo.getOrderNo());
        // The amount string is divided by 100 before display. For example, "990" shows as "9.9".
        tvAmount.setText(Float.parseFloat(orderInfo.getAmount()) / 100 + "");
    }

    /**
     * Failure has no handling, so the screen keeps its empty list and unfilled header.
     */
    @Override
    public void getOrderDetailsFail(ResponseData data) {

    }
}
