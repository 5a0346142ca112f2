/*
 * Lets the buyer attach a residence-permit photo and two contract pages. Each picture is stored at
 * a file path that the model derives from the picture's name. refreshUI fills the list with rows
 * chosen by buyer type, market prefix and certificate type. Tapping a row records the wanted
 * picture in takePictureType and takeType, then opens a dialog offering camera, gallery or
 * viewing. Camera results and gallery-plus-crop results arrive in onActivityResult, which matches
 * the returned path against the three picture names, stores it in the model's beans and redraws
 * the list. onResume also reloads any of these files already on disk.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.camera.view.CameraView;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.dialog.TakeOrSelectDialog;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;
import com.quatator.usedcar.function.album.MyMVPAlbumActivity;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.car.view.ZoomImageActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;
import com.quatator.usedcar.function.sellerEnterInfo.model.OtherAppendixModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.OtherAppendixPresenter;

import java.io.File;
import java.util.ArrayList;

/**
 * 类型：买方信息上传附件
 */

public class BuyerOtherAppendixActivity extends AppMVPBaseActivity<OtherAppendixPresenter.View, OtherAppendixModel>
        implements OtherAppendixPresenter.View {
    private BuyerInfo buyerInfo;
    private CarInfo carInfo;
    /**
     * Set by whichever row was tapped last. The gallery and crop branches of onActivityResult read
     * it to build the target file path, so a row must be tapped first.
     */
    private TakePictureType takePictureType;
    /**
     * This field is not cleared between results. A later result that carries no new path applies
     * the previous value again.
     */
    private String photoPath = null;
    /**
     * Starts as CameraView.TYPE_TAKE_PICTURE_DEFAULT and is passed to CameraActivity. A row
     * callback sets it after showing the dialog, but the camera starts only when the user picks,
     * so the new value is already in place.
     */
    private int takeType = CameraView.TYPE_TAKE_PICTURE_DEFAULT;
    /**
     * Reused for each "view" action; both lists are cleared before every use, so the viewer
     * receives exactly one path and one empty name.
     */
    private ArrayList<String> showPaths = new ArrayList<String>();
    private ArrayList<String> showNames = new ArrayList<String>();
    private RecyclerView recyclerView;

    private AppRowAdapter adapter;

    /**
     * Both objects travel as Serializable extras, and refreshUI reads both without null checks.
     */
    public static void startActivity(Context context, BuyerInfo buyerInfo, CarInfo carInfo) {
        Intent intent = new Intent(context, BuyerOtherAppendixActivity.class);
        intent.putExtra("buyerInfo", buyerInfo);
        intent.putExtra("carInfo", carInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_appendix);
        initIntentData();
        initNavigation();
        initView();
    }

    private void initIntentData() {
        buyerInfo = (BuyerInfo) getIntent().getSerializableExtra("buyerInfo");
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the camera or crop screens close.
        // The beans therefore pick up files written while this activity was paused.
        photoCallBack();
    }

    /**
     * For each of the three picture names, points the matching bean at the model's file for that
     * name, but only if the file exists. A missing file leaves the bean's current path unchanged.
     */
    private void photoCallBack() {
        if (FileUtils.checkExist(mModel.getSellerPictureFile("暂住证信息表"))) {
            mModel.buyerDwellCertificateBean.setPhotoPath(mModel.getSellerPictureFile("暂住证信息表"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("合同第一页"))) {
            mModel.contractBean.setPhoto1Path(mModel.getSellerPictureFile("合同第一页"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("合同第二页"))) {
            mModel.contractBean.setPhoto2Path(mModel.getSellerPictureFile("合同第二页"));
        }
    }

    private void initView() {
        recyclerView = findView(R.id.rv_photo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(adapter);

        // Next only closes the screen; the chosen photos are already held in the model's beans.
        Button btNext = findView(R.id.bt_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come after the adapter is attached, because refreshUI fills the adapter directly.
        refreshUI();

    }

    private void refreshUI() {
        // Clearing first keeps repeated calls from duplicating rows.
        adapter.clear();
        // The residence-permit row appears only for buyer type "01".
        if ("01".equals(buyerInfo.getBuyerType())) {
            adapter.addTakeOnePhotoRow(mModel.buyerDwellCertificateBean, new Callback() {
                @Override
                public void execute(Object o) {
                    takePictureType = new TakePictureType(mModel.buyerDwellCertificateBean.getPhotoName());
                    showTakeOrSelectDialog(takePictureType, mModel.buyerDwellCertificateBean.getPhotoId(), mModel.buyerDwellCertificateBean.getPhotoPath());
                    takeType = mModel.buyerDwellCertificateBean.getPhotoType();
                }
            });
        }
        // When the market prefix matches this literal and the certificate type is "01", the
        // contract row is shown only if the agent phone is empty. In every other case the contract
        // row is always added below. For example, a matching prefix with an agent phone shows no
        // contract row, while a different prefix shows it.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F") && "01".equals(carInfo.getCertType())) {//冀F
            if (!StringUtils.isNullOrEmpty(carInfo.getAgentPhone())) {//有委托手机号时不展示合同
                return;
            }
            adapter.addTakeTwoPhotoRow(mModel.contractBean, new Callback() {
                @Override
                public void execute(Object o) {
                    takePictureType = new TakePictureType(mModel.contractBean.getPhoto1Name());
                    showTakeOrSelectDialog(takePictureType, mModel.contractBean.getPhoto1Id(), mModel.contractBean.getPhoto1Path());
                    takeType = mModel.contractBean.getPhoto1type();

                }
            }, new Callback() {
                @Override
                public void execute(Object o) {
                    takePictureType = new TakePictureType(mModel.contractBean.getPhoto2Name());
                    showTakeOrSelectDialog(takePictureType, mModel.contractBean.getPhoto2Id(), mModel.contractBean.getPhoto2Path());
                    takeType = mModel.contractBean.getPhoto2type();
                }
            });
            return;
        }
        adapter.addTakeTwoPhotoRow(mModel.contractBean, new Callback() {
            @Override
            public void execute(Object o) {
                takePictureType = new TakePictureType(mModel.contractBean.getPhoto1Name());
                showTakeOrSelectDialog(takePictureType, mModel.contractBean.getPhoto1Id(), mModel.contractBean.getPhoto1Path());
                takeType = mModel.contractBean.getPhoto1type();

            }
        }, new Callback() {
            @Override
            public void execute(Object o) {
                takePictureType = new TakePictureType(mModel.contractBean.getPhoto2Name());
                showTakeOrSelectDialog(takePictureType, mModel.contractBean.getPhoto2Id(), mModel.contractBean.getPhoto2Path());
                takeType = mModel.contractBean.getPhoto2type();
            }
        });
    }

    private void initNavigation() {
        setTitle("上传附件");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    /**
     * The file path is derived from the picture name. The "view" option, at position 2, is offered
     * only if a file already exists at that path. The viewer, however, opens photoPaths, which is
     * the bean's path captured when the row was tapped.
     */
    private void showTakeOrSelectDialog(final TakePictureType subTakePictureType, final int id, final String photoPaths) {
        String name = mModel.getSellerPictureFile(subTakePictureType.getName());
        boolean isExists = new File(name).exists();

        ArrayList<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册选择");
        if (isExists) {
            list.add("查看");
        }
        final TakeOrSelectDialog takeOrSelectDialog = TakeOrSelectDialog.start(list);
        takeOrSelectDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        gotoTakePhotoActivity(subTakePictureType, id);
                        break;
                    case 1:
                        gotoLeftTitleAlbumSelectActivity(subTakePictureType, id);
                        break;
                    case 2:
                        showNames.clear();
                        showPaths.clear();
                        showPaths.add(photoPaths);
                        showNames.add("");
                        ZoomImageActivity.startActivity(getThisActivity(), showPaths, showNames);
                        break;
                }
                // The dialog closes after any item, including a position with no matching case.
                takeOrSelectDialog.dismiss();
            }
        });
        takeOrSelectDialog.setOnClickListener(new Callback() {
            @Override
            public void execute(Object param) {
                takeOrSelectDialog.dismiss();
            }
        });
        takeOrSelectDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * The camera writes to the model's file for this picture name, and the row's id and the
     * current takeType are passed along with it.
     */
    public void gotoTakePhotoActivity(TakePictureType takePictureType, int id) {
        String name = mModel.getSellerPictureFile(takePictureType.getName());
        CameraActivity.startResultActivity(this, id, takeType, false, name);
    }

    /**
     * Uses request code 2. The cropped file's name is taken from the takePictureType field when
     * the result arrives, not from these arguments.
     */
    public void gotoLeftTitleAlbumSelectActivity(TakePictureType takePictureType, int id) {
        Intent cameraIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(cameraIntent, 2);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A gallery pick is sent on to a crop step that writes a JPEG to the current picture's
        // file and reports back under request code 3.
        if (resultCode == RESULT_OK && requestCode == 2) {

            //---------------------------处理截图需要在这里处理----------------------------
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("output", Uri.fromFile(new File(mModel.getSellerPictureFile(takePictureType.getName()))));
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            startActivityForResult(intent, 3);
            //---------------------------处理截图结束----------------------------
        }
        // After a crop, the path is the model's file for the picture the user tapped.
        if (resultCode == RESULT_OK && requestCode == 3) {
            photoPath = mModel.getSellerPictureFile(takePictureType.getName());
        }

        // These checks depend only on the result code, not the request code. The camera reports
        // the path under "PHOTO_PATH" and the album under "path".
        if (resultCode == CameraActivity.RESULT_CODE) {
            photoPath = data.getStringExtra("PHOTO_PATH");
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {
            photoPath = data.getStringExtra("path");
        }
        if (photoPath != null) {
            // The path is routed by substring, so the model's file names must contain these
            // picture names. For example, a path containing "合同第二页" updates the contract's second
            // photo.
            if (photoPath.contains("暂住证信息表")) {
                mModel.buyerDwellCertificateBean.setPhotoPath(photoPath);
            } else if (photoPath.contains("合同第一页")) {
                mModel.contractBean.setPhoto1Path(photoPath);
            } else if (photoPath.contains("合同第二页")) {
                mModel.contractBean.setPhoto2Path(photoPath);
            }
            // Redraws the rows so each one shows its updated photo path.
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
