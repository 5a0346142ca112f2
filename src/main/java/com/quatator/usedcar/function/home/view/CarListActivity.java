/*
 * Shows a paged, pull-to-refresh list of car trade records for one ServiceStates filter passed in
 * the launching Intent, with search, a source filter, swipe-to-delete and routing of row taps to
 * agreement or detail screens. Refresh and load-more both go through getCarList, which for status
 * "3" first asks the model for the server date and only then loads the page. The model answers
 * through the View callbacks, which fill carInfoList and rebuild the adapter with updateListUI.
 * The page index, carInfoList, isDealers, currentDate and deletePosition are shared between the UI
 * listeners and these callbacks. Search results replace the list and switch load-more off until
 * the next successful refresh re-enables it.
 */
package com.quatator.usedcar.function.home.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.cptr.loadmore.OnLoadMoreListener;
import cn.almevik.uilib.cptr.recyclerview.RecyclerAdapterWithHF;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuBridge;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItemClickListener;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuRecyclerView;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.response.DeleteTradeResponse;
import com.quatator.usedcar.api.datamodel.response.GetCarListResponse;
import com.quatator.usedcar.api.datamodel.response.GetCurrentDateResponse;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.dialog.DialogUtils;
import com.quatator.usedcar.common.popup.AppTextIconPopupWindow;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoWeixinActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerPDFActivity;
import com.quatator.usedcar.function.car.view.CarInfoActivity;
import com.quatator.usedcar.function.home.bean.CarImage;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.bean.ServiceStates;
import com.quatator.usedcar.function.home.model.CarListModel;
import com.quatator.usedcar.function.home.presenter.CarListPresenter;
import com.quatator.usedcar.function.sellerEnterInfo.view.PDFActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表页面
 */
public class CarListActivity extends AppMVPBaseActivity<CarListPresenter.View, CarListModel> implements CarListPresenter.View {

    /**
     * Hosts both pull-to-refresh and load-more; its isRefreshing and isLoadingMore flags are
     * checked so the two never start a request at the same time.
     */
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayout llNoData;
    private LinearLayout llHaveData;
    /**
     * Wrapped in RecyclerAdapterWithHF for the list, and refilled from carInfoList every time the
     * list changes.
     */
    private AppRowAdapter appRowAdapter;
    private EditText etSearch;
    private ImageButton ibSearch;
    private ImageButton ibBack;
    private TextView tvFrom;
    /**
     * Zero-based index of the last requested page: reset to 0 on refresh, raised by load-more, and
     * lowered again when a load-more fails.
     */
    private int page = 0;
    /**
     * Read from the Intent; its tag, status, time and name drive every query, the title and the
     * tap routing.
     */
    private ServiceStates serviceStates;
    private GetCarListResponse.PageInfo pageInfo;
    /**
     * Accumulates rows across pages and is the only source for the adapter and for the position
     * lookups in taps and deletes.
     */
    private List<CarInfo> carInfoList = new ArrayList<CarInfo>();
    /**
     * Index in carInfoList of the row whose delete request is pending; set from the swipe menu
     * before the request and read by deleteTradeSuccess to drop that row.
     */
    private int deletePosition;
    /**
     * Becomes true only when the status is "3", and is handed to the adapter with each refill.
     */
    private boolean isSwipe = false;
    /**
     * 是否按照车商来源来查询
     */
    private boolean isDealers = false;
    /**
     * Millisecond time handed to the adapter; -1 until getCurrentDate answers, and the device
     * clock when the server date is missing or cannot be parsed.
     */
    private long currentDate = -1;

