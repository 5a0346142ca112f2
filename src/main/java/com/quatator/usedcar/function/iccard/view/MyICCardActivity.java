/*
 * Loads the account's IC card details each time the screen comes to the front and switches between
 * two layouts. When the server returns a card number, llCard shows the number, account name and
 * merchant name. Otherwise llNoCard offers AddICCardActivity. The request is issued from onResume
 * under a loading dialog, and the model answers through getMyICCardInfoSuccess or
 * getMyICCardInfoFail, each of which hides that dialog first.
 */
package com.quatator.usedcar.function.iccard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetAccountInfoResponse;
import com.quatator.usedcar.function.iccard.model.MyICCardModel;
import com.quatator.usedcar.function.iccard.presenter.MyICCardPresenter;

/**
 * Shows the IC card bound to the account: card number, account name and merchant. With no card
 * bound it offers the binding screen.
 */
public class MyICCardActivity extends AppMVPBaseActivity<MyICCardPresenter.View, MyICCardModel> implements MyICCardPresenter.View {
    private LinearLayout llCard;
    private LinearLayout llNoCard;
    private TextView tvCardNo;
    private TextView tvAccountName;
    private TextView tvDealerName;
    private TextView tvAddCard;

    /**
     * Static launcher so callers need not build the Intent; no extras are passed.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyICCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the views, and the views must exist
        // before onResume's request can reply into them.
        setContentView(R.layout.activity_my_ic_card_layout);
        initNavigation();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a card bound meanwhile shows on return.
        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
        mModel.getMyICCardInfo();
    }

    private void initNavigation() {
        setTitle("我的IC卡");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        llCard = findView(R.id.ll_card);
        llNoCard = findView(R.id.ll_no_card);
        tvCardNo = findView(R.id.tv_card_no);
        tvAccountName = findView(R.id.tv_account_name);
        tvDealerName = findView(R.id.tv_dealer_name);
        tvAddCard = findView(R.id.tv_add_card);
        // The binding screen is started without expecting a result; nothing is refreshed from this
        // click.
        tvAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddICCardActivity.startActivity(getThisActivity());
            }
        });
    }

    @Override
    public void getMyICCardInfoSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        // The model must deliver a non-null AccountInfo body, because its card number is read on
        // the next line.
        GetAccountInfoResponse.AccountInfo accountInfo = (GetAccountInfoResponse.AccountInfo) data.getBody();
        // A null or empty card number means no card is bound: e.g. cardNo "" hides llCard, shows
        // llNoCard, and leaves the labels with whatever text they had.
        if (StringUtils.isNullOrEmpty(accountInfo.getCardNo())) {
            llCard.setVisibility(View.GONE);
            llNoCard.setVisibility(View.VISIBLE);
            return;
        }
        llNoCard.setVisibility(View.GONE);
        llCard.setVisibility(View.VISIBLE);
        tvCardNo.setText(accountInfo.getCardNo());
        // With a card present, the account and its dealers are dereferenced without checks, so
        // both must come back non-null.
        tvAccountName.setText(accountInfo.getAccount().getName());
        tvDealerName.setText(accountInfo.getAccount().getDealers().getName());
    }

    @Override
    public void getMyICCardInfoFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        // The server's message is shown as given; the layouts keep whichever state they last had.
        ToastUtil.showLongToast(data.getMessage());
    }
}
