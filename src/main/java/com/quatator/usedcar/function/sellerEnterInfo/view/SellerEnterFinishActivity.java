/*
 * Shows the screen reached once a vehicle seller's details are entered. It reads a CarInfo from
 * the launching Intent and shows its archive number both as text and as a 200dp QR code. It offers
 * buttons to enter another seller or to go on to buyer entry for the same car. The back arrow is
 * hidden and every key press is consumed, so the only ways out are these buttons and the
 * right-hand navigation button, which opens BaseTabActivity. onCreate must read the Intent before
 * building views, because initView uses code and isBuyer.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.view.ScreenUtils;

import com.google.zxing.WriterException;
import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.common.model.GetBaseModelImpl;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.util.QRCodeUtil;

//车辆卖方录入信息完成页
public class SellerEnterFinishActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    private CarInfo carInfo;
    private String code; //档案号
    private String carNumber;
    private TextView tvCode;
    private ImageView imCode;
    private Button btEnterSeller;
    private Button btEnterBuyer;
    private boolean isBuyer;

    /**
     * Launches without the isBuyer extra, so getBooleanExtra falls back to false and the button
     * row stays visible.
     */
    public static void startActivity(Context context, CarInfo carInfo) {
        Intent intent = new Intent(context, SellerEnterFinishActivity.class);
        intent.putExtra("carInfo", carInfo);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, CarInfo carInfo, boolean isBuyer) {
        Intent intent = new Intent(context, SellerEnterFinishActivity.class);
        intent.putExtra("carInfo", carInfo);
        intent.putExtra("isBuyer", isBuyer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_enter_finish_layout);

        getIntentData();
        initNavigation();
        initView();
    }

    // 屏蔽所有按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks every key event as handled, the back key included, so a key press
        // never closes this screen.
        return true;
    }

    private void getIntentData() {
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        isBuyer = getIntent().getBooleanExtra("isBuyer", false);
        carNumber = carInfo.getPlateNumber();
        code = carInfo.getArchivesNo();
    }

    private void initView() {
        btEnterSeller = (Button) findView(R.id.bt_enter_seller);
        btEnterBuyer = (Button) findView(R.id.bt_enter_buyer);
        imCode = (ImageView) findView(R.id.im_code);
        tvCode = (TextView) findView(R.id.tv_code);
        tvCode.setText(code);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_bt);
        // When isBuyer is true the whole button row is gone, so the visibility set on its two
        // buttons below has no visible effect.
        if (isBuyer) {
            linearLayout.setVisibility(View.GONE);
        } else {
            btEnterSeller.setVisibility(View.VISIBLE);
            btEnterBuyer.setVisibility(View.VISIBLE);
        }

        btEnterSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerInfoActivity.startActivity(getThisActivity());
            }
        });

        btEnterBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyerInfoActivity.startActivity(getThisActivity(), carInfo);
            }
        });

        // Runs after the isBuyer branch and alone decides the buyer button: it is shown only when
        // the cached merchant type equals "01", even if the else branch above had made it visible.
        if (MerchantInfoManager.get().getMerchantInfo().getType().equals("01")) {
            btEnterBuyer.setVisibility(View.VISIBLE);
        } else {
            btEnterBuyer.setVisibility(View.GONE);
        }


        int wh = ScreenUtils.dip2px(200);
        Bitmap bitmap = null;
        try {
            // If encoding throws WriterException, the image stays empty while the archive number
            // text is still shown.
            bitmap = QRCodeUtil.createQRCode(code, wh);
            imCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    private void initNavigation() {
        setTitle("录入完成");
        getLeftButton().setVisibility(View.GONE);
        getRightButton().setText("完成");
        getRightButton().getTextView().setTextColor(getResources().getColor(R.color.themeBlue));

        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the tab screen; this activity is not finished here.
                BaseTabActivity.startActivity(getThisActivity());
            }
        });
    }
}
