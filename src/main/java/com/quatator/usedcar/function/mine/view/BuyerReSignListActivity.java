/*
 * Shows a paged, pull-to-refresh list of buyer re-sign records for the phone number saved in
 * preferences, and lets the user open a record's PDF or delete the record by swiping. Requests go
 * through mModel. The View callbacks below fill reSignInfoList, and updateListUI rebuilds the
 * adapter from that list. Refresh, load-more and a tab click share the page and reSignListPage
 * fields: each one resets or advances page, copies it into reSignListPage, then calls
 * getBuyerReSignInfoList.
 */
package com.quatator.usedcar.function.mine.view;

import android.annotation.SuppressLint;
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
import cn.almevik.javasupport.utils.StringUtils;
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
import com.quatator.usedcar.api.datamodel.response.DeleteTradeResponse;
import com.quatator.usedcar.api.datamodel.response.ReSignInfoListResponse;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuRecyclerView;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerPDFActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.mine.bean.ReSignInfo;
import com.quatator.usedcar.function.mine.bean.ReSignListPage;
import com.quatator.usedcar.function.mine.model.BuyerReSignListModel;
import com.quatator.usedcar.function.mine.presenter.BuyerReSignListPresenter;

import java.util.ArrayList;
import java.util.List;

public class BuyerReSignListActivity extends AppMVPBaseActivity<BuyerReSignListPresenter.View, BuyerReSignListModel> implements BuyerReSignListPresenter.View {
    private LinearLayout llNoData;
    private LinearLayout llHaveData;
    private MagicIndicator magicIndicator;
    /**
     * The tab titles; the array's length sets the navigator's tab count and each tab's width.
     */
    private String[] titles = {"待签名"};
    /**
     * Zero-based index of the page last requested: refresh and a tab click reset it to 0,
     * load-more raises it before requesting, and a failed load-more lowers it again.
     */
    private int page = 0;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private ReSignListPage reSignListPage;
    /**
     * All records loaded so far across pages; updateListUI refills the adapter from this list, and
     * item clicks and swipe deletes index into it by position.
     */
    private List<ReSignInfo> reSignInfoList = new ArrayList<>();
    private AppRowAdapter reSignListAdapter;
    private SwipeMenuRecyclerView recyclerView;
    private ReSignInfoListResponse.ReSignInfoListResponseData data;
    /**
     * Adapter position of the row whose swipe menu was tapped, read back in deleteTradeSuccess to
     * drop that row.
     */
    private int selectRemovePosition;
    private boolean isSwipe = true;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, BuyerReSignListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resignlist);
        // The saved phone number scopes the query, falling back to an empty string when none is
        // stored.
        String mobile = SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, "");
        // Starts at page 0 with 15 rows per page, sorted by createTime ascending; this one object
        // is reused and only its page changes afterwards.
        reSignListPage = new ReSignListPage(page, 15, mobile, "createTime,ASC");
        initIntentExtra();
        // initView must run before initMagicIndicator, which reads the magicIndicator field that
        // initView looks up; initView also starts the first load through autoRefresh.
        initView();
        initNavigator();
        initMagicIndicator();
    }

    private void initIntentExtra() {
    }

    private void initNavigator() {
        setTitle("买家待签名流水");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        magicIndicator = findView(R.id.magic_indicator);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        reSignListAdapter = new AppRowAdapter(getThisActivity());
        // The row adapter is wrapped before being set on the list, but rows are still added,
        // cleared and notified through the inner reSignListAdapter.
        RecyclerAdapterWithHF reSignListAdapterWithHF = new RecyclerAdapterWithHF(reSignListAdapter);
        recyclerView.setAdapter(reSignListAdapterWithHF);

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh is skipped while a load-more is running, so the two never change page
                // at the same time; otherwise it empties the loaded rows and asks again for page
                // 0.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    page = 0;
                    if (reSignInfoList.size() > 0) {
                        reSignInfoList.clear();
                        reSignListAdapter.clear();
                        reSignListAdapter.notifyDataSetChanged();
                    }
                    reSignListPage.setPage(page);
                    mModel.getBuyerReSignInfoList(reSignListPage);
                }
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more is skipped during a refresh; page is advanced before the request, for
                // example from 0 to 1 after the first page, and getBuyerReSignInfoListFailed rolls
                // it back if the request fails.
                if (!ptrClassicFrameLayout.isRefreshing()) {
                    page++;
                    reSignListPage.setPage(page);
                    mModel.getBuyerReSignInfoList(reSignListPage);
                }
            }
        });

        reSignListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the record id is copied into a new CarInfo, which opens the PDF screen in
                // "add" mode; position indexes reSignInfoList directly.
                CarInfo carInfo = new CarInfo();
                carInfo.setId(reSignInfoList.get(position).getId());
                BuyerPDFActivity.startActivity(getThisActivity(), carInfo, "add");
            }
        });
        //有结果数据页面
        llHaveData = findView(R.id.ll_have_data);
        //无结果显示
        llNoData = findView(R.id.ll_no_data);

        //拉取数据
        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
        // autoRefresh fires onRefreshBegin above, which requests page 0; the list callback that
        // answers then hides the dialog shown just before.
        ptrClassicFrameLayout.autoRefresh();
        RelativeLayout tips = (RelativeLayout) findView(R.id.rl_new_tips);
        // The tips banner shows until the user taps it once; the tap stores false under the same
        // key, and the default of true shows the banner when nothing has been stored yet.
        boolean init = SPUtils.getBoolean(SPKeyPool.Howie.class, SPKeyPool.Howie.INIT_RESIGN_LIST_TIPS, true);
        if (init) {
            tips.setVisibility(View.VISIBLE);
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    tips.setVisibility(View.GONE);
                    SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.INIT_RESIGN_LIST_TIPS, false);
                }
            });
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // 滚动时的比例，0.0f为紧挨左边，0.5f为中间
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab is inflated from a layout, using the literal service name instead of
                // the Context constant, which is why the lint warning is suppressed.
                @SuppressLint("WrongConstant") LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.item_pay_account_audit_indicator_title, null);
                final TextView tvTitle = layout.findViewById(R.id.tv);
                final View line = layout.findViewById(R.id.view);
                final FrameLayout frameLayout = layout.findViewById(R.id.frameLayout);
                tvTitle.setText(titles[index]);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvTitle.setGravity(Gravity.CENTER);
                commonPagerTitleView.setContentView(layout);

                // Tabs split the screen width evenly, and half of the integer-division remainder
                // becomes the side margin: on a 1082 px screen with 3 titles, widthTemp is 360 and
                // marginTemp is (1082 - 1080) / 2 = 1.
                int widthTemp = ScreenUtils.getScreenWidth() / titles.length;
                int marginTemp = (ScreenUtils.getScreenWidth() - titles.length * widthTemp) / 2;

                AutoSizeManager.get().resetMargin(line, 0, 0, 0, 0);
                // A lone tab gets a zero-height underline, so no line is visible; with several
                // tabs the line is 80 dp narrower than the tab and 2 dp tall.
                if (titles.length == 1) {
                    AutoSizeManager.get().resetSize(line, widthTemp, ScreenUtils.dip2px(0));
                } else {
                    AutoSizeManager.get().resetSize(line, widthTemp - ScreenUtils.dip2px(80), ScreenUtils.dip2px(2));
                }
                AutoSizeManager.get().resetSize(frameLayout, widthTemp, ScreenUtils.dip2px(41));
                AutoSizeManager.get().resetSize(layout, widthTemp, ScreenUtils.dip2px(44));
                AutoSizeManager.get().resetMargin(magicIndicator, marginTemp, 0, marginTemp, 0);

                // Selection colours the title and shows its underline; deselection restores the
                // dark text and hides the line, and scroll progress is ignored.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextColor(Color.parseColor("#5BAFCA"));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(Color.parseColor("#222222"));
                        line.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });

                // Tapping the first tab clears the loaded rows, resets page and reloads; no other
                // index sends a request.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
                        magicIndicator.onPageSelected(index);
                        if (index == 0) {
                            if (reSignInfoList.size() > 0) {
                                reSignInfoList.clear();
                                reSignListAdapter.clear();
                                reSignListAdapter.notifyDataSetChanged();
                            }
                            page = 0;
                            isSwipe = true;
                            reSignListPage.setPage(page);
                            mModel.getBuyerReSignInfoList(reSignListPage);
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The navigator is built, but the indicator is then hidden, so the list shows without a
        // tab bar.
        magicIndicator.setVisibility(View.GONE);
    }

    /**
     * Picks the data panel or the empty panel from reSignInfoList's size, then refills the adapter
     * from the whole list.
     */
    private void updateListUI() {
        if (reSignInfoList.size() > 0) {
            llHaveData.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
        reSignListAdapter.clear();
        // The swipe listener is attached again on each rebuild; it records the tapped row, closes
        // its menu, and sends the delete with the literal "outStatus" and the record id as a
        // string.
        reSignListAdapter.addBuyerReSignInfoList(reSignInfoList, new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, Object obj) {
                LoadingProgressDialog.show(getThisActivity(), false, "删除中");
                selectRemovePosition = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();
                ReSignInfo info = reSignInfoList.get(selectRemovePosition);
                mModel.deleteTrade("outStatus", info.getId() + "");
            }
        });
        reSignListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs for each successful page; rows are appended, so a refresh depends on onRefreshBegin
     * having emptied reSignInfoList first.
     */
    @Override
    public void getBuyerReSignInfoListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // updateListUI below settles the final panel visibility from the list size, overriding
        // these two lines when the page came back empty.
        llNoData.setVisibility(View.GONE);
        llHaveData.setVisibility(View.VISIBLE);
        data = (ReSignInfoListResponse.ReSignInfoListResponseData) responseData.getBody();
        // Load-more stays enabled until the page just requested is the last zero-based page
        // reported by the server.
        ptrClassicFrameLayout.loadMoreComplete(page + 1 < data.getTotalPages());
        // For example, with totalPages 3, pages 0 and 1 keep load-more on, while page 2 gives 3 <
        // 3 and turns it off; the page's content is then appended in order.
        reSignInfoList.addAll(data.getContent());
        updateListUI();
    }


    @Override
    public void getBuyerReSignInfoListFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // Only a failed load-more (page above 0) rolls page back, so the next load-more retries
        // the same page, and load-more stays enabled.
        if (page > 0) {
            page--;
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        // Rows already loaded stay on screen; the empty panel appears only when nothing has been
        // loaded.
        if (reSignInfoList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
    }

    /**
     * When StringUtils reports the body empty or its code is not "200", only the server message is
     * shown, if there is one; otherwise the message is shown, the row at selectRemovePosition is
     * removed, and the list is rebuilt.
     */
    @Override
    public void deleteTradeSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        DeleteTradeResponse.ResponseData data = (DeleteTradeResponse.ResponseData) responseData.getBody();
        if (StringUtils.isEmpty(data) || !data.getCode().equals("200")) {
            if (data != null && data.getMessage() != null) {
                ToastUtil.showLongToast(data.getMessage());
            }
        } else {
            ToastUtil.showLongToast(data.getMessage());
            reSignInfoList.remove(selectRemovePosition);
            reSignListAdapter.notifyDataSetChanged();
            updateListUI();
        }
    }

    /**
     * Shows the response's message and leaves the row in the list.
     */
    @Override
    public void deleteTradeFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }
}
