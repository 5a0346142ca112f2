/*
 * Lists every item of an order received by intent and opens the detail screen for the tapped one.
 * initIntentData reads the serialized OrderInfo, refreshUI hands its items to the adapter, and the
 * click listener forwards the same OrderInfo with the tapped position. The intent must be read
 * before initView, because refreshUI runs inside it.
 */
package com.quatator.usedcar.function.iccard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetOrderDetailsResponse;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.model.GetBaseModelImpl;

/**
 *
 * @Description: 详情列表
 */
public class TradeDetailListActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl>  {
    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private GetOrderDetailsResponse.OrderInfo orderInfo;

    public static void startActivity(Context mContext, GetOrderDetailsResponse.OrderInfo orderInfo) {
        Intent intent = new Intent(mContext, TradeDetailListActivity.class);
        // The receiver reads this extra with getSerializableExtra, so OrderInfo is passed as a
        // Serializable.
        intent.putExtra("orderInfo", orderInfo);
        mContext.startActivity(intent);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail_list_layout);
        initIntentData();
        initNavigation();
        initView();
    }


    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(appRowAdapter);
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position becomes the item index that TradeDetailInfoActivity uses
                // with getItems().get(position). This holds while each row maps to one item in the
                // same order.
                TradeDetailInfoActivity.startActivity(getThisActivity(),orderInfo,position);
            }
        });
        refreshUI();
    }


    private void initNavigation() {
        setTitle("账单");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initIntentData() {
        orderInfo = (GetOrderDetailsResponse.OrderInfo) getIntent().getSerializableExtra("orderInfo");
    }

    /**
     * The adapter is cleared before refilling so a repeat call does not duplicate rows, then
     * notified to redraw.
     */
    private void refreshUI() {
        appRowAdapter.clear();
        appRowAdapter.addTradeInfoList(orderInfo.getItems());
        appRowAdapter.notifyDataSetChanged();
    }
}
