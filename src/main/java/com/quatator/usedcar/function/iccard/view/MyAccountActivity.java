/*
 * Shows the bound card's account. onResume asks the model for the account on every visit, and the
 * success callback either hands over to AddICCardActivity when nothing is bound, or fills the
 * three amount fields and a five-row list. The first two rows open MyICCardActivity and
 * ICCardTradeInfoActivity for the card number; the other three only display the account number,
 * the name and the dealer name. accountInfo holds the latest response and is read both by
 * refreshUI and when a row is tapped.
 */
package com.quatator.usedcar.function.iccard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetAccountInfoResponse;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.iccard.model.MyAccountModel;
import com.quatator.usedcar.function.iccard.presenter.MyAccountPresenter;
import com.quatator.usedcar.function.mine.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends AppMVPBaseActivity<MyAccountPresenter.View, MyAccountModel> implements MyAccountPresenter.View {

    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private List<ItemBean> itemBeans= new ArrayList<>();
    private TextView tvBalance;
    private TextView tvRecharge;
    private TextView tvGive;
    /**
     * Latest account response, replaced on every success, so taps use the newest card number.
     */
    private GetAccountInfoResponse.AccountInfo accountInfo;
    public static void startActivity(Context context){
        Intent intent = new Intent(context,MyAccountActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_layout);
        initNavigation();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the amounts each time the screen shows
        // again, for example after returning from the card or record screens.
        mModel.getMyICCardInfo();
    }

    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(appRowAdapter);
        tvBalance = findView(R.id.tv_balance);
        tvRecharge = findView(R.id.tv_recharge);
        tvGive = findView(R.id.tv_give);

    }

    private void initNavigation() {
        getNavigationBar().setBackgroundResource(R.drawable.bg_my_account_top);
        setTitle("我的账户");
        // The title text is white over the account background drawable.
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected Drawable getStatusDrawable() {
        // Returns the same drawable as the navigation bar background, so the status area and the
        // bar share one background.
        return getResources().getDrawable(R.drawable.bg_my_account_top);
    }

    @Override
    public void getMyICCardInfoSuccess(ResponseData data) {
        accountInfo = (GetAccountInfoResponse.AccountInfo)data.getBody();
        // No account or an empty account id means no card is bound. The binding screen opens and
        // this screen finishes, so Back does not return to an empty page.
        if(StringUtils.isEmpty(accountInfo.getAccount()) || StringUtils.isNullOrEmpty(accountInfo.getAccount().getId())){
            AddICCardActivity.startActivity(getThisActivity());
            finish();
        }else{
            refreshUI();
        }

    }

    @Override
    public void getMyICCardInfoFail(ResponseData data) {

    }

    private void refreshUI() {
        // The rows are rebuilt from scratch, so repeated refreshes do not add duplicate rows.
        itemBeans.clear();
        // Row order matters: the click handler below maps positions 0 and 1 to screens, and the
        // other positions do nothing.
        itemBeans.add(new ItemBean("我的IC卡", 0, true,""));
        itemBeans.add(new ItemBean("账户明细查询", 0, true,""));
        itemBeans.add(new ItemBean("账户编号", 0, false,accountInfo.getAccount().getAccountNo()));
        itemBeans.add(new ItemBean("账户名称", 0, false,accountInfo.getAccount().getName()));
        itemBeans.add(new ItemBean("所属商户", 0, false,accountInfo.getAccount().getDealers().getName()));
        appRowAdapter.clear();
        appRowAdapter.addMineItemList(itemBeans);
        appRowAdapter.notifyDataSetChanged();
        // Each amount string is parsed as a float and divided by 100, so "12345" shows as 123.45
        // and "1000" as 10.0. A string that does not parse as a number throws
        // NumberFormatException.
        tvBalance.setText(""+Float.parseFloat(accountInfo.getAccount().getBalance()) / 100);
        tvRecharge.setText(""+Float.parseFloat(accountInfo.getAccount().getRecharge()) / 100);
        tvGive.setText(""+Float.parseFloat(accountInfo.getAccount().getGive()) / 100);
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                switch (position){
                    case 0:
                        MyICCardActivity.startActivity(getThisActivity());
                        break;
                    case 1:
                        // The card number is read from accountInfo when the row is tapped, not
                        // when the listener is set.
                        ICCardTradeInfoActivity.startActivity(getThisActivity(),accountInfo.getCardNo());
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
