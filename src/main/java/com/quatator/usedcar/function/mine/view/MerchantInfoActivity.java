/*
 * Shows the merchant's name, address and phone, then optional rows for the seller and buyer
 * commitment documents. Each optional row is added unless its market flag is the string "0".
 * Tapping a document row copies its link to the clipboard and confirms with a dialog. The
 * sellerDocShown flag lets the click handler turn a row position back into a fixed row index.
 */
package com.quatator.usedcar.function.mine.view;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.model.GetBaseModelImpl;
import com.quatator.usedcar.function.mine.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantInfoActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private List<ItemBean> itemBeans = new ArrayList<>();
    private Context mContext;
    /**
     * True when the seller document row was added; the click handler needs it to map positions.
     */
    private boolean sellerDocShown;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MerchantInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_info_activity);
        // Stored so the click listener, where this would be the listener, can build an AlertDialog
        // on this activity.
        mContext = this;
        initData();
        initView();
    }


    private void initData() {
        itemBeans.add(new ItemBean("商户名称", 0, false, MerchantInfoManager.get().getMerchantInfo().getName()));
        itemBeans.add(new ItemBean("商户地址", 0, false, MerchantInfoManager.get().getMerchantInfo().getAddress()));
        itemBeans.add(new ItemBean("商户电话", 0, false, MerchantInfoManager.get().getMerchantInfo().getPhone()));

        // Any value other than "0", including null, shows the row, because "0".equals(null) is
        // false.
        sellerDocShown = !"0".equals(MarketInfoManager.get().getMarketInfo().getSeller_doc());
        if (sellerDocShown) {
            itemBeans.add(new ItemBean("卖方承诺书打印", 0, false, ""));
        }

        // The same rule applies to the buyer row; it is not stored because the buyer row is always
        // last, and the shift in the click handler finds it.
        if (!"0".equals(MarketInfoManager.get().getMarketInfo().getBuyer_doc())) {
            itemBeans.add(new ItemBean("买方承诺书打印", 0, false, ""));
        }
    }

    private void initView() {
        setTitle("车行资料");
        getLeftButton().setImage(R.drawable.icon_black_back);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        // Rows are fixed before the adapter is attached, always in this order: the three merchant
        // rows, then the seller row, then the buyer row.
        appRowAdapter.addMineItemList(itemBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(appRowAdapter);

        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are mapped to fixed indexes: 3 is the seller row and 4 the buyer row. When
                // the seller row is absent, positions from 3 on are shifted by one.
                int row = (position >= 3 && !sellerDocShown) ? position + 1 : position;
                // Positions 0 to 2 match no case, so tapping a merchant row does nothing. For
                // example, with the seller flag "0" and the buyer row present, the buyer row sits
                // at position 3 and maps to 4.
                switch (row) {
                    case 3:
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Replaces the clipboard text with the seller document link.
                        cm.setText("http://www.dealer-docs.example/app/docs/doc/cf_seller.doc");
                        new AlertDialog.Builder(mContext).setMessage("链接已复制成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The confirmation has a single button, which only closes it.
                                dialog.dismiss();
                            }
                        }).create().show();
                        break;
                    case 4:
                        ClipboardManager cm1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Same as case 3, but copies the buyer document link.
                        cm1.setText("http://www.dealer-docs.example/app/docs/doc/cf_buyer.doc");
                        new AlertDialog.Builder(mContext).setMessage("链接已复制成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                        break;
                }
            }
        });
    }
}
