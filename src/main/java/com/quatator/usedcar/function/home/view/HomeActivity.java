/*
 * Runs the home screen of a used-car business app. On creation it may show a privacy-consent
 * dialog and asks for permissions. It then wires search, summary counters and status shortcuts,
 * and starts a pull-to-refresh. Each refresh asks the model for update info and home counts, and
 * the model answers through the HomePresenter.View callbacks below, which fill the views, open
 * screens or show dialogs. The inquiry and transfer buttons chain requests: a re-sign list check
 * may lead to an unpaid-order check before a screen opens. The phone and loginId fields carry
 * values from the click to those later callbacks, and cached market settings pick the branches and
 * visible buttons.
 */
package com.quatator.usedcar.function.home.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.activity.BaseActivity;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.datamodel.response.GetCarListResponse;
import com.quatator.usedcar.api.datamodel.response.GetHomeDataResponse;
import com.quatator.usedcar.api.datamodel.response.GetNotPayListResponse;
import com.quatator.usedcar.api.datamodel.response.ReSignInfoListResponse;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.cache.manager.SPCookieManager;
import com.quatator.usedcar.cache.manager.UserInfoManager;
import com.quatator.usedcar.common.dialog.CommonlyDialog;
import com.quatator.usedcar.function.car.view.CarInfoActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.bean.ServiceStates;
import com.quatator.usedcar.function.home.bean.UpdateInfo;
import com.quatator.usedcar.function.home.dialog.UserPrivacyProtocolDialog;
import com.quatator.usedcar.function.home.model.HomeModel;
import com.quatator.usedcar.function.home.presenter.HomePresenter;
import com.quatator.usedcar.function.login.bean.MarketBean;
import com.quatator.usedcar.function.login.broadcast.MyCommonlyDialog;
import com.quatator.usedcar.function.login.view.LoginActivity;
import com.quatator.usedcar.function.mine.bean.PayAccountPage;
import com.quatator.usedcar.function.mine.bean.PayInfo;
import com.quatator.usedcar.function.mine.bean.ReSignInfo;
import com.quatator.usedcar.function.mine.bean.ReSignListPage;
import com.quatator.usedcar.function.mine.view.BuyerReSignListActivity;
import com.quatator.usedcar.function.mine.view.PayAccountActivity;
import com.quatator.usedcar.function.mine.view.ReSignListActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerInfoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerInfoWeixinActivity;
import com.quatator.usedcar.util.APKUtil;
import com.quatator.usedcar.util.VersionUtil;

import java.util.List;

/**
 * Serves as the MVP view. Requests go out through the inherited mModel, and every result returns
 * through one of the overridden success or fail callbacks, each of which ends in UI work.
 */
public class HomeActivity extends AppMVPBaseActivity<HomePresenter.View, HomeModel> implements HomePresenter.View {
    private static final String TAG = "homeActivity";

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Top summary counters, written only in getHomeDataSuccess. Each has a matching clickable
     * container among the ll fields that opens a filtered car list.
     */
    private TextView tvApproveNum, tvAssignedNum, tvTodayAssignedNum, tvCarNum, tvMarketName;
    private LinearLayout llApproveNum, llAssignedNum, llTodayAssignedNum, llCarNum;

    /**
     * Pre-review status labels. Each shows a fixed label followed by the matching inStatus count
     * from the home data.
     */
    private TextView tvInquiryWait, tvInquiryDoing, tvInquiryBack, tvInquiryComplete;

    /**
     * Transfer status labels. Each shows a fixed label followed by the matching outStatus count
     * from the home data.
     */
    private TextView tvAssignedWait, tvAssignedDoing, tvAssignedBack, tvAssignedComplete;

    /**
     * Made visible in initDataUI according to the market's isWechat flag. Otherwise they keep the
     * visibility set in the layout.
     */
    private Button sellerWx, buyerWx;

    private EditText etSearch;

    private ImageButton ibSearch;

    private ImageView imScan;

    /**
     * Created lazily on the first update result that shows a prompt, then reused. Its button
     * listeners are set again on every call.
     */
    private MyCommonlyDialog commonlyDialog;

    /**
     * Set when the inquiry or transfer button is clicked and read again in
     * getReSignInfoListSuccess, so the follow-up unpaid-order request uses the same values. The
     * transfer button updates only phone.
     */
    private String phone, loginId;

