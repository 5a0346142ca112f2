/*
 * Shows a paged list of records that are waiting for a signature, fetched for the phone number
 * kept in shared preferences. The list supports pull-to-refresh, load-more, tap-to-open a PDF
 * screen and a swipe menu that deletes an entry. The refresh and load-more handlers set the page
 * number on the shared `reSignListPage` request and call the model. Results come back through the
 * `getReSignInfoListSuccess`/`getReSignInfoListFailed` callbacks, which append to `reSignInfoList`
 * and rebuild the adapter from it through `updateListUI`. Deletion saves the swiped position,
 * calls the model, and removes that entry only when the response code is "200".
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
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.mine.bean.ReSignInfo;
import com.quatator.usedcar.function.mine.bean.ReSignListPage;
import com.quatator.usedcar.function.mine.model.ReSignListModel;
import com.quatator.usedcar.function.mine.presenter.ReSignListPresenter;
import com.quatator.usedcar.function.sellerEnterInfo.view.PDFActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the screen and the presenter's view. The model reports back through the four
 * success/failure callbacks, and all of them run the loading dialog and list state kept in the
 * fields below.
 */
public class ReSignListActivity extends AppMVPBaseActivity<ReSignListPresenter.View, ReSignListModel> implements ReSignListPresenter.View {

    private MagicIndicator magicIndicator;
    /**
     * There is only one tab title, so the indicator has a single tab, and `initMagicIndicator`
     * hides it anyway.
     */
    private String[] titles = {"待签名"};
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private SwipeMenuRecyclerView recyclerView;

    private LinearLayout llNoData, llHaveData;
    /**
     * Zero-based page index sent with each request. Refresh and a tab click reset it to 0,
     * load-more adds 1, and a failed load-more takes it back by 1.
     */
    private int page = 0;
    private AppRowAdapter reSignListAdapter;
    /**
     * Items gathered across all loaded pages. Row clicks and deletes index into it, and
     * `updateListUI` copies it into the adapter.
     */
    private List<ReSignInfo> reSignInfoList = new ArrayList<>();
    private ReSignInfoListResponse.ReSignInfoListResponseData data;
    private ReSignListPage reSignListPage;
    /**
     * Only one pending deletion is tracked. The index saved when the delete menu is tapped is read
     * back in `deleteTradeSuccess`.
     */
    private int selectRemovePosition;
    private boolean isSwipe = true;

