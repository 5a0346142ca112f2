/*
 * Builds the personal menu screen. On creation, the cached merchant and market flags decide which
 * menu rows go into itemBeans. The user's name and phone are read from the model, and the rows are
 * bound to a RecyclerView adapter. A click is routed by switching on getName() of the clicked
 * ItemBean, so the labels added in initData have to match the case literals exactly. Each resume
 * asks the model for card account info, and the success callback stores it in accountInfo. That
 * value later decides where the 我的账户 row leads.
 */
package com.quatator.usedcar.function.mine.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.response.GetAccountInfoResponse;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.device.view.BindBluetoothDeviceActivity;
import com.quatator.usedcar.function.iccard.model.MyAccountModel;
import com.quatator.usedcar.function.iccard.presenter.MyAccountPresenter;
import com.quatator.usedcar.function.iccard.view.AddICCardActivity;
import com.quatator.usedcar.function.iccard.view.MyAccountActivity;
import com.quatator.usedcar.function.login.view.SelectMerchantToLoginActivity;
import com.quatator.usedcar.function.mine.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class MineActivity extends AppMVPBaseActivity<MyAccountPresenter.View, MyAccountModel> implements MyAccountPresenter.View {
    private TextView tvName, tvPhone;
    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    /**
     * Null until the first successful fetch arrives; a later successful fetch replaces it.
     */
    private GetAccountInfoResponse.AccountInfo accountInfo;
    /**
     * Menu rows in display order. onItemClick indexes this list with the adapter position, so the
     * list has to stay in step with what was handed to the adapter.
     */
    private List<ItemBean> itemBeans = new ArrayList<>();
    private LinearLayout llSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_layout);
        initNavigation();
        // initData must fill itemBeans before initUIListener passes the list to the adapter;
        // swapping the two calls would hand the adapter a list that is still empty at that point.
        initData();
        initUIListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, so coming back from another screen refetches the account
        // info; the result arrives through the two callbacks below.
        mModel.getMyICCardInfo();

    }

    // Consumes every key event, including back.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void getMyICCardInfoSuccess(ResponseData data) {
        // The body is cast straight to AccountInfo; a null body leaves accountInfo null, which the
        // 我的账户 click treats as a case for opening the account screen.
        accountInfo = (GetAccountInfoResponse.AccountInfo) data.getBody();
    }

    /**
     * A failed fetch leaves any earlier accountInfo unchanged.
     */
    @Override
    public void getMyICCardInfoFail(ResponseData data) {

    }

    private void initNavigation() {
        setTitle("我的");
        // With the left button not clickable and onKeyDown consuming back, neither one leaves this
        // screen.
        getLeftButton().setClickable(false);
    }

    private void initData() {
        // The results of getType() and getIsAccount() are used as the receiver of equals, so both
        // must be non-null here, while the flags tested as "1".equals(...) below tolerate null.
        if (MerchantInfoManager.get().getMerchantInfo().getType().equals("01") && MarketInfoManager.get().getMarketInfo().getIsAccount().equals("1")) {
            itemBeans.add(new ItemBean("我的账户", R.drawable.icon_user_info, true,""));
        }
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsReSign())) {
            itemBeans.add(new ItemBean("待签名订单", R.drawable.icon_people, true,""));
        }
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())) {
            itemBeans.add(new ItemBean("买家待签名订单", R.drawable.icon_people, true,""));
        }
        // Same receiver-side equals as above, so getIsPay() must be non-null even when payment is
        // off.
        if (MarketInfoManager.get().getMarketInfo().getIsPay().equals("1")) {
            itemBeans.add(new ItemBean("支付订单", R.drawable.icon_pay_account, true,""));
        }
        if (MerchantInfoManager.get().getMerchantInfo().getType().equals("01") && MarketInfoManager.get().getMarketInfo().getIsArchives().equals("1")) {
            itemBeans.add(new ItemBean("档案查询", R.drawable.icon_ic_card_info, true,""));
        }
        // Added unconditionally. A merchant whose type is not "01" and whose other flags are not
        // "1" ends up with just two rows: this one and 设置.
        itemBeans.add(new ItemBean("商户资料", R.drawable.icon_people, true,""));

        // If the flag is not "1", the && short-circuits and getType() is not called. With type
        // "01", every market flag "1" and both client settings on, the list reaches ten rows.
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsDealersMiddleMan()) && MerchantInfoManager.get().getMerchantInfo().getType().equals("01")) {
            itemBeans.add(new ItemBean("我的车商", R.drawable.icon_people, true,""));
        }
        if (AppClientSetting.isReadCard()) {
            itemBeans.add(new ItemBean("更换设备", R.drawable.icon_people, true,""));
        }

        if (AppClientSetting.isMessage()) {
            itemBeans.add(new ItemBean("历史消息", R.drawable.icon_people, true,""));
        }
        // Always added last, so settings is the final row whatever flags are set.
        itemBeans.add(new ItemBean("设置", R.drawable.icon_setting, true,""));

    }

    private void initUIListener() {
        tvName = (TextView) findView(R.id.tv_name);
        tvPhone = (TextView) findView(R.id.tv_phone);
        // Name and phone are set once here and are not refreshed in onResume.
        tvPhone.setText(mModel.getUserPhone());
        tvName.setText(mModel.getUserName());
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        appRowAdapter.addMineItemList(itemBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(appRowAdapter);
        llSetting = (LinearLayout) findView(R.id.ll_setting);
        // This header area opens the same SettingActivity as the 设置 row.
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.startActivity(getThisActivity());
            }
        });

        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A String switch throws NullPointerException on a null name; a name that matches
                // no case does nothing.
                switch (itemBeans.get(position).getName()) {
                    case "设置":
                        SettingActivity.startActivity(getThisActivity());
                        break;
                    case "商户资料":
                        MerchantInfoActivity.startActivity(getThisActivity());
                        break;
                    case "账户切换":
                        SelectMerchantToLoginActivity.startActivity(getThisActivity(), null, SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, ""), "setting");
                        break;
                    case "我的账户":
                        // Opens the add-card screen when there is no account or it has no id;
                        // otherwise, or before the account info has arrived, opens the account
                        // screen, which loads it itself.
                        if (accountInfo != null && (StringUtils.isEmpty(accountInfo.getAccount()) || StringUtils.isNullOrEmpty(accountInfo.getAccount().getId()))) {
                            AddICCardActivity.startActivity(getThisActivity());
                        } else {
                            MyAccountActivity.startActivity(getThisActivity());
                        }
                        break;
                    case "待签名订单":
                        ReSignListActivity.startActivity(getThisActivity());
                        break;
                    case "支付订单":
                        PayAccountActivity.startActivity(getThisActivity());
                        break;
                    case "档案查询":
                        RecordManagerActivity.startActivity(getThisActivity());
                        break;
                    case "我的车商":
                        MyCarMerchantACtivity.startActivity(getThisActivity());
                        break;
                    case "买家待签名订单":
                        BuyerReSignListActivity.startActivity(getThisActivity());
                        break;
                    case "历史消息":
                        HistoryMessageActivity.startActivity(getThisActivity());
                        break;
                    case "更换设备":
                        BindBluetoothDeviceActivity.start(getThisActivity());
                        break;
                }
            }
        });
    }
}
