/*
 * Shows the last step of buyer entry: the code passed to startActivity appears as text and as a QR
 * image, and the finish button is the only way out. onCreate reads the extras before initView
 * runs, because initView renders the code. initNavigation hides the back button and onKeyDown
 * swallows every key, so the user cannot go back to the earlier entry screens.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.view.ScreenUtils;

import com.google.zxing.WriterException;
import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.common.model.GetBaseModelImpl;
import com.quatator.usedcar.util.QRCodeUtil;

public class BuyerEnterFinishActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    private TextView tvCode;
    private String code;
    private String carNumber;
    private Button btFinish;
    private ImageView imCode;

    /**
     * The extra keys "code" and "carNumber" must match the ones getIntentData reads back.
     */
    public static void startActivity(Context context, String code, String carNumber) {
        Intent intent = new Intent(context, BuyerEnterFinishActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("carNumber", carNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_enter_finish_layout);
        getIntentData();
        initNavigation();
        initView();
    }

    private void getIntentData(){
        carNumber = getIntent().getStringExtra("carNumber");
        code = getIntent().getStringExtra("code");
    }

    private void initView(){
        btFinish = findView(R.id.bt_finish);
        imCode = findView(R.id.im_code);
        tvCode = findView(R.id.tv_code);
        tvCode.setText(code);
        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击完成，进入首页
                BaseTabActivity.startActivity(getThisActivity());
                //退出当前页面
                finish();
            }
        });
        // The QR bitmap is dip2px(200) pixels on a side, so its size follows screen density. If
        // encoding throws WriterException, the trace is printed and the ImageView stays empty
        // while the text code still shows.
        try {
            //生成二维码，并显示到ImageView
            Bitmap codeBitmap = QRCodeUtil.createQRCode(code, ScreenUtils.dip2px(200));
            imCode.setImageBitmap(codeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void initNavigation(){
        setTitle("录入完成");
        getLeftButton().setVisibility(View.GONE);

    }

    /**
     * Returning true for every key marks it handled, so the Back key never reaches the default
     * handling. With the left button hidden as well, the finish button is the only exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
