/*
 * Lists markets from the model and lets the user pick one. Loading runs through pull-to-refresh.
 * onResume triggers an automatic refresh, its handler asks the model for the list, and
 * getMarketListSuccess or getMarketListFail ends the refresh. Picking a row sets the HTTP base URL
 * from that market and closes the screen.
 */
package com.quatator.usedcar.function.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.login.bean.MarketBean;
import com.quatator.usedcar.function.login.model.SelectMarketModel;
import com.quatator.usedcar.function.login.presenter.SelectMarketPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectMarketActivity extends AppMVPBaseActivity<SelectMarketPresenter.View, SelectMarketModel> implements SelectMarketPresenter.View {

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private AppRowAdapter adapter;
    private List<MarketBean> markets = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectMarketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes 150 ms after each resume, so the list reloads every time this screen comes to
        // the front. autoRefresh runs onRefreshBegin, which starts the model request.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrClassicFrameLayout != null) {
                    ptrClassicFrameLayout.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_market);
        initNavigator();
        initView();
    }

    private void initView() {
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mModel.getMarketList();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.rv_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Draws the still-empty list so the adapter is in place before any data arrives.
        refreshUI();
    }

    private void initNavigator() {
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
        setTitle("市场选择");
    }

    private void refreshUI() {
        // Clearing first means each call rebuilds the rows from markets instead of adding them to
        // the rows already shown.
        adapter.clear();
        adapter.addSelectMarketRow(markets, new Callback<MarketBean>() {
            @Override
            public void execute(MarketBean market) {
                AppClientSetting.setHttpBaseUrl(market);
                finish();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMarketListSuccess(ResponseData response) {
        ptrClassicFrameLayout.refreshComplete();
        // Replaces the list with the response body, then redraws. On failure the previous list
        // stays on screen.
        markets = (List<MarketBean>) response.getBody();
        refreshUI();
    }

    @Override
    public void getMarketListFail(ResponseData response) {
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(response.getMessage());
    }
}
