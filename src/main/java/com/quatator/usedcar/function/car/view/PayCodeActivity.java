/*
 * Displays a payment code screen: a barcode and a QR code rendered from fixed strings into two
 * ImageViews under a white-on-theme-blue title bar. onCreate styles the title bar before looking
 * up the views, and both codes are generated synchronously while the screen is being created.
 */
package com.quatator.usedcar.function.car.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.view.ScreenUtils;

import com.google.zxing.WriterException;
import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.common.model.GetBaseModelImpl;
import com.quatator.usedcar.util.QRCodeUtil;

/**
 * 付款码页面
 */
public class PayCodeActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    private ImageView im2DCode;
    private ImageView imCode;
    private TextView tvCode;
    private TextView tvUnitName;


    /**
     * 启动本页面
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PayCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code_layout);
        initNavigation();
        initView();
    }

    private void initView() {
        im2DCode = findView(R.id.im_2d_code);
        imCode = findView(R.id.im_code);
        tvCode = findView(R.id.tv_code);
        tvUnitName = findView(R.id.tv_unit_name);
        // The barcode is sized 317 by 78 dp converted to pixels, so it scales with screen density.
        Bitmap bitmap = QRCodeUtil.createBarcode(getApplicationContext(), "78480000b4a5", ScreenUtils.dip2px(317), ScreenUtils.dip2px(78), false);
        imCode.setImageBitmap(bitmap);
        // createQRCode can throw WriterException; catching it here leaves only the QR image blank
        // while the barcode above is still shown.
        try {
            //生成二维码
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCode("12412312312", ScreenUtils.dip2px(190));
            im2DCode.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置标题栏
     */
    private void initNavigation() {
        // The title text is set white and the bar takes the theme colour, with a white back icon
        // to match.
        setTitle("付款码");
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.themeBlue));
        getLeftButton().setImage(R.drawable.icon_white_back);
    }
}