    /**
     * The extra key must match the one read in initIntentExtra.
     */
    public static void startActivity(Context context, ServiceStates serviceStates){
        Intent intent = new Intent(context, CarListActivity.class);
        intent.putExtra("serviceStates", serviceStates);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list_layout);
        // Runs first because initView reads serviceStates, and initSearchUI runs before initView
        // because the first refresh clears etSearch.
        initIntentExtra();
        initNavigation();
        initSearchUI();
        initView();
    }

    private void initNavigation() {
        getNavigationBar().setVisibility(View.GONE);
        tvFrom = findView(R.id.tv_from);
        // Merchant type "60" hides the source selector, so isDealers keeps its default of false.
        if(MerchantInfoManager.get().getMerchantInfo().getType().equals("60")){
            tvFrom.setVisibility(View.GONE);
        }
        tvFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap; each option sets isDealers and then calls
                // autoRefresh, which runs onRefreshBegin and reloads from page 0 with the new
                // flag.
                AppTextIconPopupWindow popupWindow = new AppTextIconPopupWindow(getThisActivity());
                popupWindow.setOffsetY(ScreenUtils.dip2px(20));
                popupWindow.addTextItem(0, "全部来源", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDealers = false;
                        ptrClassicFrameLayout.autoRefresh();
                        tvFrom.setText("全部来源");
                        popupWindow.dismiss();
                    }
                });
                popupWindow.addTextItem(0, "车商来源", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDealers = true;
                        ptrClassicFrameLayout.autoRefresh();
                        tvFrom.setText("车商来源");
                        popupWindow.dismiss();
                    }
                });
                popupWindow.show(v);
            }
        });
    }

    private void initIntentExtra(){
        serviceStates = (ServiceStates) getIntent().getParcelableExtra("serviceStates");
        // Status "3" is the only case that turns on the swipe menu.
        if(serviceStates.getStatus().equals("3")){
            isSwipe = true;
        }
    }

    private void initSearchUI() {
        etSearch = findView(R.id.et_search);
        ibSearch = findView(R.id.ib_search);
        // The hint shows the market's plate prefix, which the user is told to leave out.
        etSearch.setHint("搜索流水号/车牌号(省略" + MarketInfoManager.get().getMarketInfo().getPrefix() + ")");
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String queryCode = etSearch.getEditableText().toString().trim();
                //如果搜索框内容为空直接提示文字
                if(StringUtils.strictNullOrEmpty(queryCode)){
                    ToastUtil.showShortToast("请输入流水号或车牌号");
                    return;
                }
                //车牌号查询，自动拼接车牌前缀
                if(queryCode.length() == 5 || queryCode.length() == 6){
                    LoadingProgressDialog.show(getThisActivity(), false, "正在搜索中");
                    mModel.searchCarInfoByPlateNum(MarketInfoManager.get().getMarketInfo().getPrefix() + queryCode);
                }else if(queryCode.length() == 16){//流水号查询
                    LoadingProgressDialog.show(getThisActivity(), false, "正在搜索中");
                    mModel.searchCarInfoByPlateNum(queryCode);
                }else {//提示用户请输入正确的字符串
                    ToastUtil.showShortToast("请输入正确流水号或车牌号");
                }
            }
        });
    }

    private void initView() {
        setTitle(serviceStates.getName());
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        appRowAdapter = new AppRowAdapter(getThisActivity());
        RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(appRowAdapter);

        recyclerView.setAdapter(recyclerAdapterWithHF);
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing the search box makes a refresh show the unfiltered list again.
                etSearch.setText("");
                //下拉刷新时当没有正在加载更多时才进行下拉刷新操作
                if(!ptrClassicFrameLayout.isLoadingMore()){
                    //下拉刷新清空一下页面的page参数
                    page = 0;
                    //清空用于显示的集合
                    carInfoList.clear();
                    getCarList(serviceStates.getTag(), serviceStates.getStatus(), serviceStates.getTime(), page, isDealers);
                }
            }
        });

        ptrClassicFrameLayout.setLoadMoreEnable(true);//设置是否支持加载更多功能
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if(!ptrClassicFrameLayout.isRefreshing()){//加载更多前提是当前不是正在刷新
                    // The page is raised before the request; getCarListFail lowers it back, so a
                    // failed page is requested again on the next load-more.
                    page++;
                    getCarList(serviceStates.getTag(), serviceStates.getStatus(), serviceStates.getTime(), page, isDealers);
                }
            }
        });

        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getStatus() 值为"-" ,是全程买车协议
                if(serviceStates.getStatus().equals("-")) {
                    BuyerInfoActivity.startActivity(getThisActivity(), carInfoList.get(position));
                }else if (serviceStates.getStatus().equals("wx_buyer")){// 待APP签署买车协议
                    BuyerInfoWeixinActivity.startActivity(getThisActivity(),carInfoList.get(position));
                }else {
                    // The condition below dereferences getBuyer() and its fields; if anything in
                    // it throws, the catch repeats the routing using only isSign, the sign setting
                    // and the status.
                    try {
                        //买方信息中含有"已退回"时不进入协议页面
                        if (isSign(carInfoList.get(position)) && AppClientSetting.isSign() && serviceStates.getStatus().equals("3")
                                && !TextUtils.isEmpty(carInfoList.get(position).getBuyer().getTarget())
                                && carInfoList.get(position).getBuyer().getTarget().indexOf("已退回") == -1
                                && !TextUtils.isEmpty(carInfoList.get(position).getBuyer().getCertAddress())
                                && carInfoList.get(position).getBuyer().getCertAddress().indexOf("已退回") == -1) {
                            // All signing conditions hold: inStatus and status rows open the
                            // seller agreement for editing, while outStatus rows open the buyer
                            // agreement when the market's isAppBuyer is "1".
                            if ("inStatus".equals(serviceStates.getTag()) || "status".equals(serviceStates.getTag())) { // 进场卖车协议
                                PDFActivity.startActivity(getThisActivity(), carInfoList.get(position), "modify");
                            } else if ("outStatus".equals(serviceStates.getTag())) {//过户买车协议
                                if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())) {
                                    BuyerPDFActivity.startActivity(getThisActivity(), carInfoList.get(position), "modify");
                                } else {
                                    PDFActivity.startActivity(getThisActivity(), carInfoList.get(position), "modify");
                                }
                            }
                        }
                        else if(!("inStatus".equals(serviceStates.getTag()) || "status".equals(serviceStates.getTag()))){
                            // Among tags other than inStatus and status, only outStatus opens the
                            // detail screen, in mode 1; any other tag opens nothing.
                            if ("outStatus".equals(serviceStates.getTag())) { //过户车辆信息
                                CarInfoActivity.startActivity(getThisActivity(), carInfoList.get(position), 1);
                            }
                        } else { //进场
                            // inStatus and status rows that do not qualify for signing open the
                            // detail screen in mode 0.
                            CarInfoActivity.startActivity(getThisActivity(), carInfoList.get(position), 0);
                        }

                    } catch (Exception e) {
                        // Fallback without the buyer target and certificate-address checks.
                        if (isSign(carInfoList.get(position)) && AppClientSetting.isSign() && serviceStates.getStatus().equals("3")) {
                            if ("inStatus".equals(serviceStates.getTag()) || "status".equals(serviceStates.getTag())) { //进场卖车协议
                                PDFActivity.startActivity(getThisActivity(), carInfoList.get(position), "modify");
                            } else if ("outStatus".equals(serviceStates.getTag())) {//过户买车协议
                                if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())) {
                                    BuyerPDFActivity.startActivity(getThisActivity(), carInfoList.get(position), "modify");
                                } else {
                                    PDFActivity.startActivity(getThisActivity(), carInfoList.get(position), "modify");
                                }
                            }
                        } else if(!("inStatus".equals(serviceStates.getTag()) || "status".equals(serviceStates.getTag()))){
                            if ("outStatus".equals(serviceStates.getTag())) { //过户车辆信息
                                CarInfoActivity.startActivity(getThisActivity(), carInfoList.get(position), 1);
                            }
                        } else { //进场
                            CarInfoActivity.startActivity(getThisActivity(), carInfoList.get(position), 0);
                        }
                    }
                }
            }
        });
        // Looked up before the first refresh starts, because the result callbacks toggle their
        // visibility.
        llHaveData = findView(R.id.ll_have_data);
        llNoData = findView(R.id.ll_no_data);

        //获取数据
        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
        // The loading dialog shown just before stays up until a list callback hides it, which for
        // status "3" is after the date request as well.
        ptrClassicFrameLayout.autoRefresh();

        //返回按钮
        ibBack = findView(R.id.ib_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarListActivity.this.onBackPressed();
            }
        });
    }

    /**
     *  附件中存在状态为"2"的文件时返回false
     */
    private boolean isSign(CarInfo carInfo){
        // outStatus checks the buyer's attachments, other tags check the car's own; with no
        // attachments the loop is skipped and the result is true.
        if("outStatus".equals(serviceStates.getTag())){
            for (CarImage carImage: carInfo.getBuyer().getFiles().values()) {
                if("2".equals(carImage.getStatus())){
                    return false;
                }
            }
        }else{
            for (CarImage carImage: carInfo.getFiles().values()) {
                if("2".equals(carImage.getStatus())){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Switches between the empty and filled layouts from carInfoList's size, then refills the
     * adapter with the whole list.
     */
    private void updateListUI(){
        if(carInfoList.size() > 0){
            llHaveData.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }else{
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
        // Cleared first so the full list can be re-added without duplicating earlier rows.
        appRowAdapter.clear();
        appRowAdapter.addCarList(carInfoList, isSwipe,serviceStates.getStatus(), currentDate, new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, Object adapterData) {
                menuBridge.closeMenu();
                // The swiped row's adapter position is used as the carInfoList index for the
                // request and later for the removal.
                deletePosition = menuBridge.getAdapterPosition();
                if ("outStatus".equals(serviceStates.getTag())) {
                    LoadingProgressDialog.show(getThisActivity(), false, "正在删除");
                    mModel.deleteTrade(serviceStates.getTag(), carInfoList.get(deletePosition).getId() + "");
                } else {
                    LoadingProgressDialog.show(getThisActivity(), false, "正在删除");
                    mModel.deleteTrade(serviceStates.getTag(), carInfoList.get(deletePosition).getId() + "");
                }
            }
        });
        appRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCarList(String tag, String status, String time, int page, boolean isDealers) {
        // Branches on serviceStates' status rather than the status parameter.
        if(serviceStates.getStatus().equals("3")){
            //先获取服务器日期再加载列表
            mModel.getCurrentDate(tag, status, time, page, isDealers);
        }else{
            // The wx_buyer screen is queried with status "-".
            if ("wx_buyer".equals(status)) {
                status = "-";
            }

            mModel.getCarList(tag, status, time, page, isDealers);
        }
    }

    @Override
    public void getCarListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Ends the pull-to-refresh animation, whichever request this answers.
        ptrClassicFrameLayout.refreshComplete();
        llNoData.setVisibility(View.GONE);
        llHaveData.setVisibility(View.VISIBLE);
        pageInfo = (GetCarListResponse.PageInfo) responseData.getBody();
        // page is zero-based and still holds the index just requested, so load-more stays on until
        // the last page. With totalPages 3, pages 0 and 1 keep it enabled, and it switches off once
        // the response for page 2 arrives.
        ptrClassicFrameLayout.loadMoreComplete(page + 1 < pageInfo.getTotalPages());
        // Rows are appended; a refresh cleared the list beforehand, so after a refresh it holds
        // page 0 only.
        carInfoList.addAll(pageInfo.getContent());
        updateListUI();
    }

    @Override
    public void getCarListFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // Only a failed load-more rolls the page back and keeps load-more available; for example,
        // a failed request for page 2 leaves page at 1 so the next attempt asks for page 2 again.
        if(ptrClassicFrameLayout.isLoadingMore()){
            page--;
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        // Any failure shows the empty layout.
        llNoData.setVisibility(View.VISIBLE);
        llHaveData.setVisibility(View.GONE);
    }

    @Override
    public void deleteTradeSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        DeleteTradeResponse.ResponseData data = (DeleteTradeResponse.ResponseData) responseData.getBody();
        // Treated as deleted only when the body is non-empty and its code is "200"; otherwise its
        // message, if any, is shown.
        if (!StringUtils.isEmpty(data) && data.getCode().equals("200")) {
            ToastUtil.showLongToast(data.getMessage());
            // Removes the row remembered at swipe time, then refills the adapter from the
            // shortened list.
            carInfoList.remove(deletePosition);
            appRowAdapter.clear();
            // The refilled rows get a listener that, for outStatus, asks for confirmation before
            // deleting; cancelling hides the loading dialog shown just before.
            appRowAdapter.addCarList(carInfoList, isSwipe, new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, Object adapterData) {
                    menuBridge.closeMenu();
                    deletePosition = menuBridge.getAdapterPosition();
                    LoadingProgressDialog.show(getThisActivity(), false, "正在删除");
                    if ("outStatus".equals(serviceStates.getTag())) {
                        DialogUtils.showCustomAlertDialog(getThisActivity(),
                                "提示",
                                "将同时删除预审和过户数据！",
                                "确定",
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mModel.deleteTrade(serviceStates.getTag(), carInfoList.get(deletePosition).getId() + "");
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LoadingProgressDialog.hide(getThisActivity());
                                    }
                                });
                    } else {
                        mModel.deleteTrade(serviceStates.getTag(), carInfoList.get(deletePosition).getId() + "");
                    }
                }
            });
            appRowAdapter.notifyDataSetChanged();
        } else {
            if (data != null && data.getMessage() != null) {
                ToastUtil.showLongToast(data.getMessage());
            }
        }
    }

    @Override
    public void deleteTradeFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The list is left unchanged when the delete request fails.
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void searchCarInfoByPlateNumSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // A search result also ends any running pull-to-refresh animation.
        ptrClassicFrameLayout.refreshComplete();
        llNoData.setVisibility(View.GONE);
        llHaveData.setVisibility(View.VISIBLE);
        pageInfo = (GetCarListResponse.PageInfo) responseData.getBody();
        ptrClassicFrameLayout.loadMoreComplete(false);
        // A search result replaces the list rather than appending, and load-more is switched off
        // because it would fetch the unfiltered listing.
        carInfoList.clear();
        carInfoList.addAll(pageInfo.getContent());
        updateListUI();
    }

    @Override
    public void searchCarInfoByPlateNumFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        llNoData.setVisibility(View.VISIBLE);
        llHaveData.setVisibility(View.GONE);
    }

    @Override
    public void getCurrentDateSuccess(String tag, String status, String time, int page, boolean isDealers, ResponseData responseData) {
        GetCurrentDateResponse.CurrentDate currentDate = (GetCurrentDateResponse.CurrentDate) responseData.getBody();
        // The server date is expected as year-month-day and 24-hour time, for example 2020-01-02
        // 13:45:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            this.currentDate = simpleDateFormat.parse(currentDate.getDate()).getTime();
        } catch (ParseException e) {
            this.currentDate = System.currentTimeMillis();
            e.printStackTrace();
        }finally {
            // In finally, so the list still loads with the device time after a ParseException.
            mModel.getCarList(tag, status, time, page, isDealers);
        }
    }

    @Override
    public void getCurrentDateFail(String tag, String status, String time, int page, boolean isDealers, ResponseData responseData) {
        // Falls back to the device clock and still loads the page, so a failed date request does
        // not block the list.
        this.currentDate = System.currentTimeMillis();
        mModel.getCarList(tag, status, time, page, isDealers);
    }

}
