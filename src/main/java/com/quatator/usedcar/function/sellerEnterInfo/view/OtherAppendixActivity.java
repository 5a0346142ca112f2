/*
 * Lets the seller attach two certificate photos, the 户籍证明 and 身份证明 pictures, each taken with the
 * camera, picked from the gallery and cropped, or viewed. Both photos live in
 * mModel.sellerDwellCertificateBean. refreshUI adds one two-photo row whose callbacks record the
 * active photo in takePictureType and takeType, then open an options dialog. The dialog goes to
 * CameraActivity, the system picker or ZoomImageActivity. onActivityResult brings the resulting
 * path back, matches it to a photo by the name inside the path and refreshes the list; onResume
 * also fills both paths from files already on disk.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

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
import cn.almevik.uilib.camera.view.CameraView;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.dialog.TakeOrSelectDialog;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;
import com.quatator.usedcar.function.album.MyMVPAlbumActivity;
import com.quatator.usedcar.function.car.view.ZoomImageActivity;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;
import com.quatator.usedcar.function.sellerEnterInfo.model.OtherAppendixModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.OtherAppendixPresenter;

import java.io.File;
import java.util.ArrayList;

public class OtherAppendixActivity extends AppMVPBaseActivity<OtherAppendixPresenter.View, OtherAppendixModel>
        implements OtherAppendixPresenter.View {

    private RecyclerView recyclerView;
    private AppRowAdapter adapter;
    private TakePictureType takePictureType;
    /**
     * Capture type passed to CameraActivity. Each photo callback sets it right after showing the
     * dialog, which is still before the user can pick an option.
     */
    private int takeType = CameraView.TYPE_TAKE_PICTURE_DEFAULT;
    private ArrayList<String> showPaths = new ArrayList<>();
    private ArrayList<String> showNames = new ArrayList<>();
    /**
     * A field, so its last value lasts across onActivityResult calls.
     */
    private String photoPath = null;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, OtherAppendixActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_appendix);
        initNavigation();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, including after the camera or crop, so a file
        // already at the expected path is picked up even when no result path arrived.
        photoCallBack();
    }

    private void photoCallBack() {
        // The expected file comes from getSellerPictureFile with the photo's name; when that file
        // exists, the bean's path is set to it.
        if (FileUtils.checkExist(mModel.getSellerPictureFile("户籍证明"))) {
            mModel.sellerDwellCertificateBean.setPhoto1Path(mModel.getSellerPictureFile("户籍证明"));
        }

        if (FileUtils.checkExist(mModel.getSellerPictureFile("身份证明"))) {
            mModel.sellerDwellCertificateBean.setPhoto2Path(mModel.getSellerPictureFile("身份证明"));
        }
    }

    private void initView() {
        recyclerView = findView(R.id.rv_photo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(adapter);

        Button button = findView(R.id.bt_next);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshUI();
    }

    /**
     * Rebuilds the list from scratch; the only row added is the two-photo row.
     */
    private void refreshUI() {
        adapter.clear();

        adapter.addTakeTwoPhotoRow(mModel.sellerDwellCertificateBean,
                new Callback() {
                    @Override
                    public void execute(Object data) {
                        // onActivityResult later uses takePictureType to build the crop output
                        // path, so it must name the photo the user tapped.
                        takePictureType = new TakePictureType(mModel.sellerDwellCertificateBean.getPhoto1Name());
                        showTakeOrSelectDialog(takePictureType,mModel.sellerDwellCertificateBean.getPhoto1Id(),mModel.sellerDwellCertificateBean.getPhoto1Path());
                        takeType = mModel.sellerDwellCertificateBean.getPhoto1type();
                    }
                },
                new Callback() {
                    @Override
                    public void execute(Object data) {
                        takePictureType = new TakePictureType(mModel.sellerDwellCertificateBean.getPhoto2Name());
                        showTakeOrSelectDialog(takePictureType,mModel.sellerDwellCertificateBean.getPhoto2Id(),mModel.sellerDwellCertificateBean.getPhoto2Path());
                        takeType = mModel.sellerDwellCertificateBean.getPhoto2type();
                    }
                });

    }

    private void initNavigation() {
        setTitle("上传附件");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void showTakeOrSelectDialog(final TakePictureType takePictureType, final int photoId, final String photoPaths) {
        // The view option is added only when this photo's file already exists, so the list has two
        // or three entries and pos 2 can occur only then.
        String photoName = mModel.getSellerPictureFile(takePictureType.getName());
        File takenImageFile = new File(photoName);
        boolean canDelete = false;
        if (takenImageFile.exists()) {
            canDelete = true;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册选择");
        if (canDelete) {
            list.add("查看");
        }
        final TakeOrSelectDialog takeOrSelectDialog = TakeOrSelectDialog.start(list);
        takeOrSelectDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                switch (pos) {
                    case 0:
                        gotoTakePhotoActivity(takePictureType, photoId);
                        break;
                    case 1:
                        gotoLeftTitleAlbumSelectActivity(takePictureType, photoId);
                        break;
                    case 2:
                        showNames.clear();
                        showPaths.clear();
                        // Shows the path that was stored in the bean when the dialog opened, with
                        // an empty caption.
                        showPaths.add(photoPaths);
                        showNames.add("");
                        ZoomImageActivity.startActivity(getThisActivity(), showPaths, showNames);
                        break;
                }
                // Every choice dismisses the dialog after starting its action; the callback below
                // also only dismisses.
                takeOrSelectDialog.dismiss();
            }
        });
        takeOrSelectDialog.setOnClickListener(new Callback() {
            @Override
            public void execute(Object data) {
                takeOrSelectDialog.dismiss();
            }
        });
        takeOrSelectDialog.show(getSupportFragmentManager(), null);
    }

    public void gotoTakePhotoActivity(TakePictureType type, int photoId) {

        String path = mModel.getSellerPictureFile(type.getName());
        // The target path is the same file that photoCallBack checks on resume.
        CameraActivity.startResultActivity(OtherAppendixActivity.this, photoId, takeType, false, path);
    }

    public void gotoLeftTitleAlbumSelectActivity(TakePictureType type, int photoId) {

        Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 marks a gallery pick; onActivityResult follows it with a crop under
        // request code 3.
        startActivityForResult(picture, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从相册选取后，裁剪并保存到对应的图片文件
        if (resultCode == RESULT_OK && requestCode == 2) {
            // Uses the platform crop action and asks it to write a JPEG to this photo's file
            // rather than return the bitmap in the intent.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("output", Uri.fromFile(new File(mModel.getSellerPictureFile(takePictureType.getName()))));
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            startActivityForResult(intent, 3);
        }
        // The target path is recorded only when the crop reports success, so the bean is updated
        // once request 3 returns.
        if (resultCode == RESULT_OK && requestCode == 3) {
            photoPath = mModel.getSellerPictureFile(takePictureType.getName());
        }

        // Camera and album crop results carry the path under different extra keys, PHOTO_PATH
        // and path.
        if (resultCode == CameraActivity.RESULT_CODE) {
            // These checks test resultCode, not requestCode, and override any path set above for
            // request 3.
            photoPath = data.getStringExtra("PHOTO_PATH");
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {
            photoPath = data.getStringExtra("path");
        }

        if (photoPath != null) {
            // The photo is matched by the name inside the path, e.g. a path containing 户籍证明 fills
            // photo 1. A path with neither name changes no photo but still refreshes the list.
            if (photoPath.contains("户籍证明")) {
                mModel.sellerDwellCertificateBean.setPhoto1Path(photoPath);
            } else if (photoPath.contains("身份证明")) {
                mModel.sellerDwellCertificateBean.setPhoto2Path(photoPath);
            }
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
