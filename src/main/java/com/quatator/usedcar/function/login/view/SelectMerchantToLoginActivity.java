/*
 * Shows the merchants linked to a phone and logs in as the one picked, then fetches user info and
 * opens BaseTabActivity. The phone, the merchant list and tagFrom come from the Intent. With
 * tagFrom "login" the screen logs in straight away. With "setting" it first logs out, clears
 * cookies and then logs in, and pull-to-refresh can reload the list. Each step is a model call
 * whose success callback starts the next one: login, then getUserInfo. The picked merchant is kept
 * in a field because logoutSuccess needs it after the row callback has returned.
 */
package com.quatator.usedcar.function.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.cache.manager.SPCookieManager;
import com.quatator.usedcar.cache.manager.UserInfoManager;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.login.bean.UserInfo;
import com.quatator.usedcar.function.login.model.SelectMerchantModel;
import com.quatator.usedcar.function.login.presenter.SelectMerchantPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectMerchantToLoginActivity extends AppMVPBaseActivity<SelectMerchantPresenter.View, SelectMerchantModel> implements SelectMerchantPresenter.View {


    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private AppRowAdapter adapter;
    private List<GetMerchantResponse.Merchant> merchants = new ArrayList<>();


    private String phone;
    private String tagFrom;
    private GetMerchantResponse.Merchant merchant;

    /**
     * merchants goes in as a Serializable extra and initIntentData reads it back with
     * getSerializableExtra. tagFrom selects the login or setting path.
     */
    public static void startActivity(Context context, ArrayList<GetMerchantResponse.Merchant> merchants, String phone, String tagFrom) {
        Intent intent = new Intent(context, SelectMerchantToLoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("merchants", merchants);
        intent.putExtra("tagFrom",tagFrom);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_market);
        initIntentData();
        initNavigator();
        initView();
    }

    private void initIntentData() {
        phone = getIntent().getStringExtra("phone");
        merchants = (List) getIntent().getSerializableExtra("merchants");
        tagFrom = getIntent().getStringExtra("tagFrom");
    }

    private void initView() {
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // From login the list was passed in already, so refresh just ends at once. From
                // setting it reloads the merchants for the phone.
                if (tagFrom.equals("login")){
                    ptrClassicFrameLayout.refreshComplete();
                }else if (tagFrom.equals("setting")){
                    mModel.getMerchantList(phone);
                }
            }
        });


        recyclerView = (RecyclerView) findView(R.id.rv_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // When the passed-in list is empty, the screen fetches the list from the model by phone.
        // Otherwise it draws the passed list straight away.
        if (StringUtils.isEmpty(merchants)) {
            mModel.getMerchantList(phone);
        } else {
            refreshUI();
        }
    }

    private void initNavigator() {
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
        getLeftButton().setImage(R.drawable.icon_black_back);
        setTitle("商户选择");
    }

    private void refreshUI() {
        adapter.clear();
        adapter.addSelectMerchantRow(merchants, new Callback<GetMerchantResponse.Merchant>() {
            @Override
            public void execute(GetMerchantResponse.Merchant item) {
                merchant = item;
                MerchantInfoManager.get().saveMerchantInfo(merchant);
                // For type "60" the merchant name is stored as the user name. getUserInfoSuccess
                // may later overwrite it with the contact name.
                if(merchant.getType().equals("60")){
                    SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_NAME,merchant.getName());
                }
                // The login id is stored before the network call, so it is kept whatever the login
                // result.
                SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.LOGIN_ID,merchant.getLoginId());
                LoadingProgressDialog.show(getThisActivity(), false, "正在登陆...");
                // Logging in from setting goes through logout first, and logoutSuccess then logs
                // in with this same merchant.
                if (tagFrom.equals("login")){
                    mModel.login(merchant);
                }else if (tagFrom.equals("setting")){
                    mModel.logout();
                }
            }
        });
        adapter.notifyDataSetChanged();
    }


    @Override
    public void getMerchantSuccess(ResponseData response) {
        ptrClassicFrameLayout.refreshComplete();
        merchants = (List<GetMerchantResponse.Merchant>) response.getBody();
        refreshUI();
    }

    @Override
    public void getMerchantFail(ResponseData response) {
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(response.getMessage());
    }


    @Override
    public void loginSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        String ok = (String) response.getBody();
        // Only a body equal to "OK" after upper-casing and trimming counts as success, so " ok "
        // passes. Any other body is shown as a toast and the screen closes, and a null body also
        // closes it.
        if (ok == null || !"OK".equals(ok.toUpperCase().trim())) {
            ToastUtil.showLongToast((String) response.getBody());
            finish();
        } else {
            LoadingProgressDialog.show(getThisActivity(), false, "正在获取用户信息...");
            // User info is fetched with the phone passed in the Intent.
            mModel.getUserInfo(phone);
        }
    }

    @Override
    public void loginFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(response.getMessage());
    }

    @Override
    public void getUserInfoSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        UserInfo body = (UserInfo) response.getBody();
        // A non-empty body is saved and its contact name replaces the stored user name. The push
        // alias is set to the first dealer's login name, an underscore and the phone saved in
        // preferences, for example login name a1 and phone 123 give a1_123, or a1_ if no phone was
        // saved. Only then does BaseTabActivity open.
        if (!StringUtils.isEmpty(body)) {
            UserInfoManager.get().saveUserInfo(body);
            //联系人姓名作为用户名保存
            if (body.getContact()!=null)
                SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_NAME,body.getContact().getName());
            //极光推送设置别名
            JPushInterface.setAlias(getThisActivity(), 0, body.getDealers().get(0).getLoginName()+"_"+SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, ""));
            BaseTabActivity.startActivity(getThisActivity());
        } else {
            ToastUtil.showLongToast("获取用户信息失败");
        }
    }

    @Override
    public void getUserInfoFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(response.getMessage());
    }


    @Override
    public void logoutSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        // Stored cookies are cleared before the new login, so it starts without the previous
        // session's cookies.
        SPCookieManager.get().clearCookie();
        mModel.login(merchant);
    }

    @Override
    public void logoutFail(ResponseData response) {
        // A failed logout only closes the dialog, and no login is attempted.
        LoadingProgressDialog.hide(getThisActivity());
    }
}
