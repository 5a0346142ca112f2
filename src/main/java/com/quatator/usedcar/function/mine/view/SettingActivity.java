/*
 * Builds the settings screen as a list of two rows, one for switching merchant account and one for
 * the about page. The rows are built in initData, handed to the adapter in initView, and a tap is
 * routed by the tapped row's name. initData must run before initView, or the adapter receives an
 * empty list.
 */
package com.quatator.usedcar.function.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.login.view.SelectMerchantToLoginActivity;
import com.quatator.usedcar.function.mine.bean.ItemBean;
import com.quatator.usedcar.function.mine.model.MineModel;
import com.quatator.usedcar.function.mine.presenter.MinePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: switch merchant account and about.
 */
public class SettingActivity extends AppMVPBaseActivity<MinePresenter.View, MineModel> implements MinePresenter.View {
    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private List<ItemBean> itemBeans = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        initNavigation();
        initData();
        initView();
    }

    private void initNavigation() {
        setTitle("设置");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initData() {
        // These names are also the case labels in the click switch below. Changing one text
        // without the other makes that row do nothing when tapped.
        itemBeans.add(new ItemBean("账户切换", 0, true, ""));
        itemBeans.add(new ItemBean("关于易驹所", 0, true, ""));
    }

    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        appRowAdapter.addMineItemList(itemBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(appRowAdapter);
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The switch is on the row's name, not its position, so reordering itemBeans keeps
                // each action with its row. A name with no matching case is ignored.
                switch (itemBeans.get(position).getName()) {
                    case "账户切换":
                        // Passes null as the first argument, the stored phone (or "" if none is
                        // saved), and "setting" as the last argument.
                        SelectMerchantToLoginActivity.startActivity(getThisActivity(), null, SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, ""), "setting");
                        break;
                    case "关于易驹所":
                        AboutActivity.startActivity(getThisActivity());
                        break;
                }
            }
        });
    }

}
