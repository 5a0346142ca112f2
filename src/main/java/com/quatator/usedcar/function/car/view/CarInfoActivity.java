/*
 * Shows a car's seller details, plus buyer details when the car has a buyer, as fragment pages
 * under a custom title strip. onCreate reads the intent first because the button setup, the title
 * count and the page list all depend on carInfo; the strip is then built from titles, and only
 * then is the pager filled. Pager and strip are kept in step by hand: page changes forward the
 * position to the MagicIndicator, and title taps move both.
 */
package com.quatator.usedcar.function.car.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.magicindicator.MagicIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoActivity;
import com.quatator.usedcar.function.car.adapter.FragmentAdapter;
import com.quatator.usedcar.function.car.model.CarInfoModel;
import com.quatator.usedcar.function.car.presenter.CarInfoPresenter;
import com.quatator.usedcar.function.home.bean.CarInfo;

import java.util.ArrayList;

public class CarInfoActivity extends AppMVPBaseActivity<CarInfoPresenter.View, CarInfoModel> implements CarInfoPresenter.View {
    private MagicIndicator magicIndicator;
    private ImageButton btBack;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter adapter;
    private String[] titles;
    private CarInfo carInfo;
    private Button btEnterBuyer;

    /**
     * Callers pass the car and the page to open first; page 0 is seller info and page 1 buyer
     * info, which exists only when the car has a buyer.
     */
    public static void startActivity(Context mContext, CarInfo carInfo, int index) {
        mContext.startActivity(new Intent(mContext, CarInfoActivity.class).putExtra("carInfo", carInfo).putExtra("index", index));
    }

    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_layout);
        initIntentExtra();
        initView();
        initNavigation();
        initMagicIndicator();
        // Passes 0, but initViewPager ends by jumping to index, so the page from the intent wins.
        initViewPager(carInfo, 0);
    }

    private void initIntentExtra() {
        // The extra must be present; the getBuyer call right below throws on a null carInfo.
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        // The title count set here must match the fragment count in initViewPager, which tests the
        // same condition; otherwise tabs and pages would not line up.
        if (StringUtils.isEmpty(carInfo.getBuyer())) {
            titles = new String[]{"卖方信息"};
        } else {
            titles = new String[]{"卖方信息", "买方信息"};
        }
        index = getIntent().getIntExtra("index", 0);
    }

    private void initNavigation() {
        getNavigationBar().setVisibility(View.GONE);
    }

    private void initView() {
        magicIndicator = findView(R.id.magic_indicator);
        btBack = findView(R.id.bt_back);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btEnterBuyer = findView(R.id.bt_enter_buyer);
        // Visible only when the car has no buyer and the cached merchant's type equals "01"; the
        // merchant info must already be cached.
        if (StringUtils.isEmpty(carInfo.getBuyer()) && MerchantInfoManager.get().getMerchantInfo().getType().equals("01")) {
            btEnterBuyer.setVisibility(View.VISIBLE);
        } else {
            btEnterBuyer.setVisibility(View.GONE);
        }
        btEnterBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyerInfoActivity.startActivity(getThisActivity(), carInfo);
                // Finishing after the launch means going back from the buyer form does not return
                // to this detail screen.
                finish();
            }
        });
    }

    void initViewPager(CarInfo carInfo, int i) {
        viewPager = findViewById(R.id.pager);
        if (fragments != null) {
            // Clearing first keeps a repeated call from appending duplicate pages.
            fragments.clear();
        }
        if (StringUtils.isEmpty(carInfo.getBuyer())) {
            fragments.add(SellerInfoFragment.start(carInfo));
        } else {
            fragments.add(SellerInfoFragment.start(carInfo));
            fragments.add(BuyerInfoFragment.start(carInfo));
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 exceeds the at most two pages, so both fragments stay alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // This move happens before the listener below is registered, so it is not forwarded to the
        // title strip.
        viewPager.setCurrentItem(i, true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        magicIndicator.onPageSelected(0);
                        break;
                    case 1:
                        magicIndicator.onPageSelected(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener now sees this move; for example index 1 on a car with a buyer selects the
        // buyer page and highlights its title.
        viewPager.setCurrentItem(index);
    }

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
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                LinearLayout customLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_audit_indicator_title, null);
                final TextView tvTitle = (TextView) customLayout.findViewById(R.id.tv);
                final View line = customLayout.findViewById(R.id.view);
                FrameLayout frameLayout = (FrameLayout) customLayout.findViewById(R.id.frameLayout);
                tvTitle.setText(titles[index]);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tvTitle.setGravity(Gravity.CENTER);
                commonPagerTitleView.setContentView(customLayout);
                // Each title gets half of an equal screen share, so all titles together span half
                // the screen: on a 1080 px screen two titles give w = 1080 / 2 / 2 = 270, and one
                // title gives w = 540.
                int w = ScreenUtils.getScreenWidth() / titles.length / 2;
                // Centres the strip by splitting the leftover width; at density 3, dip2px(46) =
                // 138, so two titles give (1080 - 138 - 540) / 2 = 201, and one title gives the
                // same 201 because titles.length * w is still 540.
                int margin = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(46) - titles.length * w) / 2;
                AutoSizeManager.get().resetMargin(line, 0, 0, 0, 0);

                // A lone title gets a zero-height underline, so no selection bar is drawn for a
                // single tab.
                if (titles.length == 1) {
                    AutoSizeManager.get().resetSize(line, w, ScreenUtils.dip2px(0));
                } else {
                    AutoSizeManager.get().resetSize(line, w, ScreenUtils.dip2px(2));
                }

                AutoSizeManager.get().resetSize(frameLayout, w, ScreenUtils.dip2px(41));
                AutoSizeManager.get().resetSize(customLayout, w, ScreenUtils.dip2px(44));
                // Runs for every title view, always with the same margin, so repeating it leaves
                // the same result.
                AutoSizeManager.get().resetMargin(magicIndicator, margin, 0, margin, 0);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection is shown by text colour and this title's own line view instead
                        // of a shared indicator, which is why getIndicator returns null.
                        tvTitle.setTextColor(Color.parseColor("#26A3FF"));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(Color.parseColor("#222222"));
                        line.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the strip directly, then moves the pager; if the page changes,
                        // onPageSelected forwards the same position again.
                        magicIndicator.onPageSelected(index);
                        switch (index) {
                            case 0:
                                viewPager.setCurrentItem(0);
                                break;
                            case 1:
                                viewPager.setCurrentItem(1);
                                break;
                        }
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });


        magicIndicator.setNavigator(commonNavigator);
    }

}
