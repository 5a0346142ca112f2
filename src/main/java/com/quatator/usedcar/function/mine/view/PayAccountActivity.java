/*
 * Shows a two-tab list of payment records (unpaid and paid), loaded page by page from the model,
 * with pull-to-refresh, load-more, tap-to-pay on unpaid rows and swipe-to-delete. onCreate builds
 * one shared PayAccountPage request. Refresh, load-more and tab clicks each set its page and call
 * mModel.getPayList with selectTitle. The presenter callbacks then append results to payInfoList
 * and rebuild the adapter through updateListUI. Tab clicks set status, isSwipe and selectTitle
 * together, and these steer row rendering and taps. A delete stores the row position in
 * selectRemovePosition so removeNotPaySuccess can drop that row.
 */
package com.quatator.usedcar.function.mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.cptr.loadmore.OnLoadMoreListener;
import cn.almevik.uilib.cptr.recyclerview.RecyclerAdapterWithHF;
import cn.almevik.uilib.magicindicator.MagicIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuBridge;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItemClickListener;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.datamodel.response.GetNotPayListResponse;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuRecyclerView;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.iccard.view.PayActivity;
import com.quatator.usedcar.function.mine.bean.PayAccountPage;
import com.quatator.usedcar.function.mine.bean.PayInfo;
import com.quatator.usedcar.function.mine.model.PayAccountModel;
import com.quatator.usedcar.function.mine.presenter.PayAccountPresenter;

import java.util.ArrayList;
import java.util.List;

