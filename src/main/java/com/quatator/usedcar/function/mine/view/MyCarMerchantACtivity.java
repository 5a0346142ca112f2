/*
 * Shows a paged, filterable list of the logged-in merchant's car merchants, with pull-to-refresh
 * and load-more. A single MyCarMerchantPage query object is built once in initSelectConditional
 * from the login name. Every trigger changes that object and then calls
 * mModel.getMyCarMerchantList with it: refresh, load more, the search box, the three filter rows
 * and the indicator tab. The triggers share the page counter and the accumulated
 * myCarMerchantInfos list. The View callbacks at the end append each returned page to that list
 * and rebuild the adapter through updateListUI.
 */
package com.quatator.usedcar.function.mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.MyCarMerchantListResponse;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuRecyclerView;
import com.quatator.usedcar.function.mine.bean.MyCarMerchantInfo;
import com.quatator.usedcar.function.mine.bean.MyCarMerchantPage;
import com.quatator.usedcar.function.mine.model.MyCarMerchantModel;
import com.quatator.usedcar.function.mine.presenter.MyCarMerchantPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的车商
 */
public class MyCarMerchantACtivity extends AppMVPBaseActivity<MyCarMerchantPresenter.View, MyCarMerchantModel>
        implements MyCarMerchantPresenter.View {

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private MagicIndicator magicIndicator;
    /**
     * Holds one title, so the indicator has a single tab, and getTitleView divides the screen
     * width by this length.
     */
    private String[] titles = {"我的车商"};
    /**
     * Zero-based page index copied into the query before every request. It is reset to 0 for each
     * fresh query, raised by load more, and lowered again when a load more fails.
     */
    private int page = 0;
    private SwipeMenuRecyclerView recyclerView;
    private AppRowAdapter myCarMerchantAdapter;
    /**
     * Rows from every page loaded so far. It is cleared before each page-0 request and appended to
     * on success, and updateListUI rebuilds the adapter from all of it.
     */
    private List<MyCarMerchantInfo> myCarMerchantInfos = new ArrayList<>();
    // 是否滑动删除
    private boolean isSwipe = false;
    //点击事件唯一
    private boolean isOnclick = false;
    //是否远程审核
    private boolean isRemoteAuditing = false;
    //是否合作中
    private boolean isCooperationState = false;
    private String inputConditional = "";
    /**
     * The one query instance shared by all handlers, which overwrite its page, status, isApp, name
     * and phone in place.
     */
    private MyCarMerchantPage myCarMerchantPage;
    private LinearLayout llNoData, llHaveData;
    /**
     * Body of the last successful response, kept so its total page count can gate load more.
     */
    private MyCarMerchantListResponse.MyCarMerchantListResponseData data;
    private int selectRemovePosition;
    private String loginName;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCarMerchantACtivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The init calls run in this order because initView assigns magicIndicator, and
        // initMagicIndicator uses that field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_merchant);
        initIntentExtra();
        initView();
        initNavigator();
        initMagicIndicator();
    }

    private void initIntentExtra() {

    }

    private void initNavigator() {
        setTitle("我的车商");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        // Must run first because it creates myCarMerchantPage, which the refresh and load-more
        // handlers below dereference.
        initSelectConditional();
        magicIndicator = findView(R.id.magic_indicator);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        myCarMerchantAdapter = new AppRowAdapter(getThisActivity());
        RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(myCarMerchantAdapter);
        recyclerView.setAdapter(adapter);
        //下拉刷新
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh that starts while a load more is running is ignored, so two requests
                // never race on the shared page counter and list.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    page = 0;
                    // The list is cleared before the request, so the page-0 response replaces the
                    // old rows instead of being appended after them.
                    myCarMerchantInfos.clear();
                    myCarMerchantPage.setPage(page);
                    mModel.getMyCarMerchantList(myCarMerchantPage);
                }
            }
        });
        //上拉加载
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A load more is skipped while a refresh is in progress, for the same reason as
                // the refresh guard above.
                if (!ptrClassicFrameLayout.isRefreshing()) {
                    // The page is advanced before the request. If the request fails,
                    // getMyCarMerchantListFailed steps it back so the next load more asks for the
                    // same page.
                    page++;
                    myCarMerchantPage.setPage(page);
                    mModel.getMyCarMerchantList(myCarMerchantPage);
                }
            }
        });
        //Item点击事件
        myCarMerchantAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        llHaveData = findView(R.id.ll_have_data);
        llNoData = findView(R.id.ll_no_data);
        // Shows the dialog before the first load starts; it is hidden in either list callback.
        LoadingProgressDialog.show(getThisActivity(),false,"获取中");
        // Starts the first load through the refresh handler above, which requests page 0 with no
        // filters.
        ptrClassicFrameLayout.autoRefresh();
    }

    private void initSelectConditional() {
        LinearLayout llRemoteAuditing = findView(R.id.ll_remote_auditing);
        ImageView ivRemoteAuditing = findView(R.id.iv_remote_auditing);
        // The starting checks match the query built at the end of this method: "whole" is checked
        // and both filters are unchecked, and all filter fields start null.
        ivRemoteAuditing.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
        LinearLayout llCooperationState = findView(R.id.ll_cooperation_state);
        ImageView ivCooperationState = findView(R.id.iv_cooperation_state);
        ivCooperationState.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
        LinearLayout llWhole = findView(R.id.ll_whole);
        ImageView ivWhole = findView(R.id.iv_whole);
        ivWhole.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_true));
        EditText etConditional = findView(R.id.et_conditional);
        etConditional.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the text change caused by a filter row clearing the box, and clears the
                // flag so later typing is handled again.
                if (isOnclick) {
                    isOnclick = false;
                    return;
                }
                //正则表达式
                Pattern phoneNumberPattern = Pattern.compile("[0-9]{11}");
                Matcher isPhoneNumber = phoneNumberPattern.matcher(s);
                //正则表达式
                Pattern namePattern = Pattern.compile("^[\u4e00-\u9fa5]{1,11}$");
                Matcher isName = namePattern.matcher(s);
                // Phone search: every filter icon is unchecked, status, isApp and name are
                // cleared, and page 0 is requested with only the phone set.
                if (isPhoneNumber.matches() && s.length() == 11) {
                    ivWhole.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                    ivCooperationState.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                    ivRemoteAuditing.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                    isCooperationState = false;
                    isRemoteAuditing = false;
                    myCarMerchantInfos.clear();
                    page = 0;
                    myCarMerchantPage.setPage(page);
                    myCarMerchantPage.setStatus(null);
                    myCarMerchantPage.setIsApp(null);
                    myCarMerchantPage.setName(null);
                    myCarMerchantPage.setPhone(s.toString());
                    mModel.getMyCarMerchantList(myCarMerchantPage);
                }
                // Name search: the same reset as the phone branch, but only the name is set and
                // the phone is cleared.
                if (isName.matches() && s.length() >= 1) {
                    ivWhole.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                    ivCooperationState.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                    ivRemoteAuditing.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                    isCooperationState = false;
                    isRemoteAuditing = false;
                    myCarMerchantInfos.clear();
                    page = 0;
                    myCarMerchantPage.setPage(page);
                    myCarMerchantPage.setStatus(null);
                    myCarMerchantPage.setIsApp(null);
                    myCarMerchantPage.setName(s.toString());
                    myCarMerchantPage.setPhone(null);
                    mModel.getMyCarMerchantList(myCarMerchantPage);
                }
                // Empty text returns to the unfiltered "whole" state and reloads page 0.
                if (s.length() == 0) {
                    ivWhole.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_true));
                    ivCooperationState.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                    ivRemoteAuditing.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                    isCooperationState = false;
                    isRemoteAuditing = false;
                    myCarMerchantInfos.clear();
                    page = 0;
                    myCarMerchantPage.setPage(page);
                    myCarMerchantPage.setStatus(null);
                    myCarMerchantPage.setIsApp(null);
                    myCarMerchantPage.setName(null);
                    myCarMerchantPage.setPhone(null);
                    mModel.getMyCarMerchantList(myCarMerchantPage);
                }
            }
        });
        llRemoteAuditing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOnclick = true;
                // Acts as a toggle. Turning it on also unchecks "whole", while turning it off
                // leaves the "whole" icon as it was.
                if (isRemoteAuditing) {
                    isRemoteAuditing = false;
                    ivRemoteAuditing.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                } else {
                    isRemoteAuditing = true;
                    ivRemoteAuditing.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_true));
                    ivWhole.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                }
                myCarMerchantInfos.clear();
                page = 0;
                myCarMerchantPage.setPage(page);
                // Only isApp, name and phone are rewritten, so any status chosen with the
                // cooperation row stays in the query and the two filters combine.
                myCarMerchantPage.setIsApp(isRemoteAuditing ? "1" : "0");
                myCarMerchantPage.setName(null);
                myCarMerchantPage.setPhone(null);
                mModel.getMyCarMerchantList(myCarMerchantPage);
                // isOnclick was set above, so the watcher ignores this clear, and the filter just
                // applied is kept.
                etConditional.setText("");
                hideAlways(etConditional);
            }
        });
        llCooperationState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOnclick = true;
                if (isCooperationState) {
                    isCooperationState = false;
                    ivCooperationState.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                } else {
                    isCooperationState = true;
                    ivCooperationState.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_true));
                    ivWhole.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                }
                myCarMerchantInfos.clear();
                page = 0;
                myCarMerchantPage.setPage(page);
                myCarMerchantPage.setName(null);
                myCarMerchantPage.setPhone(null);
                // Only status, name and phone are rewritten, so the isApp value from the
                // remote-auditing row stays in the query.
                myCarMerchantPage.setStatus(isCooperationState ? "01" : "02");
                mModel.getMyCarMerchantList(myCarMerchantPage);
                etConditional.setText("");
                hideAlways(etConditional);
            }
        });
        llWhole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOnclick = true;
                // Resets both toggles and every filter field, so the next request is the same
                // unfiltered query the screen started with.
                ivWhole.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_true));
                ivCooperationState.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                ivRemoteAuditing.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked_false));
                isCooperationState = false;
                isRemoteAuditing = false;
                myCarMerchantInfos.clear();
                page = 0;
                myCarMerchantPage.setPage(page);
                myCarMerchantPage.setStatus(null);
                myCarMerchantPage.setIsApp(null);
                myCarMerchantPage.setName(null);
                myCarMerchantPage.setPhone(null);
                mModel.getMyCarMerchantList(myCarMerchantPage);
                etConditional.setText("");
                hideAlways(etConditional);
            }
        });

        // Created last, after the listeners are attached. Each handler above reaches it through
        // the field, so they all see this instance.
        loginName = MerchantInfoManager.get().getMerchantInfo().getLoginName();
        myCarMerchantPage = new MyCarMerchantPage(page, 15,loginName,
                null, null, null, null,"startTime,Desc");

    }

    // 隐藏软键盘方法
    private void hideAlways(EditText editText) {
        // Hides the soft keyboard for the search box after a filter row is tapped.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Removes focus as well, so the cursor leaves the box along with the keyboard.
        editText.clearFocus();
    }

    /**
     * Builds a title strip with one tab per entry in titles, then hides the strip at the end of
     * this method.
     */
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
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);

                LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_pay_account_audit_indicator_title, null);
                TextView tvTitle = linearLayout.findViewById(R.id.tv);
                View view = linearLayout.findViewById(R.id.view);
                FrameLayout frameLayout = linearLayout.findViewById(R.id.frameLayout);
                tvTitle.setText(titles[index]);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvTitle.setGravity(Gravity.CENTER);
                titleView.setContentView(linearLayout);

                /*单个标题的宽度*/
                int width = ScreenUtils.getScreenWidth() / titles.length;
                /*单个标题的margin*/
                int margin = (ScreenUtils.getScreenWidth() - titles.length * width) / 2;

                AutoSizeManager.get().resetMargin(view, 0, 0, 0, 0);
                // With a single tab, the underline view gets zero height, so it does not show.
                // With more tabs, it is 80 dp narrower than the tab and 2 dp tall.
                if (titles.length == 1) {
                    AutoSizeManager.get().resetSize(view, width, ScreenUtils.dip2px(0));
                } else {
                    AutoSizeManager.get().resetSize(view, width - ScreenUtils.dip2px(80), ScreenUtils.dip2px(2));
                }

                AutoSizeManager.get().resetSize(frameLayout, width, ScreenUtils.dip2px(41));
                AutoSizeManager.get().resetSize(linearLayout, width, ScreenUtils.dip2px(44));
                // Sets the side margins on the whole indicator, not on this tab. It is applied
                // again each time a title view is built.
                AutoSizeManager.get().resetMargin(magicIndicator, margin, 0, margin, 0);

                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The underline is shown only on the selected tab and set to GONE on the
                        // others.
                        tvTitle.setTextColor(Color.parseColor("#5BAFCA"));
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(Color.parseColor("#222222"));
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is shown for any tab, but only index 0 sends a request. With
                        // the single title, index 0 is the only tab.
                        LoadingProgressDialog.show(getThisActivity(),false,"获取中");
                        magicIndicator.onPageSelected(index);
                        if (index == 0) {
                            myCarMerchantInfos.clear();
                            page = 0;
                            // This is the only place isSwipe becomes true, so rows drawn after a
                            // tab click get it from updateListUI.
                            isSwipe = true;
                            myCarMerchantPage.setPage(page);
                            // Reloads page 0 with whatever filters the query already holds.
                            mModel.getMyCarMerchantList(myCarMerchantPage);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returns no indicator, so the selected tab is marked only by its text color and
                // underline view.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // The strip is configured but hidden, so the list shows without the tab row.
        magicIndicator.setVisibility(View.GONE);

    }

    /**
     * Shows the list layout when any rows exist and the empty layout otherwise. It then clears the
     * adapter and adds the whole accumulated list again, so each page load redraws every row.
     */
    private void updateListUI() {
        if (myCarMerchantInfos.size() > 0) {
            llHaveData.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
        myCarMerchantAdapter.clear();
        // The swipe-menu item click handler passed here does nothing.
        myCarMerchantAdapter.addMyCarMerchantInfoList(myCarMerchantInfos, isSwipe, new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, Object adapterData) {

            }
        });
        myCarMerchantAdapter.notifyDataSetChanged();
    }

    //BEGIN:View接口回调处理
    @Override
    public void getMyCarMerchantListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // These visibility settings are overridden by updateListUI below. For example, an empty
        // first page ends with the no-data layout showing.
        llNoData.setVisibility(View.GONE);
        llHaveData.setVisibility(View.VISIBLE);
        data = (MyCarMerchantListResponse.MyCarMerchantListResponseData) responseData.getBody();
        // The page is zero-based and is compared with totalPages. For example, with totalPages 3,
        // load more stays enabled after pages 0 and 1 are loaded, and turns off once page 2 is
        // loaded.
        ptrClassicFrameLayout.loadMoreComplete(page < data.getTotalPages() - 1);
        // Appends to the rows already loaded. Because every fresh query clears the list first, a
        // page-0 response ends up as the whole list.
        myCarMerchantInfos.addAll(data.getContent());
        updateListUI();
    }

    @Override
    public void getMyCarMerchantListFailed(ResponseData responseData) {
        // Both spinners are stopped on failure as well, so the dialog and the refresh header never
        // stay up.
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // On failure the list is left as it was, and a failed load-more steps page back so the
        // same page is requested again. The layout follows the list size.
        if (page > 0) {
            page--;
            // Keeps load more enabled after the failure, so the user can pull up again to retry
            // the page that failed.
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        updateListUI();
    }
//END:View接口回调处理
}