    /**
     * Holds the last body received by getHomeDataSuccess, replaced on each successful refresh.
     */
    private GetHomeDataResponse.HomeData homeData;

    /**
     * Opens the payment account screen when the dialog button it is attached to is pressed.
     */
    private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            PayAccountActivity.startActivity(HomeActivity.this.getThisActivity());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUIListener runs, because that method looks up views by
        // id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_layout);
        // The consent flag defaults to true, so on a fresh install the dialog shows until the
        // right button stores false.
        boolean isAgree = SPUtils.getBoolean(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_PRIVACY_PROTOCOL, true);
        if (isAgree) {
            final UserPrivacyProtocolDialog dialog = new UserPrivacyProtocolDialog(this);
            dialog.setLeftClickListener(new UserPrivacyProtocolDialog.OnLeftOnclickListener() {
                @Override
                public void onLeftClick(View v, UserPrivacyProtocolDialog dialog) {
                    // Declining clears the stored user info and cookies, leaves the flag true so
                    // the dialog appears again, and opens the login screen from the top activity.
                    UserInfoManager.get().clearUserInfo();
                    SPCookieManager.get().clearCookie();
                    SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_PRIVACY_PROTOCOL, true);
                    LoginActivity.startActivity(BaseActivity.getTopActivity());
                }
            });
            dialog.setRightClickListener(new UserPrivacyProtocolDialog.OnRightOnclickListener() {
                @Override
                public void onRightClick(View v, UserPrivacyProtocolDialog dialog) {
                    // Accepting stores false, so later launches skip the dialog.
                    SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_PRIVACY_PROTOCOL, false);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        // The navigation bar is hidden before the UI is wired.
        initNavigation();
        initUIListener();

        // Asks for storage, camera, audio and phone permissions under a file read/write label. The
        // Command body is empty, so nothing extra runs once they are granted.
        checkPermission(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.CALL_PHONE"}, "文件读写权限", new Command() {
            @Override
            public void execute() {

            }
        });

    }


