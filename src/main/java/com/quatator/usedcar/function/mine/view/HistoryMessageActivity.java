/*
 * Shows the merchant's history messages as a paged list with pull-to-refresh, load-more and
 * swipe-to-delete. A single HistoryMessagePage query object is built once and only its page number
 * changes, from the page field: refresh resets it to 0, load-more raises it by one, and a failed
 * load-more lowers it again. Loaded items pile up in HistoryMessages, which is the only source for
 * the rows, and updateListUI rebuilds the adapter from it after every load or delete. A delete
 * records the row position first and removes that index only when the success callback arrives.
 */
package com.quatator.usedcar.function.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.cptr.loadmore.OnLoadMoreListener;
import cn.almevik.uilib.cptr.recyclerview.RecyclerAdapterWithHF;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuBridge;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItemClickListener;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.datamodel.response.GetHistoryMessageListResponse;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.mine.bean.HistoryMessageInfo;
import com.quatator.usedcar.function.mine.bean.HistoryMessagePage;
import com.quatator.usedcar.function.mine.model.HistoryMessageModel;
import com.quatator.usedcar.function.mine.presenter.HistoryMessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class HistoryMessageActivity extends AppMVPBaseActivity<HistoryMessagePresenter.View, HistoryMessageModel> implements HistoryMessagePresenter.View {

    private RecyclerView recyclerView;
    private AppRowAdapter historyMessageAdapter;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private LinearLayout llHaveData;
    private LinearLayout llNoData;
    private HistoryMessagePage historyMessagePage;
    /**
     * Zero-based number of the last page requested; kept equal to the page stored in
     * historyMessagePage.
     */
    private int page = 0;
    /**
     * Index into HistoryMessages of the row whose delete request is pending, read back in
     * removeHistoryMessageSuccess.
     */
    private int selectRemovePosition;

    /**
     * Every message loaded since the last refresh, in arrival order; rows are built from this
     * list, so a row position is also an index here.
     */
    private List<HistoryMessageInfo> HistoryMessages = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HistoryMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_message);
        initNavigation();
        initData();
        initView();
    }

    private void initData() {
        String loginName = MerchantInfoManager.get().getMerchantInfo().getLoginName();
        String userName = SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, "");
        // Query of 15 items per page sorted by createTime descending, with the stored phone or an
        // empty string when none is saved; it is reused for every request.
        historyMessagePage = new HistoryMessagePage(page, 15, "createTime,Desc",loginName,userName);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        historyMessageAdapter = new AppRowAdapter(getThisActivity());
        RecyclerAdapterWithHF mAapter = new RecyclerAdapterWithHF(historyMessageAdapter);
        recyclerView.setAdapter(mAapter);

        ptrClassicFrameLayout = (PtrClassicFrameLayout) findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh during a running load-more is ignored, so the two requests cannot
                // clear and append the list at the same time.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    page = 0;
                    // List and adapter are emptied before the request, so the page 0 results
                    // replace the old rows instead of being appended after them.
                    HistoryMessages.clear();
                    historyMessageAdapter.clear();
                    historyMessageAdapter.notifyDataSetChanged();
                    historyMessagePage.setPage(page);
                    mModel.getExamineRecordList(historyMessagePage);
                }
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A load-more during a refresh is ignored, since the refresh is about to reset
                // page to 0.
                if (!ptrClassicFrameLayout.isRefreshing()) {
                    // The page is raised before the request; getExamineRecordListFail lowers it
                    // again if the load fails.
                    page = page + 1;
                    historyMessagePage.setPage(page);
                    mModel.getExamineRecordList(historyMessagePage);
                }
            }
        });

        llHaveData = (LinearLayout) findView(R.id.ll_have_data);
        llNoData = (LinearLayout) findView(R.id.ll_no_data);

        // The dialog shown here is hidden in the success and fail callbacks; autoRefresh starts
        // the first load through onRefreshBegin.
        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
        ptrClassicFrameLayout.autoRefresh();
    }


    private void initNavigation() {
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("消息记录");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void updateListUI() {

        // Switches between the list layout and the empty layout by whether anything has been
        // loaded.
        if (HistoryMessages.size() > 0) {
            llHaveData.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }

        // Rows are rebuilt from the whole list each time, which keeps each row position aligned
        // with its index in HistoryMessages.
        historyMessageAdapter.clear();
        historyMessageAdapter.addHistoryMessage(HistoryMessages, new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, Object o) {
                LoadingProgressDialog.show(getThisActivity(), false, "删除中");
                selectRemovePosition = menuBridge.getAdapterPosition();
                // The adapter position is used directly as the list index, relying on the rebuild
                // order above.
                HistoryMessageInfo selectHistoryMessage = HistoryMessages.get(menuBridge.getAdapterPosition());
                mModel.removeHistoryMessage(selectHistoryMessage.getId());
            }
        });
        historyMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void getExamineRecordListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // The data layout is shown first; updateListUI switches to the empty layout if the list is
        // still empty.
        llNoData.setVisibility(View.GONE);
        llHaveData.setVisibility(View.VISIBLE);

        GetHistoryMessageListResponse.HistoryMessageResponseData historyMessageResponseData = (GetHistoryMessageListResponse.HistoryMessageResponseData) responseData.getBody();
        // Load-more stays enabled until the page just fetched is the last zero-based page. For
        // example, with totalPages 3 it turns off on the response for page 2.
        ptrClassicFrameLayout.loadMoreComplete(page + 1 < historyMessageResponseData.getTotalPages());
        // New items are appended; a refresh has already cleared the list, so page 0 starts from
        // empty.
        HistoryMessages.addAll(historyMessageResponseData.getContent());
        updateListUI();
    }

    @Override
    public void getExamineRecordListFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // Only a failed load-more rolls back: if page 2 fails, page returns to 1, so the next
        // load-more asks for page 2 again, and load-more stays enabled.
        if (ptrClassicFrameLayout.isLoadingMore()) {
            page = page - 1;
            historyMessagePage.setPage(page);
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        // Rows already loaded stay visible after a failure; the empty layout appears only when
        // nothing has been loaded.
        if (HistoryMessages.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeHistoryMessageSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The item is removed locally at the stored position instead of reloading, and
        // updateListUI then rebuilds the rows.
        HistoryMessages.remove(selectRemovePosition);
        updateListUI();
        ToastUtil.showLongToast("删除成功");
    }

    @Override
    public void removeHistoryMessageFail(ResponseData responseData) {
        // On failure only the dialog is closed; the list and rows are left unchanged.
        LoadingProgressDialog.hide(getThisActivity());
    }
}