    /**
     * Starts the screen with no extras.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, ReSignListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resignlist);

        // If no phone is stored, the request is built with an empty string.
        String userPhone = SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, "");
        // Asks for 15 items per page, sorted by createTime ascending. This is built before
        // `initView` so the refresh started there finds a request object to set the page on.
        reSignListPage = new ReSignListPage(page, 15, userPhone,"createTime,ASC");
        initIntentExtra();
        initView();
        initNavigator();
        initMagicIndicator();
    }

    private void initNavigator() {
        setTitle("待签名流水");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        magicIndicator = findView(R.id.magic_indicator);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        reSignListAdapter = new AppRowAdapter(getThisActivity());
        RecyclerAdapterWithHF adapterHF = new RecyclerAdapterWithHF(reSignListAdapter);
        recyclerView.setAdapter(adapterHF);
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        // A refresh is skipped while load-more is running, so the page reset cannot race an
        // append. Both the list and the adapter are cleared so fresh results are not added after
        // the old rows.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    page = 0;
                    reSignInfoList.clear();
                    reSignListAdapter.clear();
                    reSignListAdapter.notifyDataSetChanged();
                    reSignListPage.setPage(page);
                    mModel.getReSignInfoList(reSignListPage);
                }
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                //如果是下拉刷新就不执行加载更多操作
                if (!ptrClassicFrameLayout.isRefreshing()) {
                    // The page is raised before the request. If the request fails,
                    // `getReSignInfoListFailed` lowers it again so the same page is retried.
                    page = page + 1;
                    reSignListPage.setPage(page);
                    mModel.getReSignInfoList(reSignListPage);
                }
            }
        });
        reSignListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped entry's id goes to the PDF screen, wrapped in a `CarInfo` and
                // opened in "add" mode.
                CarInfo carInfo = new CarInfo();
                carInfo.setId(reSignInfoList.get(position).getId());
                PDFActivity.startActivity(getThisActivity(),carInfo,"add");
            }
        });
        llHaveData = findView(R.id.ll_have_data);
        llNoData = findView(R.id.ll_no_data);
        // This dialog stays up until the first success or failure callback hides it.
        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
        ptrClassicFrameLayout.autoRefresh();
        RelativeLayout rl_new_tips = findView(R.id.rl_new_tips);
        // The first-use tip defaults to shown when the key is absent. Tapping it hides the tip and
        // stores false, so later launches skip it.
        Boolean isInit = SPUtils.getBoolean(SPKeyPool.Howie.class,SPKeyPool.Howie.INIT_RESIGN_LIST_TIPS,true);
        if (isInit){
            rl_new_tips.setVisibility(View.VISIBLE);
            rl_new_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_new_tips.setVisibility(View.GONE);
                    SPUtils.put(SPKeyPool.Howie.class,SPKeyPool.Howie.INIT_RESIGN_LIST_TIPS,false);
                }
            });
        }
    }

    /**
     * 指示条
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Keeps the selected title at about 35% of the width when the navigator scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                LinearLayout root = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_pay_account_audit_indicator_title, null);
                TextView tvTitle = root.findViewById(R.id.tv);
                View line = root.findViewById(R.id.view);
                FrameLayout frameLayout = root.findViewById(R.id.frameLayout);
                tvTitle.setText(titles[index]);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvTitle.setGravity(Gravity.CENTER);
                commonPagerTitleView.setContentView(root);
                // Each title gets an equal share of the screen, and half the leftover pixels
                // become side margins. Example: width 1082 with 3 titles gives width 360 and margin
                // (1082 - 1080) / 2 = 1.
                int width = ScreenUtils.getScreenWidth() / titles.length;
                int margin = (ScreenUtils.getScreenWidth() - titles.length * width) / 2;
                AutoSizeManager.get().resetMargin(line, 0, 0, 0, 0);
                //计算下划线长度
                if (titles.length == 1) {
                    // With a single title the underline spans the full width but has zero height,
                    // so nothing is drawn.
                    AutoSizeManager.get().resetSize(line, width, ScreenUtils.dip2px(0));
                } else {
                    AutoSizeManager.get().resetSize(line, width - ScreenUtils.dip2px(80), ScreenUtils.dip2px(2));
                }
                // The 41dp frame sits inside the 44dp title root. The indicator margin is set
                // again on every `getTitleView` call, always to the same value.
                AutoSizeManager.get().resetSize(frameLayout, width, ScreenUtils.dip2px(41));
                AutoSizeManager.get().resetSize(root, width, ScreenUtils.dip2px(44));
                AutoSizeManager.get().resetMargin(magicIndicator, margin, 0, margin, 0);
                // Only the selected title gets the accent color and a visible underline.
                // Deselecting restores dark text and hides the line.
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
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // A tab click reloads from page 0. It clears only `reSignInfoList`, because
                // `updateListUI` clears the adapter and refills it on success.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
                        magicIndicator.onPageSelected(index);
                        if (index == 0) {
                            reSignInfoList.clear();
                            page = 0;
                            isSwipe = true;
                            reSignListPage.setPage(page);
                            mModel.getReSignInfoList(reSignListPage);

                        }

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returns no separate indicator, since each title view draws its own underline.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Stays hidden because there is only one tab to switch between.
        magicIndicator.setVisibility(View.GONE);

    }

    /**
     * Chooses the empty or data panel from the list size. It then rebuilds the adapter from the
     * whole list with the delete listener attached, so after each load or delete the adapter holds
     * exactly the list.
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
        reSignListAdapter.addReSignInfoList(reSignInfoList, new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, Object bean) {
                LoadingProgressDialog.show(getThisActivity(), false, "删除中");
                // The adapter position doubles as the index into `reSignInfoList`, and
                // `deleteTradeSuccess` reads it to remove the same entry.
                selectRemovePosition = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();
                ReSignInfo reSignInfo = reSignInfoList.get(selectRemovePosition);
                // Sends the entry's id as a string, along with the fixed "inStatus" argument.
                mModel.deleteTrade("inStatus", reSignInfo.getId()+"");


            }
        });
        reSignListAdapter.notifyDataSetChanged();
    }


    @Override
    public void getReSignInfoListSuccess(ResponseData data) {
        // The dialog and refresh indicator are always closed, whether this load came from a
        // refresh, load-more or a tab click.
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // The data panel is forced visible here, but `updateListUI` below switches back to the
        // empty panel if the list is still empty.
        llNoData.setVisibility(View.GONE);
        llHaveData.setVisibility(View.VISIBLE);
        this.data = (ReSignInfoListResponse.ReSignInfoListResponseData) data.getBody();
        // Load-more stays on until the last zero-based page is loaded. With totalPages 2, page 0
        // keeps it on, and page 1 turns it off. With totalPages 0, the first page turns it off.
        ptrClassicFrameLayout.loadMoreComplete(page + 1 < this.data.getTotalPages());
        // New items are appended, so a refresh or tab click must have cleared the list first.
        reSignInfoList.addAll(this.data.getContent());
        updateListUI();
    }

    @Override
    public void getReSignInfoListFailed(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        // Only a failed load-more rolls back the page and keeps load-more enabled, so the user can
        // try that page again.
        if (ptrClassicFrameLayout.isLoadingMore()) {
            page = page - 1;
            reSignListPage.setPage(page);
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        ptrClassicFrameLayout.refreshComplete();
        // The empty panel is shown only when nothing has been loaded, so rows from earlier pages
        // stay on screen after a failed load.
        if (reSignInfoList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
    }

    /**
     * The body's code field is compared as the string "200". Only then is the saved position
     * removed from the list and the adapter rebuilt.
     */
    @Override
    public void deleteTradeSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        DeleteTradeResponse.ResponseData response = (DeleteTradeResponse.ResponseData) data.getBody();
        if (!StringUtils.isEmpty(response) && response.getCode().equals("200")) {
            ToastUtil.showLongToast(response.getMessage());
            reSignInfoList.remove(selectRemovePosition);
            reSignListAdapter.notifyDataSetChanged();
            updateListUI();
        } else {
            // On any other code the server message is shown if there is one. The list is left
            // unchanged.
            if (response != null && response.getMessage() != null) {
                ToastUtil.showLongToast(response.getMessage());
            }
        }
    }

    @Override
    public void deleteTradeFail(ResponseData data) {
        // A request failure shows the outer response message, and the list stays as it was.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(data.getMessage());
    }

    /**
     * Called from `onCreate`, but reads no intent extras.
     */
    private void initIntentExtra() {
    }



}
