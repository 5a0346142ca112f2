/*
 * Lets the user pick a merchant and then one of its contacts, returning both to the caller. The
 * merchant list comes from the user info fetched with the phone number saved in preferences.
 * Tapping a merchant stores it in dealer and opens SelectLinkManActivity for its id. When that
 * screen returns a contact, onActivityResult hands the contact and the merchant id back with
 * RESULT_CODE and finishes.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.login.bean.UserInfo;
import com.quatator.usedcar.function.sellerEnterInfo.model.SelectMerchantToTransferModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.SelectMerchantToTransferPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectMerchantToTransferActivity extends AppMVPBaseActivity<SelectMerchantToTransferPresenter.View, SelectMerchantToTransferModel> implements SelectMerchantToTransferPresenter.View {
    private RecyclerView recyclerView;
    private AppRowAdapter adapter;
    private List<UserInfo.Dealers> dealers = new ArrayList<UserInfo.Dealers>();
    private UserInfo userInfo;
    /**
     * Set on each tap and read in onActivityResult, so it holds the merchant whose contacts were
     * opened last.
     */
    UserInfo.Dealers dealer;

    public static final int REQUEST_CODE = 4;
    public static final int RESULT_CODE = 400;

    public static void startResultActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, SelectMerchantToTransferActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_merchant_layout);
        initNavigator();
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // An empty phone string is sent when none has been saved.
        mModel.getMerchantList(SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, ""));
    }

    private void initNavigator() {
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
        getLeftButton().setImage(R.drawable.icon_black_back);
        setTitle("商户选择");
    }

    private void refreshUI() {
        adapter.clear();
        adapter.addSelectMerchantToTransterRow(dealers, new Callback<UserInfo.Dealers>() {
            @Override
            public void execute(UserInfo.Dealers param) {
                dealer = param;
                // The merchant id is turned into a string by concatenation before it is passed on.
                SelectLinkManActivity.startResultActivity(getThisActivity(), param.getId() + "", SelectLinkManActivity.REQUEST_CODE);
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match; leaving the contact screen without a choice does not return
        // RESULT_CODE, so this screen stays open for another pick.
        if (resultCode == SelectLinkManActivity.RESULT_CODE && requestCode == SelectLinkManActivity.REQUEST_CODE) {
            Intent intent = getIntent();
            // The contact is copied from the child result, and the merchant id is added as a
            // string under "dealersId".
            intent.putExtra("linkMan", data.getSerializableExtra("linkMan"));
            intent.putExtra("dealersId", dealer.getId() + "");
            setResult(RESULT_CODE, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getMerchantListSuccess(ResponseData responseData) {
        userInfo = (UserInfo) responseData.getBody();
        // A null body leaves the list and rows unchanged.
        if (userInfo != null) {
            dealers = userInfo.getDealers();
            refreshUI();
        }
    }

    @Override
    public void getMerchantListFail(ResponseData responseData) {
    }
}
