/*
 * Shows paged archive records in a pull-to-refresh list, with one tab for each archive status.
 * Three actions start a request to the model: pull-to-refresh, load-more, and a tab tap. They all
 * share the fields page, status and recordInfos. Refresh and tab taps reset page to 0 and clear
 * recordInfos first. Load-more raises page by one. Every request ends in onGetRecordManagerSuccess
 * or onGetRecordManagerFailed. Both hide the loading dialog, settle the pull-to-refresh layout and
 * redraw the list through updateListUI. A failed load-more puts page back so the same page is
 * asked for again. Tab taps are ignored while a refresh or load-more is running.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetRecordManagerResponse;
import com.quatator.usedcar.function.home.adapter.RecordManagerAdapter;
import com.quatator.usedcar.function.home.bean.RecordInfo;
import com.quatator.usedcar.function.mine.model.RecordManagerModel;
import com.quatator.usedcar.function.mine.presenter.RecordManagerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案查询: paged archive records, one tab per archive status. Refresh, load-more and tab
 * switches share one list and one page counter.
 */
public class RecordManagerActivity extends AppMVPBaseActivity<RecordManagerPresenter.View, RecordManagerModel> implements RecordManagerPresenter.View {
    private MagicIndicator magicIndicator;
    /**
     * Tab labels, which run parallel to statuses: tab i requests statuses[i]. titles.length also
     * sets the tab count and each tab's width, so both arrays must keep the same length, or a tap
     * on an extra tab will index past statuses.
     */
    private String[] titles = {"已提交", "已交车", "已签收"};
    // 00:已提交 01:已交车 02:已签收, in the order of titles
    private String[] statuses = {"00", "01", "02"};
    /**
     * Status sent with every request. It starts as the first tab's code, so the first automatic
     * refresh loads that tab.
     */
    private String status = "00";
    /**
     * Zero-based index of the page last requested. Load-more raises it before asking, and a failed
     * load-more lowers it again.
     */
    private int page = 0;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private RecordManagerAdapter recordManagerAdapter;
    private LinearLayout llHaveData;
    private LinearLayout llNoData;
    /**
     * Every row loaded so far for the current status, across all pages. updateListUI copies it
     * into the adapter in full each time.
     */
    private List<RecordInfo> recordInfos = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RecordManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_manager);
        // initView must run before initMagicIndicator. The tab views use magicIndicator and
        // ptrClassicFrameLayout, which initView looks up.
        initNavigator();
        initView();
        initMagicIndicator();
    }

    private void initNavigator() {
        setTitle("档案查询");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        magicIndicator = findView(R.id.magic_indicator);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recordManagerAdapter = new RecordManagerAdapter(getThisActivity());
        // The wrapper is what the RecyclerView shows, but rows are still handed to
        // recordManagerAdapter in updateListUI.
        RecyclerAdapterWithHF adapterHF = new RecyclerAdapterWithHF(recordManagerAdapter);
        recyclerView.setAdapter(adapterHF);
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh is skipped while load-more is running, so page is never reset in the
                // middle of that request.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    // Resetting page and clearing the list before the request means the response's
                    // rows are added to an empty list.
                    page = 0;
                    recordInfos.clear();
                    mModel.getRecordManager(page, status);
                }
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more is skipped during a refresh. Otherwise page would be raised while page
                // 0 is still being fetched.
                if (!ptrClassicFrameLayout.isRefreshing()) {
                    page = page + 1;
                    mModel.getRecordManager(page, status);
                }
            }
        });
        llHaveData = findView(R.id.ll_have_data);
        llNoData = findView(R.id.ll_no_data);
        // The dialog covers the first load. autoRefresh fires onRefreshBegin, which asks for page
        // 0 of status "00", and either callback hides the dialog.
        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
        ptrClassicFrameLayout.autoRefresh();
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

                // Integer division splits the screen evenly, and padding centres the remainder.
                // For a 1080px width and 3 tabs, itemWidth is 360 and padding is 0. For 1082px,
                // itemWidth is still 360 and padding is (1082 - 1080) / 2 = 1.
                int itemWidth = ScreenUtils.getScreenWidth() / titles.length;
                int padding = (ScreenUtils.getScreenWidth() - (titles.length * itemWidth)) / 2;
                AutoSizeManager.get().resetMargin(line, 0, 0, 0, 0);
                // The underline is 60dp narrower than its tab and 2dp high.
                AutoSizeManager.get().resetSize(line, itemWidth - ScreenUtils.dip2px(60), ScreenUtils.dip2px(2));
                AutoSizeManager.get().resetSize(frameLayout, itemWidth, ScreenUtils.dip2px(41));
                AutoSizeManager.get().resetSize(navigatorTitleView, itemWidth, ScreenUtils.dip2px(44));
                // This is recomputed for each tab but gives the same value every time, so the
                // repeated call only sets the same margins again.
                AutoSizeManager.get().resetMargin(magicIndicator, padding, 0, padding, 0);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected tab gets the accent text colour and shows its underline.
                        // onDeselected below reverses both.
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
                        // A tap while a request is running is dropped. Switching status and
                        // clearing the list then would let the running response add rows from the
                        // old tab to the new one.
                        if (ptrClassicFrameLayout.isRefreshing() || ptrClassicFrameLayout.isLoadingMore()) {
                            return;
                        }
                        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
                        // The indicator is not linked to a pager here, so the tap itself moves the
                        // selection before the new status is loaded.
                        magicIndicator.onPageSelected(index);
                        status = statuses[index];
                        page = 0;
                        recordInfos.clear();
                        mModel.getRecordManager(page, status);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate indicator is drawn. The underline view inside each tab marks the
                // selection instead.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Rebuilds the adapter from the whole of recordInfos and switches between the data and empty
     * layouts. An empty list shows ll_no_data.
     */
    private void updateListUI() {
        if (recordInfos.size() > 0) {
            llHaveData.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
        recordManagerAdapter.clear();
        recordManagerAdapter.addList(recordInfos);
        recordManagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetRecordManagerSuccess(ResponseData responseData) {
        // These steps run whatever started the request (refresh, load-more or a tab tap), so the
        // dialog and the refresh header never stay up.
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // The cast takes the body to be a RecordManagerResponseData. A body of any other type
        // throws here.
        GetRecordManagerResponse.RecordManagerResponseData body = (GetRecordManagerResponse.RecordManagerResponseData) responseData.getBody();
        // Pages are zero-based: more remain while page + 1 is below totalPages.
        ptrClassicFrameLayout.loadMoreComplete(page + 1 < body.getTotalPages());
        // A null content adds nothing, but the list is still redrawn below.
        if (body.getContent() != null) {
            recordInfos.addAll(body.getContent());
        }
        updateListUI();
    }

    @Override
    public void onGetRecordManagerFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // Only a failed load-more rolls back. For example, if page 2 fails, page returns to 1,
        // load-more stays on, and the next load-more asks for page 2 again.
        if (ptrClassicFrameLayout.isLoadingMore()) {
            page = page - 1;
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        ToastUtil.showLongToast(responseData.getMessage());
        // After a failed refresh or tab switch the list was already cleared, so this shows the
        // empty layout.
        updateListUI();
    }
}