    private void initUIListener() {
        // Must be assigned first, because onResume and both home-data callbacks call methods on
        // this layout.
        ptrClassicFrameLayout = findView(R.id.ptrLayout);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skips refresh work while a load-more is in progress, so the two loads never run
                // at the same time. Otherwise both the update check and the home data are
                // requested.
                if (!ptrClassicFrameLayout.isLoadingMore()) {

                    getUpdateJson();
                    getHomeData();
                }

            }
        });

        // Every view is bound before autoRefresh below, because the refresh results write into
        // these views.
        initSearchUI();
        initDataUI();
        initInquiryUI();
        initAssignedUI();

        // Starts the first refresh, which runs onRefreshBegin above. On a first launch onResume
        // asks for another one.
        ptrClassicFrameLayout.autoRefresh();
    }

    private void getUpdateJson() {
        // The result arrives in getUpdateJsonSuccess or getUpdateJsonFailed.
        mModel.getUpdateJson(getThisActivity());
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes counts and the update check every time the screen comes back into view, for
        // example after returning from a car list.
        ptrClassicFrameLayout.autoRefresh();

        // Fetches markets again so getMarketListSuccess can replace the cached market info with
        // fresh values.
        mModel.getMarketList();

    }

    private void initSearchUI() {
        etSearch = findView(R.id.et_search);
        imScan = findView(R.id.im_scan);
        ibSearch = findView(R.id.ib_search);

        // The hint includes the cached market prefix, telling the user to leave it out when typing
        // a plate.
        etSearch.setHint("搜索流水号/车牌号(省略" + MarketInfoManager.get().getMarketInfo().getPrefix() + ")");

        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String serchStr = etSearch.getEditableText().toString().trim();
                CommonLogUtils.logD(serchStr);

                // A blank or whitespace-only input shows a toast and sends no request.
                if (StringUtils.strictNullOrEmpty(serchStr)) {
                    ToastUtil.showShortToast("请输入流水号或车牌号");
                } else {
                    // 5 or 6 characters: plate number without the market prefix; 16: full serial number
                    if (serchStr.length() == 5 || serchStr.length() == 6) {
                        // This loading dialog is hidden in both search callbacks,
                        // searchCarInfoByPlateNumSuccess and searchCarInfoByPlateNumFail.
                        LoadingProgressDialog.show(getThisActivity(), Boolean.valueOf(false), "正在搜索中");
                        // For example, "AB123" (5 characters) is sent as the prefix followed by
                        // AB123. An input of 4, 7 or 15 characters falls through to the error
                        // toast.
                        searchCarInfoByPlateNum(MarketInfoManager.get().getMarketInfo().getPrefix() + serchStr);
                    } else if (serchStr.length() == 16) {
                        LoadingProgressDialog.show(getThisActivity(), Boolean.valueOf(false), "正在搜索中");
                        searchCarInfoByPlateNum(serchStr);
                    } else {
                        ToastUtil.showShortToast("请输入正确流水号或车牌号");
                    }
                }
            }
        });

        imScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner screen; this activity takes no result from it.
                ScanCodeActivity.startActivity(getThisActivity());
            }
        });

    }

    private void initDataUI() {
        tvApproveNum = findView(R.id.tv_approve_num);
        tvAssignedNum = findView(R.id.tv_assigned_num);
        tvTodayAssignedNum = findView(R.id.tv_today_assigned_num);
        tvCarNum = findView(R.id.tv_car_num);
        tvMarketName = findView(R.id.tv_market_name);
        // The market title comes from the cache at setup. It is not changed later when
        // getMarketListSuccess saves newer market info.
        tvMarketName.setText(MarketInfoManager.get().getMarketInfo().getTitle());

        llApproveNum = findView(R.id.ll_approve_num);
        llAssignedNum = findView(R.id.ll_assigned_num);
        llTodayAssignedNum = findView(R.id.ll_today_assigned_num);
        llCarNum = findView(R.id.ll_car_num);

        buyerWx = findView(R.id.buyer_wx);
        sellerWx = findView(R.id.seller_wx);

        llApproveNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each ServiceStates holds a status code, a screen title and the field to filter
                // on, optionally with a date. Here the date is today, formatted yyyy-MM-dd from
                // the current millis, so the list shows today's pre-review passes.
                goToCarListActivity(new ServiceStates("1_", "预审通过",
                        "status", TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd")));
            }
        });

        llAssignedNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same code "11" as the today shortcut below but without a date, so the
                // list is not limited to one day.
                goToCarListActivity(new ServiceStates("11", "过户通过",
                        "status"));
            }
        });

        llTodayAssignedNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCarListActivity(new ServiceStates("11", "今日过户",
                        "status", TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd")));
            }
        });

        llCarNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same "1_" code as the approve shortcut but without the date, giving the
                // full stock list.
                goToCarListActivity(new ServiceStates("1_", "车辆库存",
                        "status"));
            }
        });

        // The flag reads as two characters: "10" shows only the seller button, "01" only the buyer
        // button, and "11" both. Any other value leaves both as the layout set them.
        String isWechat = MarketInfoManager.get().getMarketInfo().getIsWechat().trim();
        if (StringUtils.equals(isWechat, "10")) {
            sellerWx.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(isWechat, "01")) {
            buyerWx.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(isWechat, "11")) {
            sellerWx.setVisibility(View.VISIBLE);
            buyerWx.setVisibility(View.VISIBLE);
        }
        sellerWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SellerInfoWeixinActivity.startActivity(getThisActivity());
            }
        });

        buyerWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The buyer button opens no form of its own. It opens the car list filtered on
                // outStatus with the code "wx_buyer".
                goToCarListActivity(new ServiceStates("wx_buyer", "车辆库存",
                        "outStatus"));
            }
        });

    }

    private void initInquiryUI() {
        ImageButton inquiryImageButton = findView(R.id.ib_inquiry);
        tvInquiryWait = findView(R.id.tv_inquiry_wait);
        tvInquiryDoing = findView(R.id.tv_inquiry_doing);
        tvInquiryBack = findView(R.id.tv_inquiry_back);
        tvInquiryComplete = findView(R.id.tv_inquiry_complete);

        inquiryImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are read at click time and kept in fields, because
                // getReSignInfoListSuccess needs them after the asynchronous reply.
                phone = SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, "");
                loginId = MerchantInfoManager.get().getMerchantInfo().getLoginId();
                // The chain of checks: if the market requires re-signing, first fetch page 0 of 15
                // re-sign records sorted by createTime ascending. If not, but payment is required,
                // check unpaid orders. If neither is required, open seller entry directly.
                if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsReSign())) {
                    ReSignListPage reSignListPage = new ReSignListPage(0, 15, phone, "createTime,ASC");
                    mModel.getReSignInfoList(reSignListPage);
                } else {
                    if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsPay())) {
                        PayAccountPage payAccountPage = new PayAccountPage(0, 15, loginId, phone, "createTime,Desc");
                        mModel.getNotPayList(payAccountPage, 0);
                    } else {
                        SellerInfoActivity.startActivity(getThisActivity());
                    }
                }
            }
        });

        tvInquiryWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The codes 0, 1, 3 and 2 match the labels filled from getInStatus0, 1, 3 and 2 in
                // getHomeDataSuccess. Code 2 is pending review and code 3 is returned.
                goToCarListActivity(new ServiceStates("0", "预审待录入",
                        "inStatus"));
            }
        });

        tvInquiryDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCarListActivity(new ServiceStates("1", "预审正在录入",
                        "inStatus"));
            }
        });

        tvInquiryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCarListActivity(new ServiceStates("3", "预审已退回",
                        "inStatus"));
            }
        });

        tvInquiryComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCarListActivity(new ServiceStates("2", "预审待审核",
                        "inStatus"));
            }
        });
    }

    private void initAssignedUI() {
        ImageButton assignedImageButton = findView(R.id.ib_assigned);
        tvAssignedWait = findView(R.id.tv_assigned_wait);
        tvAssignedDoing = findView(R.id.tv_assigned_doing);
        tvAssignedBack = findView(R.id.tv_assigned_back);
        tvAssignedComplete = findView(R.id.tv_assigned_complete);

        assignedImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, "");
                // For app-buyer markets, the buyer's unsigned records are checked first, and
                // getBuyerReSignInfoListSuccess finishes the flow.
                if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())) {
                    ReSignListPage reSignListPage = new ReSignListPage(0, 15, phone, "createTime,ASC");
                    mModel.getBuyerReSignInfoList(reSignListPage);
                } else {
                    // Only merchant type "01" may start a transfer entry. Any other type gets a
                    // toast saying dealers cannot handle transfers.
                    if (MerchantInfoManager.get().getMerchantInfo().getType().equals("01")) {
                        goToCarListActivity(new ServiceStates("-", "过户录入",
                                "outStatus"));
                    } else {
                        ToastUtil.showLongToast("车商无法办理过户业务");
                    }
                }
            }
        });
        tvAssignedWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outStatus codes follow the same pattern as the inquiry ones and match the
                // getOutStatus counts shown in getHomeDataSuccess.
                goToCarListActivity(new ServiceStates("0", "过户待录入",
                        "outStatus"));
            }
        });

        tvAssignedDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCarListActivity(new ServiceStates("1", "过户正在办理",
                        "outStatus"));
            }
        });

        tvAssignedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCarListActivity(new ServiceStates("3", "过户已退回",
                        "outStatus"));
            }
        });

        tvAssignedComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCarListActivity(new ServiceStates("2", "过户待审核",
                        "outStatus"));
            }
        });
    }

    private void initNavigation() {

        // Hides the inherited navigation bar, since this screen lays out its own header.
        getNavigationBar().setVisibility(View.GONE);


    }

    @Override
    public void getHomeData() {
        // The loading dialog is hidden in both getHomeDataSuccess and getHomeDataFail, and both
        // callbacks also end the pull-to-refresh, so neither outcome leaves a spinner running.
        LoadingProgressDialog.show(getThisActivity(), "获取首页数据...");
        mModel.getHomeData();
    }

    @Override
    public void getHomeDataSuccess(ResponseData<?> responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();

        // The body is cast without a null check, so this relies on the model supplying a HomeData
        // body.
        homeData = (GetHomeDataResponse.HomeData) responseData.getBody();
        // Each label is joined with its count. A count of 3 on the wait label shows as the label
        // text followed by "3".
        tvInquiryWait.setText("待办理" + homeData.getInStatus0());
        tvInquiryDoing.setText("正在办理" + homeData.getInStatus1());
        tvInquiryBack.setText("已退回" + homeData.getInStatus3());
        tvInquiryComplete.setText("待审核" + homeData.getInStatus2());
        tvAssignedWait.setText("待办理" + homeData.getOutStatus0());
        tvAssignedDoing.setText("正在办理" + homeData.getOutStatus1());
        tvAssignedBack.setText("已退回" + homeData.getOutStatus3());
        tvAssignedComplete.setText("待审核" + homeData.getOutStatus2());

        // Appending "" turns each count into text, so setText never gets a bare int, which
        // TextView would take as a resource id. The approve box shows today's pre-reviews, while
        // the stock box shows getPretrial.
        tvApproveNum.setText(homeData.getPretrialToday() + "");
        tvAssignedNum.setText(homeData.getTransfer() + "");
        tvTodayAssignedNum.setText(homeData.getTransferToday() + "");
        tvCarNum.setText(homeData.getPretrial() + "");

        Log.e("CheckUserValid", "Success");
    }

    @Override
    public void getHomeDataFail(ResponseData<?> responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();

        Log.e("CheckUserValid", "Fail");
    }

    @Override
    public void searchCarInfoByPlateNum(String plateNum) {

        // The loading dialog shown by the search click is hidden in whichever callback answers.
        mModel.searchCarInfoByPlateNum(plateNum);
    }

    @Override
    public void searchCarInfoByPlateNumSuccess(ResponseData<?> responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        GetCarListResponse.PageInfo pageInfo = (GetCarListResponse.PageInfo) responseData.getBody();
        // A null body, null content or empty content all lead to the not-found toast. When there
        // are matches, only the first one is opened.
        if (pageInfo != null && pageInfo.getContent() != null && pageInfo.getContent().size() > 0) {
            CarInfo carInfo = (CarInfo) pageInfo.getContent().get(0);

            CarInfoActivity.startActivity(getContext(), carInfo, 0);
        } else {
            ToastUtil.showLongToast("没有查找到相关数据");
        }
    }

    @Override
    public void searchCarInfoByPlateNumFail(ResponseData<?> responseData) {
        LoadingProgressDialog.hide(getThisActivity());

        ToastUtil.showLongToast("没有查找到相关数据");
    }

    @Override
    public void getMarketListSuccess(ResponseData<?> responseData) {
        // If the cached market info is empty, or the list is empty, nothing changes. Otherwise the
        // entry with the same code as the cached market replaces it, which keeps flags such as
        // isPay and isReSign current.
        List<MarketBean> marketList = (List<MarketBean>) responseData.getBody();
        if (!StringUtils.isEmpty(MarketInfoManager.get().getMarketInfo()) && marketList.size() > 0) {
            for (MarketBean marketBean : marketList) {

                if (marketBean.getCode().equals(MarketInfoManager.get().getMarketInfo().getCode())) {
                    MarketInfoManager.get().saveMarketInfo(marketBean);
                }
            }
        }
    }

    @Override
    public void getMarketListFail(ResponseData<?> responseData) {
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void getNotPayListSuccess(ResponseData<?> listResponseData) {
        // With no unpaid orders the user goes straight to seller entry. With one or more, a dialog
        // offers to open the payment account screen and dismisses itself after starting it.
        GetNotPayListResponse.GetNotPayListResponseData notPayListResponseData = (GetNotPayListResponse.GetNotPayListResponseData) listResponseData.getBody();
        List<PayInfo> notPayLists = notPayListResponseData.getContent();
        if (notPayLists.size() == 0) {
            SellerInfoActivity.startActivity(getThisActivity());
        } else {
            if (notPayLists.size() >= 1) {
                final CommonlyDialog commonlyDialog = CommonlyDialog.start("提示", "未支付订单，是否去支付？", "去支付");
                commonlyDialog.setButtonClickListener(new CommonlyDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View v, CommonlyDialog dialog) {
                        PayAccountActivity.startActivity(getThisActivity());
                        dialog.dismiss();
                    }
                });
                commonlyDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void getNotPayListFail(ResponseData<?> responseData) {
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void getReSignInfoListSuccess(ResponseData<?> responseData) {
        // A null or empty re-sign list moves on to the unpaid-order check, using the loginId and
        // phone saved at click time. A non-empty list prompts the user to open the re-sign list
        // first.
        ReSignInfoListResponse.ReSignInfoListResponseData reSignInfoListReData = (ReSignInfoListResponse.ReSignInfoListResponseData) responseData.getBody();
        List<ReSignInfo> reSignInfoList = reSignInfoListReData.getContent();
        if (reSignInfoList == null || reSignInfoList.size() == 0) {
            if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsPay())) {
                PayAccountPage payAccountPage = new PayAccountPage(0, 15, loginId, phone, "createTime,Desc");
                mModel.getNotPayList(payAccountPage, 0);
            } else {
                SellerInfoActivity.startActivity(getThisActivity());
            }
        } else {
            final CommonlyDialog commonlyDialog = CommonlyDialog.start("提示", "有未签名订单，是否去签名？", "去签名");
            commonlyDialog.setButtonClickListener(new CommonlyDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(View v, CommonlyDialog dialog) {
                    ReSignListActivity.startActivity(getThisActivity());
                    dialog.dismiss();
                }
            });
            commonlyDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void getReSignInfoListFailed(ResponseData<?> responseData) {
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void getUpdateJsonSuccess(UpdateInfo updateInfo) {
        // Compares the installed version name with the remote Android version. Only a result of -1
        // shows the prompt; 0 or any other value does nothing.
        int value = VersionUtil.compareVersion(VersionUtil.getVersionName(getThisActivity()), updateInfo.getVersion_android());
        if (value != 0) {
            if (value == -1) {
                // The dialog is built only once, so its message keeps the version from the first
                // time. The listeners are set on every call, so the update button uses the latest
                // updateInfo's download URL.
                if (commonlyDialog == null) {
                    commonlyDialog = new MyCommonlyDialog(
                            getThisActivity(), "更新提示", "易驹所版本更新，最新版本：V" + updateInfo.getVersion_android(),
                            "取消", "更新");
                    commonlyDialog.setRightButtonTextColor(getThisActivity(), R.color.bt_color);
                }
                commonlyDialog.setLeftClickListener(new MyCommonlyDialog.OnLeftOnclickListener() {
                    @Override
                    public void onLeftClick(View v, MyCommonlyDialog dialog) {
                        dialog.dismiss();
                    }
                });

                commonlyDialog.setRightClickListener(new MyCommonlyDialog.OnRightOnclickListener() {
                    @Override
                    public void onRightClick(View v, MyCommonlyDialog dialog) {
                        // Starts the download from the URL given in the update info, then closes
                        // the prompt.
                        APKUtil.downFile(getThisActivity(), updateInfo.getArd_url());
                        dialog.dismiss();
                    }
                });
                commonlyDialog.show();
            }
        }
    }

    @Override
    public void getUpdateJsonFailed(String responseData) {

    }


    @Override
    public void getBuyerReSignInfoListSuccess(ResponseData<?> responseData) {

        // A null or empty buyer re-sign list falls back to the same merchant-type check the
        // transfer button uses. Otherwise a prompt opens the buyer re-sign list.
        ReSignInfoListResponse.ReSignInfoListResponseData reSignInfoListReData = (ReSignInfoListResponse.ReSignInfoListResponseData) responseData.getBody();
        List<ReSignInfo> reSignInfoList = reSignInfoListReData.getContent();
        if (reSignInfoList == null || reSignInfoList.size() == 0) {
            if (MerchantInfoManager.get().getMerchantInfo().getType().equals("01")) {
                goToCarListActivity(new ServiceStates("-", "过户录入",
                        "outStatus"));
            } else {
                ToastUtil.showLongToast("车商无法办理过户业务");
            }
        } else {
            final CommonlyDialog commonlyDialog = CommonlyDialog.start("提示", "有未签名订单，是否去签名？", "去签名");
            commonlyDialog.setButtonClickListener(new CommonlyDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(View v, CommonlyDialog dialog) {
                    BuyerReSignListActivity.startActivity(getThisActivity());
                    dialog.dismiss();
                }
            });
            commonlyDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void getBuyerReSignInfoListFailed(ResponseData<?> responseData) {
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void gotoSellerInfoActivity(String data) {

    }

    private void goToCarListActivity(ServiceStates serviceStates) {
        // Every status shortcut and counter box on this screen goes through here to open the
        // filtered car list.
        CarListActivity.startActivity(getThisActivity(), serviceStates);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It only hides any loading dialog, so back never
        // reaches super and never finishes this screen. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoadingProgressDialog.hide(getThisActivity());
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Install the downloaded update package
        String fileName = AppCacheManager.get().getUsedCarCacheDirPath() + "Apk" + "/易驹所.apk";
        // Only request code 10086 with RESULT_OK installs the package from the cache directory's
        // Apk folder. Every result, whether it installs or not, is still passed to super
        // afterwards.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            APKUtil.installApk(this, fileName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
