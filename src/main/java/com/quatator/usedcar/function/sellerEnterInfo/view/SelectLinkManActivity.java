/*
 * Lists the contacts of one merchant and returns the one the user taps. onCreate reads the
 * merchant id, builds the list and asks the model for contacts; the presenter's success callback
 * replaces the list and rebuilds the rows. Choosing a row puts the contact under "linkMan" in the
 * result with RESULT_CODE and finishes, while a failed request leaves the list empty.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetLinkManListResponse;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.sellerEnterInfo.model.SelectLinkManModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.SelectLinkManPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectLinkManActivity extends AppMVPBaseActivity<SelectLinkManPresenter.View, SelectLinkManModel> implements SelectLinkManPresenter.View {
    private RecyclerView recyclerView;
    private AppRowAdapter adapter;
    /**
     * Starts empty and is replaced whole by the response body, never merged.
     */
    private List<GetLinkManListResponse.LinkMan> linkMan = new ArrayList<GetLinkManListResponse.LinkMan>();
    private String id;

    public static final int REQUEST_CODE = 6;
    public static final int RESULT_CODE = 500;

    /**
     * The context is cast to Activity, so it must be one; the id goes in the "id" extra and is
     * sent on to getLinkManList.
     */
    public static void startResultActivity(Context context, String id, int requestCode) {
        Intent intent = new Intent(context, SelectLinkManActivity.class);
        intent.putExtra("id", id);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_merchant_layout);
        initIntentData();
        initNavigator();
        initView();
        // The request goes out after initView because its success callback fills the adapter.
        mModel.getLinkManList(id);
    }

    private void initIntentData() {
        id = getIntent().getStringExtra("id");
    }

    private void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    private void initNavigator() {
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
        getLeftButton().setImage(R.drawable.icon_black_back);
        setTitle("联系人选择");
    }

    private void refreshUI() {
        adapter.clear();
        adapter.addSelectLinkManRow(linkMan, new Callback<GetLinkManListResponse.LinkMan>() {
            @Override
            public void execute(GetLinkManListResponse.LinkMan param) {
                // The launching intent is reused to carry the result; the merchant screen reads
                // the contact back with getSerializableExtra.
                Intent intent = getIntent();
                intent.putExtra("linkMan", param);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getLinkManListSuccess(ResponseData responseData) {
        // The body is cast unchecked to a contact list.
        linkMan = (List<GetLinkManListResponse.LinkMan>) responseData.getBody();
        refreshUI();
    }

    @Override
    public void getLinkManListFail(ResponseData responseData) {
    }
}
