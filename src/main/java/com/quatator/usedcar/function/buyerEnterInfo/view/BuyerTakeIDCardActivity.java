/*
 * Lets the buyer photograph both sides of an ID card, then passes the buyer, record and car data
 * on to the next capture step. Each side has its own request code for launching the camera. When
 * the camera returns its result code, the matching preview is reloaded from the model. The model
 * maps one fixed key string per side to a picture file, and the camera target and the full-screen
 * viewer use the same key, so the viewer opens the file the camera was given. Both previews are
 * filled at start, so pictures already stored under those keys appear at once.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.camera.view.CameraView;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.model.BuyerTakeIDCardModel;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerTakeIDCardPresenter;
import com.quatator.usedcar.function.car.view.ZoomImageActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;

import java.util.ArrayList;

public class BuyerTakeIDCardActivity extends AppMVPBaseActivity<BuyerTakeIDCardPresenter.View, BuyerTakeIDCardModel> implements BuyerTakeIDCardPresenter.View {

    /**
     * The two codes tell onActivityResult which side was just captured, so they must differ.
     */
    private static final int TAKE_ID_CARD_FRONT_REQUEST_CODE = 0;
    private static final int TAKE_ID_CARD_BACK_REQUEST_CODE = 1;

    private String uuid;
    private TextView hint1;
    private TextView tvTakePhotoIdcardFront;
    private TextView tvTakePhotoIdcardBack;
    private Button btTakeIdCardFrontPicture;
    private Button btTakeIdCardBackPicture;
    private Button btNext;
    private ImageView ivTakeIdCardFrontPicture;
    private ImageView ivTakeIdCardBackPicture;
    private ImageView ivTakeIdCardFrontPictureTag;
    private ImageView ivTakeIdCardBackPictureTag;

    private BuyerInfo buyerInfo;
    private CheckSellerTelResponse.RecordMan recordMan;
    private CarInfo carInfo;
    /**
     * The extra keys must match those in initIntentData. The three objects are passed on as they
     * are to BuyerAvatarPhotoReadCarActivity when Next is pressed.
     */
    public static void startActivity(Context context,BuyerInfo buyerInfo, CheckSellerTelResponse.RecordMan recordMan,CarInfo carInfo) {
        Intent intent = new Intent(context, BuyerTakeIDCardActivity.class);
        intent.putExtra("buyerInfo",buyerInfo);
        intent.putExtra("recordMan",recordMan);
        intent.putExtra("carInfo",carInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_id_card_layout);
        initIntentData();
        initNavigation();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initIntentData() {
        buyerInfo = (BuyerInfo) getIntent().getSerializableExtra("buyerInfo");
        recordMan = (CheckSellerTelResponse.RecordMan) getIntent().getSerializableExtra("recordMan");
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }

    private void initNavigation() {
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("买家身份证拍照");
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.themeBlue));
    }

    private void initView() {
        hint1 = (TextView) findView(R.id.hint1);
        tvTakePhotoIdcardFront = (TextView) findView(R.id.tv_take_photo_idcard_front);
        tvTakePhotoIdcardBack = (TextView) findView(R.id.tv_take_photo_idcard_back);
        btNext = (Button) findView(R.id.bt_next);
        ivTakeIdCardFrontPicture = (ImageView) findView(R.id.iv_take_id_card_front_picture);
        ivTakeIdCardBackPicture = (ImageView) findView(R.id.iv_take_id_card_back_picture);
        ivTakeIdCardFrontPictureTag = (ImageView) findView(R.id.iv_take_id_card_front_picture_tag);
        ivTakeIdCardBackPictureTag = (ImageView) findView(R.id.iv_take_id_card_back_picture_tag);

        // Posted so it runs after layout, when getHeight returns the measured height.
        ivTakeIdCardFrontPicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakeIdCardFrontPicture.getHeight();
                // Width is the height scaled by the ratio of the two converted lengths,
                // multiplying first so integer truncation happens only once. For example, if they
                // convert to 493 and 309 px, a 200 px height gives 200*493/309 = 98600/309 = 319
                // px.
                int width = height*ScreenUtils.dip2px(246.5f)/ScreenUtils.dip2px(154.5f);
                AutoSizeManager.get().resetSize(ivTakeIdCardFrontPicture,width,height);

            }
        });

        ivTakeIdCardBackPicture.post(new Runnable() {
            @Override
            public void run() {
                // Same sizing as the front preview, taken from this view's own height.
                int height = ivTakeIdCardBackPicture.getHeight();
                int width = height*ScreenUtils.dip2px(246.5f)/ScreenUtils.dip2px(154.5f);
                AutoSizeManager.get().resetSize(ivTakeIdCardBackPicture,width,height);

            }
        });

        ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Loads any stored pictures into the previews and sets the marker icons before the buttons
        // are wired.
        showIDCardFrontPhoto();
        showIDCardBackPhoto();


        btTakeIdCardFrontPicture = (Button) findView(R.id.bt_front_take_id_card_photo);
        btTakeIdCardFrontPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeIDCardFrontPhotoActivity();
            }
        });

        btTakeIdCardBackPicture = (Button) findView(R.id.bt_back_take_idcard_photo);
        btTakeIdCardBackPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeIDCardBackPhotoActivity();
            }
        });
        ivTakeIdCardFrontPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the viewer only when the model reports a stored front picture;
                // otherwise it does nothing.
                if(mModel.isExistIDCardFrontPicturePath()) {
                    seeIDCardFrontPhoto();
                }
            }
        });
        ivTakeIdCardBackPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as the front preview, using the back picture.
                if(mModel.isExistIDCardBackPicturePath()) {
                    seeIDCardBackPhoto();
                }
            }
        });



        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyerAvatarPhotoReadCarActivity.startActivity(getThisActivity(),buyerInfo,recordMan,true,carInfo);
            }
        });


    }


    /**
     * urls and titles are parallel lists for the zoom viewer, so each holds one item at the same
     * index.
     */
    private void seeIDCardFrontPhoto() {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        urls.add(mModel.getSellerPictureFile("买方身份证正面"));
        titles.add("身份证正面");
        ZoomImageActivity.startActivity(getThisActivity(), urls, titles);

    }
    private void seeIDCardBackPhoto() {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        urls.add(mModel.getSellerPictureFile("买方身份证反面"));
        titles.add("身份证反面");
        ZoomImageActivity.startActivity(getThisActivity(), urls, titles);

    }

    @Override
    public void gotoTakeIDCardFrontPhotoActivity() {
        // The camera writes to the file from the same key that seeIDCardFrontPhoto opens. The
        // result comes back to onActivityResult under request code 0.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_FRONT_REQUEST_CODE,CameraView.TYPE_TAKE_PICTURE_ID_CARD_FRONT,false,mModel.getSellerPictureFile("买方身份证正面"));

    }

    @Override
    public void gotoTakeIDCardBackPhotoActivity() {
        // Same as the front capture, using the back key and request code 1.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_BACK_REQUEST_CODE,CameraView.TYPE_TAKE_PICTURE_ID_CARD_BACK,false,mModel.getSellerPictureFile("买方身份证反面"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera's result code refreshes a preview; any other result leaves the current
        // image as it is.
        if(resultCode==CameraActivity.RESULT_CODE) {
            if(requestCode == TAKE_ID_CARD_FRONT_REQUEST_CODE) {
                showIDCardFrontPhoto();
            }else if(requestCode == TAKE_ID_CARD_BACK_REQUEST_CODE) {
                showIDCardBackPhoto();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showIDCardFrontPhoto() {
        // A null bitmap hides the marker icon but leaves whatever image the view already shows.
        Bitmap bitmap = mModel.getIDCardFrontPicture();
        if(bitmap!=null) {
            ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardFrontPicture.setImageBitmap(bitmap);
            ivTakeIdCardFrontPictureTag.setVisibility(View.VISIBLE);
        }else{
            ivTakeIdCardFrontPictureTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIDCardBackPhoto() {
        // Mirrors showIDCardFrontPhoto for the back preview and its marker.
        Bitmap bitmap = mModel.getIDCardBackPicture();
        if(bitmap!=null) {
            ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardBackPicture.setImageBitmap(bitmap);
            ivTakeIdCardBackPictureTag.setVisibility(View.VISIBLE);
        }else{
            ivTakeIdCardBackPictureTag.setVisibility(View.GONE);
        }
    }
}
