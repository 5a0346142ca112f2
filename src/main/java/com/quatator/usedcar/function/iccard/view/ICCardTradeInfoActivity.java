/*
 * Shows a card's account records as a paged list grouped by month, with a sticky header row before
 * each month's items. onResume starts the pull-to-refresh, which sets page to 0 and clears both
 * lists before asking the model for a page. Load-more increments page and asks for the next page,
 * and refresh and load-more each return early while the other is running. getAccountRecordSuccess
 * turns each page into header and item rows through transData, which carries the current month
 * across pages in tempDate, then refills the adapter from the whole row list. The calendar button
 * opens SelectTimeActivity with request 7, and the range it returns goes with every later request.
 */
package com.quatator.usedcar.function.iccard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.cptr.loadmore.OnLoadMoreListener;
import cn.almevik.uilib.cptr.recyclerview.RecyclerAdapterWithHF;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetAccountRecordResponse;
import com.quatator.usedcar.common.dialog.row.TipsDialog;
import com.quatator.usedcar.function.mine.adapter.ICCardTradeInfoAdapter;
import com.quatator.usedcar.function.mine.bean.ICCardTradeInfo;
import com.quatator.usedcar.function.mine.bean.ICCardTradeInfoStiky;
import com.quatator.usedcar.function.mine.model.ICCardTradeInfoModel;
import com.quatator.usedcar.function.mine.presenter.ICCardTradeInfoPresenter;
import com.quatator.usedcar.function.mine.view.StickyRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ICCardTradeInfoActivity extends AppMVPBaseActivity<ICCardTradeInfoPresenter.View, ICCardTradeInfoModel> implements ICCardTradeInfoPresenter.View {

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private StickyRecyclerView recyclerView;
    private ICCardTradeInfoAdapter icCardTradeInfoAdapter;
    private String cardNo;
    /**
     * Zero-based index of the last page requested. Refresh resets it, load-more increments it, and
     * a failed load-more steps it back.
     */
    private int page = 0;
    private GetAccountRecordResponse.PageInfo pageInfo;
    /**
     * Month label of the last header added, in yyyy年MM月 form. transData compares each record's
     * month with it to decide whether a new header is needed, including across page boundaries.
     */
    private String tempDate;
    /**
     * Rows given to the adapter and the sticky view: headers and items in order, built up over all
     * loaded pages and cleared only by a refresh.
     */
    private List<ICCardTradeInfoStiky> icCardTradeInfoBeanList = new ArrayList<>();
    /**
     * Records of the latest page only; each successful response replaces this list.
     */
    private List<ICCardTradeInfo> icCardTradeInfos = new ArrayList<>();
    private RelativeLayout topView;
    private TextView tvData;
    /**
     * The date range returned by SelectTimeActivity. Both values stay null until a range is chosen
     * and are passed unchanged with every page request.
     */
    private String startTime;
    private String endTime;

    public static void startActivity(Context context,String cardNo){
        Intent intent = new Intent(context,ICCardTradeInfoActivity.class);
        intent.putExtra("cardNo",cardNo);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ic_card_trade_info_layout);
        initIntentData();
        initNavigation();
        initView();
        // The model holds the flag for the tips dialog. It is set to false before the dialog
        // shows, so later opens that read it skip the dialog.
        if(mModel.isFirstOpenICCardTradeInfoActivity()) {
            mModel.setIsFirstOpenICCardTradeInfoActivity(false);
            TipsDialog.start("ICCardTradeInfoActivity").show(getSupportFragmentManager(), null);
        }
    }

    private void initNavigation() {
        // initView runs after this method and sets its own title, so that later title is the one
        // displayed.
        setTitle("总账单");
        getLeftButton().setImage(R.drawable.icon_black_back);
        getRightButton().setImage(R.drawable.icon_calendar);
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 7 is the one onActivityResult checks before it takes the returned
                // range.
                SelectTimeActivity.startResultActivity(getThisActivity(),7);
            }
        });
    }

    private void initIntentData() {
        cardNo = getIntent().getStringExtra("cardNo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen shows, including the return from the date picker, so a newly
        // chosen range reloads from page 0.
        ptrClassicFrameLayout.autoRefresh();
    }

    private void initView() {
        setTitle("消费明细");
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        icCardTradeInfoAdapter = new ICCardTradeInfoAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        RecyclerAdapterWithHF recyclerAdapterWithHF=new RecyclerAdapterWithHF(icCardTradeInfoAdapter);
        recyclerView.setAdapter(recyclerAdapterWithHF);
        topView = findView(R.id.top_view);
        tvData = topView.findViewById(R.id.tv_data);

        recyclerView.setOnTopViewListener(new StickyRecyclerView.OnTopViewListener() {
            @Override
            public void showTopView() {
                topView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideTopView() {
                topView.setVisibility(View.GONE);
            }

            @Override
            public void changeTopView(int position) {
                // The header text comes from the row one before the position passed in.
                tvData.setText(icCardTradeInfoBeanList.get(position - 1).getData());
            }
        }); //设置自定义的顶部操作监听器

        ptrClassicFrameLayout = (PtrClassicFrameLayout)findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A load-more in progress makes this refresh do nothing.
                if(ptrClassicFrameLayout.isLoadingMore()){
                    return;
                }
                // Both lists are emptied before the request, so rows from earlier pages or an
                // earlier range do not stay in the list.
                page = 0;
                icCardTradeInfos.clear();
                icCardTradeInfoBeanList.clear();
                mModel.getAccountRecord(page,cardNo,startTime,endTime);
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if(ptrClassicFrameLayout.isRefreshing()){
                    return;
                }
                // page is incremented before the request goes out; getAccountRecordFailed steps it
                // back if the load fails.
                page++;
                mModel.getAccountRecord(page,cardNo,startTime,endTime);
            }
        });

        icCardTradeInfoAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only item rows respond to taps, since header rows are typed "sticky". Items with
                // consume type "01" only show a toast, and any other item opens TradeInfoActivity
                // with its id.
                if(icCardTradeInfoBeanList.get(position).getType().equals("item")) {
                    if(icCardTradeInfoBeanList.get(position).getConsumeType().equals("01")){
                        ToastUtil.showLongToast("该笔账单没有明细");
                    }else {
                        TradeInfoActivity.startActivity(getThisActivity(), icCardTradeInfoBeanList.get(position).getId());
                    }
                }
            }
        });
    }

    /**
     * The adapter is refilled from the complete row list rather than appended to, so it always
     * matches icCardTradeInfoBeanList.
     */
    private void updateListUI(){
        icCardTradeInfoAdapter.clear();
        icCardTradeInfoAdapter.addList(icCardTradeInfoBeanList);
        icCardTradeInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAccountRecordSuccess(ResponseData data) {
        ptrClassicFrameLayout.refreshComplete();

        pageInfo = (GetAccountRecordResponse.PageInfo)data.getBody();
        icCardTradeInfos = pageInfo.getContent();
        // More pages remain while page + 1 is below totalPages. For example, page 2 with
        // totalPages 3, or any page with totalPages 0, turns load-more off.
        ptrClassicFrameLayout.loadMoreComplete(page + 1 < pageInfo.getTotalPages());
        // no records on this page: show what is already listed
        if(icCardTradeInfos == null || icCardTradeInfos.isEmpty()){
            updateListUI();
            return;
        }
        // Only the first page seeds tempDate and opens with a header. Later pages add one only when
        // the month changes from the previous page's last month.
        if(page == 0){
            // createTime is parsed as epoch milliseconds. Seeding tempDate with the first record's
            // month makes that record match in transData and go straight into the list.
            tempDate = transMillionSecondsToDateMonth(Long.parseLong(icCardTradeInfos.get(0).getCreateTime()));
            icCardTradeInfoBeanList.add(new ICCardTradeInfoStiky("",tempDate,"","","","sticky"));
        }
        transData(icCardTradeInfos);
        updateListUI();
        // The sticky view is also given the full row list after each page that has records.
        recyclerView.addData(icCardTradeInfoBeanList);
    }

    /**
     * Appends one item row for each record of type "01", "02" or "04"; records of other types add
     * nothing. When a record's month differs from tempDate, it adds a header, recurses on the rest
     * of the list starting at that record and stops the loop, so each month change adds one level
     * of recursion. For example, records from March, March and February give two March items, then
     * a February header, then the February item from the nested call.
     */
    private void transData(List<ICCardTradeInfo> icCardTradeInfos){
        for(int i = 0; i < icCardTradeInfos.size() ; i++){
            ICCardTradeInfo info = icCardTradeInfos.get(i);
            String infoData = transMillionSecondsToDateMonth(Long.parseLong(info.getCreateTime()));
            if(tempDate.equals(infoData)){
                switch(info.getType()){
                    // For types "01" and "02" the amount shown is amount when it is present, and
                    // payAmount otherwise.
                    case "01":
                        icCardTradeInfoBeanList.add(new ICCardTradeInfoStiky(info.getOrderNo(),
                                transMillionSecondsToDateDay(Long.parseLong(info.getCreateTime())),
                                StringUtils.isNullOrEmpty(info.getAmount())?info.getPayAmount():""+info.getAmount(),info.getId(),info.getType(),"item"));
                        break;
                    case "02":
                        icCardTradeInfoBeanList.add(new ICCardTradeInfoStiky(info.getOrderNo(),
                                transMillionSecondsToDateDay(Long.parseLong(info.getCreateTime())),
                                StringUtils.isNullOrEmpty(info.getAmount())?info.getPayAmount():""+info.getAmount(),info.getId(),info.getType(),"item"));
                        break;
                    // For type "04" without an amount, payAmount loses its first character and
                    // gains a plus sign, so "-12" shows as "+12"; a non-empty amount is shown as
                    // is.
                    case "04":
                        icCardTradeInfoBeanList.add(new ICCardTradeInfoStiky(info.getOrderNo(),
                                transMillionSecondsToDateDay(Long.parseLong(info.getCreateTime())),
                                StringUtils.isNullOrEmpty(info.getAmount())?("+"+info.getPayAmount().substring(1,info.getPayAmount().length())):""+info.getAmount(),info.getId(),info.getType(),"item"));
                        break;
                }
            }else{
                // new month: add a sticky header and continue with the rest
                tempDate = transMillionSecondsToDateMonth(Long.parseLong(icCardTradeInfos.get(i).getCreateTime()));
                icCardTradeInfoBeanList.add(new ICCardTradeInfoStiky("",tempDate,"","","","sticky"));
                // tempDate was already set to this record's month, so the nested call starts with
                // a match. Without that, it would recurse on the same record without end.
                transData(icCardTradeInfos.subList(i,icCardTradeInfos.size()));
                break;
            }
        }
    }

    @Override
    public void getAccountRecordFailed(ResponseData data) {
        // Closes the refresh indicator. A failed load-more also ends and steps page back; the list
        // keeps its current values.
        ptrClassicFrameLayout.refreshComplete();
        if(ptrClassicFrameLayout.isLoadingMore()){
            page--;
            ptrClassicFrameLayout.loadMoreComplete(true);
        }

    }

    private String transMillionSecondsToDateDay(long millionSeconds){
        // SimpleDateFormat and Calendar both use the device's default time zone, so a record's day
        // and month depend on the phone's zone setting.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(millionSeconds);
        return ft.format(calendarEnd.getTime());
    }
    private String transMillionSecondsToDateMonth(long millionSeconds){
        // Produces the month key used both as header text and for the month comparison in
        // transData.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy年MM月");
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(millionSeconds);
        return ft.format(calendarEnd.getTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only SelectTimeActivity.RESULT_CODE for request 7 sets a range; any other result keeps
        // the previous range. The fields are set before onResume, so the refresh there uses them.
        if(resultCode == SelectTimeActivity.RESULT_CODE && requestCode == 7){
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