public class PayAccountActivity extends AppMVPBaseActivity<PayAccountPresenter.View, PayAccountModel>
        implements PayAccountPresenter.View {
    private MagicIndicator magicIndicator;
    /**
     * Tab labels ("unpaid", "paid"); the array length also sets the tab count and each tab's width
     * in initMagicIndicator.
     */
    private String[] titles = {"未支付","已支付"};
    private LinearLayout llHaveData;
    private LinearLayout llNoData;
    /**
     * Zero-based page index of the latest request; set to 0 on refresh or tab switch, raised by
     * load-more and rolled back by getPayListFailed.
     */
    private int page = 0;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private SwipeMenuRecyclerView recyclerView;
    private AppRowAdapter payAccountAdapter;
    /**
     * Tab index passed to getPayList with the page request: 0 for unpaid, 1 for paid.
     */
    private int selectTitle = 0;
    /**
     * Rows gathered across pages; tap and delete handlers use adapter positions directly as
     * indexes here, so it must stay in step with the adapter contents.
     */
    private List<PayInfo> payInfoList = new ArrayList<>();
    /**
     * One request object reused for every fetch; after construction only its page is changed.
     */
    private PayAccountPage payAccountPage;
    /**
     * Row mode handed to the adapter: 1 on the unpaid tab, 2 on the paid tab; item taps open
     * payment only when it is 1.
     */
    private int status = 1;
    /**
     * Whether rows get the swipe delete menu; true only on the unpaid tab.
     */
    private boolean isSwipe = true;
    /**
     * Position of the row whose delete request is in flight, read back in removeNotPaySuccess.
     */
    private int selectRemovePosition;

    public static void startActivity(Context context){
        Intent intent = new Intent(context,PayAccountActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);

        // The stored phone string is used as the store number, or empty if none is stored.
        String storeNo = SPUtils.getString(SPKeyPool.Howie.class,SPKeyPool.Howie.PHONE,"");
        String staffNo = MerchantInfoManager.get().getMerchantInfo().getLoginId();
        // Page size 15, starting at page 0, newest createTime first; it must exist before
        // initView, whose autoRefresh leads to a fetch that reads it.
        payAccountPage = new PayAccountPage(page,15,staffNo,storeNo,"createTime,Desc");
        initIntentExtra();
        // initView must run before initMagicIndicator, which uses magicIndicator and
        // ptrClassicFrameLayout found here.
        initView();
        initNavigator();
        initMagicIndicator();
    }

    private void initNavigator() {
        setTitle("支付记录");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initIntentExtra() {

    }

    private void initView() {
        magicIndicator = findView(R.id.magic_indicator);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        payAccountAdapter = new AppRowAdapter(getThisActivity());
        RecyclerAdapterWithHF wrapHFAdapter = new RecyclerAdapterWithHF(payAccountAdapter);
        recyclerView.setAdapter(wrapHFAdapter);
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skipped while a load-more is running, so the two fetches don't both change page
                // and payInfoList.
                if(!ptrClassicFrameLayout.isLoadingMore()){
                    page = 0;
                    // The list is emptied first because getPayListSuccess appends, so a refresh
                    // starts from nothing.
                    payInfoList.clear();
                    payAccountAdapter.clear();
                    payAccountAdapter.notifyDataSetChanged();
                    payAccountPage.setPage(page);
                    mModel.getPayList(payAccountPage,selectTitle);
                }
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Ignored during a refresh; page advances before the request and getPayListFailed
                // moves it back if the request fails.
                if(!ptrClassicFrameLayout.isRefreshing()){
                    page = page + 1;
                    payAccountPage.setPage(page);
                    mModel.getPayList(payAccountPage,selectTitle);
                }
            }
        });

        payAccountAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only unpaid rows open the payment screen, built from the tapped record's id,
                // plate number and archive number.
                if (status == 1){
                    PayInfo payInfo = payInfoList.get(position);
                    CarInfo carInfo = new CarInfo();
                    carInfo.setId(payInfo.getId());
                    carInfo.setPlateNumber(payInfo.getVehicle().getPlateNumber());
                    carInfo.setArchivesNo(payInfo.getArchivesNo());
                    PayActivity.startActivity(getThisActivity(),carInfo);
                }
            }
        });

        llHaveData = findView(R.id.ll_have_data);
        llNoData = findView(R.id.ll_no_data);
        // Hidden again by getPayListSuccess or getPayListFailed.
        LoadingProgressDialog.show(getThisActivity(),false,"获取中");
        // autoRefresh runs onRefreshBegin above, which issues the first fetch for tab 0.
        ptrClassicFrameLayout.autoRefresh();
        RelativeLayout rlTips = findView(R.id.rl_new_tips);
        // The tips banner shows until tapped once; the tap stores false, so it stays hidden on
        // later visits.
        if (SPUtils.getBoolean(SPKeyPool.Howie.class,SPKeyPool.Howie.INIT_PAY_ACCOUNT_TIPS,true)) {
            rlTips.setVisibility(View.VISIBLE);

            rlTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlTips.setVisibility(View.GONE);
                    SPUtils.put(SPKeyPool.Howie.class,SPKeyPool.Howie.INIT_PAY_ACCOUNT_TIPS,false);
                }
            });
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout navigatorTitleView = (LinearLayout) inflater.inflate(R.layout.item_pay_account_audit_indicator_title, null);
                final TextView tvTitle = navigatorTitleView.findViewById(R.id.tv);
                final View line = navigatorTitleView.findViewById(R.id.view);
                final FrameLayout frameLayout = navigatorTitleView.findViewById(R.id.frameLayout);
                tvTitle.setText(titles[index]);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvTitle.setGravity(Gravity.CENTER);
                commonPagerTitleView.setContentView(navigatorTitleView);

                // Each tab gets an equal share of the screen width, and padding splits the
                // integer-division remainder across both sides; with 2 tabs the remainder is at
                // most 1, so padding is 0, e.g. width 1081 gives itemWidth 540 and padding (1081 -
                // 1080) / 2 = 0.
                int itemWidth = ScreenUtils.getScreenWidth() / titles.length;
                int padding = (ScreenUtils.getScreenWidth() - (titles.length * itemWidth)) / 2;
                AutoSizeManager.get().resetMargin(line, 0, 0, 0, 0);
                // With one tab the underline has zero height; otherwise it is 80dp narrower than
                // the tab and 2dp tall.
                if (titles.length == 1) {
                    AutoSizeManager.get().resetSize(line, itemWidth, ScreenUtils.dip2px(0));
                } else {
                    AutoSizeManager.get().resetSize(line, itemWidth - ScreenUtils.dip2px(80), ScreenUtils.dip2px(2));
                }

                AutoSizeManager.get().resetSize(frameLayout, itemWidth, ScreenUtils.dip2px(41));
                AutoSizeManager.get().resetSize(navigatorTitleView, itemWidth, ScreenUtils.dip2px(44));
                // Runs once for every title view created, each time with the same padding.
                AutoSizeManager.get().resetMargin(magicIndicator, padding, 0, padding, 0);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab gets the accent color and a visible underline;
                        // onDeselected reverts both.
                        tvTitle.setTextColor(Color.parseColor("#5BAFCA"));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(Color.parseColor("#222222"));
                        line.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab switches are ignored while a fetch is pending, because its response
                        // would be appended to the newly chosen tab's list.
                        if (ptrClassicFrameLayout.isRefreshing() || ptrClassicFrameLayout.isLoadingMore()) {
                            return;
                        }
                        LoadingProgressDialog.show(getThisActivity(),false,"获取中");
                        // Marks this tab selected in the indicator, which drives the title change
                        // listeners above.
                        magicIndicator.onPageSelected(index);
                        // Both cases clear the list and reset page to 0, then set the tab's
                        // status, isSwipe and selectTitle before fetching.
                        switch (index){
                            case 0:
                                payInfoList.clear();
                                payAccountAdapter.clear();
                                payAccountAdapter.notifyDataSetChanged();
                                status = 1;
                                page = 0;
                                isSwipe = true;
                                payAccountPage.setPage(page);
                                selectTitle = 0;
                                mModel.getPayList(payAccountPage,selectTitle);
                                break;
                            case 1:
                                payInfoList.clear();
                                payAccountAdapter.clear();
                                payAccountAdapter.notifyDataSetChanged();
                                status = 2;
                                page = 0;
                                isSwipe = false;
                                payAccountPage.setPage(page);
                                selectTitle = 1;
                                mModel.getPayList(payAccountPage,selectTitle);
                                break;
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No sliding indicator; each title view's own underline shows the selection.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * The adapter is rebuilt from the whole payInfoList on every call, so adapter positions always
     * match list indexes.
     */
    private void updateListUI() {
        if(payInfoList.size() > 0){
            llHaveData.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }else{
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
        payAccountAdapter.clear();
        payAccountAdapter.addPayAccount(payInfoList,status, isSwipe , new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, Object o) {
                LoadingProgressDialog.show(getThisActivity(),false,"删除中");
                // The adapter position is used as the payInfoList index and is kept until the
                // delete result arrives.
                selectRemovePosition = menuBridge.getAdapterPosition();
                PayInfo payInfo = payInfoList.get(selectRemovePosition);
                mModel.removeNotPay(payInfo.getId());
            }
        });
        payAccountAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPayListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // Shows the list view first; updateListUI switches to the empty view if the list is still
        // empty after appending.
        llNoData.setVisibility(View.GONE);
        llHaveData.setVisibility(View.VISIBLE);
        // The cast assumes the response body holds this paged type; e.g. after loading page 2 of
        // 3, 2 + 1 < 3 is false and load-more is turned off.
        GetNotPayListResponse.GetNotPayListResponseData body = (GetNotPayListResponse.GetNotPayListResponseData) responseData.getBody();
        // Load-more stays enabled while the reported total page count is beyond the current
        // zero-based page index.
        ptrClassicFrameLayout.loadMoreComplete(page + 1 < body.getTotalPages());
        payInfoList.addAll(body.getContent());
        updateListUI();
    }

    @Override
    public void getPayListFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // Undoes the load-more increment so the next load-more asks for the same page again; after
        // a failed refresh or tab switch page is already 0 and nothing changes.
        if (page > 0) {
            page = page - 1;
            payAccountPage.setPage(page);
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        // After a failed load-more, rows already shown stay visible; the empty view appears only
        // when no rows exist.
        if (payInfoList.isEmpty()) {
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeNotPaySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        String body = (String) responseData.getBody();
        // Success only when the body, upper-cased and trimmed, is "OK" with literal quote marks,
        // as a JSON string; e.g. "\"ok\" " passes.
        if(body != null && "\"OK\"".equals(body.toUpperCase().trim())){
            ToastUtil.showShortToast("删除成功！");
            // Drops the deleted row at the saved position, then rebuilds the adapter so the
            // remaining positions line up again.
            payInfoList.remove(selectRemovePosition);
            updateListUI();
        }else{
            // Any other body is shown to the user as the error text.
            ToastUtil.showLongToast((String) responseData.getBody());
        }
    }

    @Override
    public void removeNotPayFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The list is left unchanged, so the row stays and can be deleted again.
        ToastUtil.showLongToast(responseData.getMessage());
    }
}
