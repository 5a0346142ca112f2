/*
 * Generates a WeChat mini-program code for a car and lets the user save the screen that shows it.
 * onCreate reads the car and review type from the intent, fills the labels, then fetches an access
 * token, posts the car's fields to the code endpoint and decodes the returned image bytes. Replies
 * arrive on OkHttp threads, so the bytes go through qrcodeHandler to reach the view on the main
 * thread. Refresh repeats the whole fetch, and save works only once a code bitmap exists.
 */
package com.quatator.usedcar.function.home.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.function.buyerEnterInfo.model.BuyerInfoModel;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerInfoPresenter;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.updatehttp.ReqCallBack;
import com.quatator.usedcar.function.home.updatehttp.RequestManager;
import com.quatator.usedcar.util.SavePhoto;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WeixinQrcodeActivity extends AppMVPBaseActivity<BuyerInfoPresenter.View, BuyerInfoModel> {

    private TextView hphmText;
    private TextView buyerSellerText;
    private Button saveBtn;
    private Button refreshBtn;
    private ImageView qrcodeImage;

    private String carNumber;
    private String type; //处理类型0-买方审核，1-卖方审核
    private CarInfo carInfo;
    /**
     * Set only by qrcodeHandler after a successful download and null until then; the save button
     * checks it to know that a code has been shown.
     */
    protected Bitmap qrcodeBitmap;

    // The WeChat API address can be pointed elsewhere by the "usedcar.weixinApiUrl" setting.
    String weixinApiUrl = System.getProperty("usedcar.weixinApiUrl", "https://api.weixin.qq.com");
    String weixinTokenUrl = weixinApiUrl + "/cgi-bin/token?grant_type=client_credential&appid=YOUR_APP_ID&secret=YOUR_APP_SECRET";
    /**
     * Refilled from each token reply and used at once to build the code request, so every load or
     * refresh fetches a new token.
     */
    String accessToken = null;
    String weixinQrcodeUrl = weixinApiUrl + "/wxa/getwxacodeunlimit?access_token=%s";


    public static void startActivity(Context context, CarInfo carInfo, String type) {
        Intent intent = new Intent(context, WeixinQrcodeActivity.class);
        intent.putExtra("carInfo", carInfo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_info_weixin_layout);
        mModel.clearLastTempFile();
        // Intent data is read first because initView shows carNumber and loadWeixinQrcode reads
        // carInfo and type.
        initIntentData();
        initNavigation();
        initView();
        initListener();
        loadWeixinQrcode();
    }

    private void initIntentData() {
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        type = getIntent().getStringExtra("type");
        // The activity must be started with a carInfo extra, as startActivity does; without it,
        // getPlateNumber throws.
        carNumber = carInfo.getPlateNumber();
    }


    private void loadWeixinQrcode() {
        // The dialog stays up across both requests and is hidden by the token failure, the
        // code-request failure or the code response, whichever ends the chain.
        LoadingProgressDialog.show(getThisActivity(), "二维码生成中...");
        RequestManager.getInstance(this).requestGetAsynOtherUrl(weixinTokenUrl, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Map<String, Object> map = JSONUtils.parseObject(result, Map.class);
                accessToken = (String) map.get("access_token");
                // The request body is five comma-separated values: car id, review type,
                // certificate type, market code and a fixed 123. For example, car 42 with type 0,
                // certificate type 1 and market code M01 gives 42,0,1,M01,123.
                String param = String.format("%s,%s,%s,%s,%s", carInfo.getId(), type, carInfo.getCertType(), MarketInfoManager.get().getMarketInfo().getCode(), "123");
                // The token is put into the code URL, and the returned Call is queued rather than
                // executed, so the request runs off the calling thread.
                Call call = RequestManager.getInstance(WeixinQrcodeActivity.this).requestPostByAsynOtherUrl(String.format(weixinQrcodeUrl, accessToken), param);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoadingProgressDialog.hide(WeixinQrcodeActivity.this);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LoadingProgressDialog.hide(WeixinQrcodeActivity.this);
                        if (response.isSuccessful()) {
                            // The body bytes are read here on OkHttp's thread and handed to
                            // qrcodeHandler, because the image view may only be touched on the
                            // main thread.
                            byte[] response_byte = response.body().bytes();
                            Message message = new Message();
                            message.obj = response_byte;
                            qrcodeHandler.sendMessage(message);
                        } else {
                            // A non-success reply is closed to release its connection and produces
                            // no image.
                            response.close();
                        }
                    }
                });
            }

            @Override
            public void onReqFailed(String errorMsg) {
                LoadingProgressDialog.hide(WeixinQrcodeActivity.this);
            }
        });
    }

    /**
     * This is built in a field initializer without a Looper, so it binds to the thread that
     * constructs the activity, the main thread, and its callback runs there.
     */
    Handler qrcodeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            byte[] response_byte = (byte[]) message.obj;
            // decodeByteArray returns null for bytes that are not an image, which leaves
            // qrcodeBitmap null and clears the image view.
            qrcodeBitmap = BitmapFactory.decodeByteArray(response_byte, 0, response_byte.length);
            qrcodeImage.setImageBitmap(qrcodeBitmap);
            return false;
        }
    });

    private void initNavigation() {
        setTitle("微信扫码");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        hphmText = (TextView) findView(R.id.hphmText);
        refreshBtn = (Button) findView(R.id.refresh_btn);
        saveBtn = (Button) findView(R.id.save_btn);
        buyerSellerText = (TextView) findView(R.id.buyerSellerText);
        qrcodeImage = (ImageView) findView(R.id.qrcodeImage);
        hphmText.setText(carNumber);
        // Only type 1 changes the label; any other value keeps the layout's default text.
        if ("1".equals(type)) {
            buyerSellerText.setText("卖方审核");
        }
    }

    private void initListener() {

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWeixinQrcode();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qrcodeBitmap != null) {

                    String[] mStoragePermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    int check = ContextCompat.checkSelfPermission(WeixinQrcodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (check != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(WeixinQrcodeActivity.this, mStoragePermission, 1);

                    }
                    try {
                        if (shotScreen()) {
                            Toast.makeText(WeixinQrcodeActivity.this, "图片保存成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(WeixinQrcodeActivity.this, "图片保存失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(WeixinQrcodeActivity.this, "图片保存失败", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(WeixinQrcodeActivity.this, "请先生成小程序二维码", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Saves a picture of the whole window, not qrcodeBitmap alone, because the decor view's
     * drawing cache holds everything on screen, labels included. The file name is the bitmap's
     * default toString (class name and hash) plus .JPEG, and any exception while saving is
     * reported as false.
     */
    public boolean shotScreen() {
        View view = getWindow().getDecorView();
        // Drawing cache must be enabled and built before getDrawingCache returns a bitmap of the
        // current view.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try {
            SavePhoto mSavePhoto = new SavePhoto(this);
            mSavePhoto.saveBitmap(bitmap, bitmap.toString() + ".JPEG");
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
