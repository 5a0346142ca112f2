/*
 * Shows the device's JPEG and PNG images in a four-column grid and lets the user pick one. The
 * picked image is cropped in an overlay, written to a path the subclass supplies, and returned as
 * the result. onCreate builds the views, then loadAlbumImage either scans at once or asks for
 * storage permission; onRequestPermissionsResult scans when permission is granted or shows a
 * dialog. Scanning runs on a pool thread and passes the list to the adapter on the UI thread.
 * Subclasses supply the save path and the crop size.
 */
package cn.almevik.uilib.album;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.utils.bitmap.BitmapUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.R;
import cn.almevik.uilib.album.adapter.AlbumRecyclerAdapter;
import cn.almevik.uilib.camera.view.ClipViewLayout;
import cn.almevik.uilib.mvpbase.NavigatorTransparentActivity;
import cn.almevik.uilib.utils.Size;
import cn.almevik.uilib.zxing.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <pre>
 *     用于选择相册的Activity
 *     选择后有裁剪
 *     导航栏设置为透明
 *     必须传入一个相册选择之后保存图像的路径
 * </pre>
 */
public abstract class AlbumActivity extends NavigatorTransparentActivity {

    /***
     * 通过onActivityResult返回照片路径
     */
    public static final String PHOTO_PATH = "PHOTO_PATH";

    /***
     * 结果码
     */
    public static final int RESULT_CODE = 300;

    /***
     * recycler和适配器
     */
    private RecyclerView recyclerView;
    private AlbumRecyclerAdapter mAdapter;

    /***
     * 已选中的照片集合
     */
    private ArrayList<String> mSelectedImage = new ArrayList<>();

    /***
     * 完成按钮和裁剪
     */
    private TextView tvCompile;
    private ClipViewLayout mClipViewLayout;
    /**
     * Filled by the scan and cleared in loadAlbumImage before each load; the adapter gets this
     * same list object.
     */
    List<String> finalImages = new ArrayList<>();

    /**
     * Kept so onStop can dismiss the dialog if it is showing.
     */
    private Dialog permissionDialogue;
    /**
     * Request code that onRequestPermissionsResult matches to start the scan.
     */
    private static final int REQUEST_WRITE_PERMISSION = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uilib_activity_album);
        // initUI must run before loadAlbumImage, because the scan result goes to mAdapter, which
        // initUI creates.
        initUI();
        loadAlbumImage();
    }


    /***
     *  加载相册
     *  没有权限时先申请权限,有权限则调用scanAlbumImage()扫描相册
     */
    private void loadAlbumImage() {
        //判断SD是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When external storage is not mounted, the grid stays empty and no permission is
            // requested.
            return;
        }
        // Clears earlier results so a repeated load does not add the same paths twice.
        finalImages.clear();
        // Without permission the scan is put off until onRequestPermissionsResult; with permission
        // it starts at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            scanAlbumImage();
        }
    }

    /***
     * 初始化
     */
    private void initUI() {
        recyclerView = (RecyclerView) findView(R.id.rv_select_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(getThisActivity(), 4));
        mAdapter = new AlbumRecyclerAdapter(getThisActivity());
        recyclerView.setAdapter(mAdapter);
        // Each callback replaces the whole selection with the adapter's list, so mSelectedImage
        // always mirrors the adapter's current choice.
        mAdapter.setOnSelectListener(new AlbumRecyclerAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position, ArrayList<String> selectImages) {
                mSelectedImage.clear();
                mSelectedImage.addAll(selectImages);
            }
        });
        //完成按钮
        tvCompile = (TextView) findView(R.id.tv_compile);
        tvCompile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code goes on only when exactly one image is selected: an empty selection
                // returns, and so does a selection of two or more. For example, with three images
                // picked, tapping the button does nothing.
                if (StringUtils.isEmpty(mSelectedImage) || mSelectedImage.size() > 1) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(mSelectedImage.get(0));
                // A null size leaves the crop overlay hidden, so the tap has no visible effect.
                Size size = getClipSize();
                if (size != null) {
                    // The float size is truncated to int, so a width of 300.7 becomes 300.
                    mClipViewLayout.setClipHintViewClipSize((int) size.getWidth(), (int)size.getHeight());
                    mClipViewLayout.setClipBitmap(bitmap);
                    mClipViewLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        //裁剪
        mClipViewLayout = (ClipViewLayout) findView(R.id.clip_view_layout);
        // INVISIBLE hides the overlay but keeps its space in the layout.
        mClipViewLayout.setVisibility(View.INVISIBLE);
        mClipViewLayout.setClipViewLayoutClickListener(new ClipViewLayout.ClipViewLayoutClickListener() {
            //取消
            @Override
            public void onClickLeftBottomView(View v) {
                // Cancel only hides the overlay; the selection stays, so tapping the done button
                // again reopens the crop.
                mClipViewLayout.setVisibility(View.INVISIBLE);
            }

            //确定
            @Override
            public void onClickRightBottomView(View v) {
                // The overlay is hidden before the path is checked, so an empty path leaves the
                // activity open with the overlay gone.
                mClipViewLayout.setVisibility(View.INVISIBLE);

                String clipBitmapSavePath = getClipBitmapSavePath();
                // The crop is written and the activity finishes only when
                // StringUtils.notStrictNullOrEmpty accepts the path.
                if(StringUtils.notStrictNullOrEmpty(clipBitmapSavePath)) {
                    BitmapUtils.writeToFile(clipBitmapSavePath, mClipViewLayout.clipBitmap());
                    //返回照片地址
                    Intent data = getIntent();
                    // The launching intent is reused as the result data, so its original extras go
                    // back along with PHOTO_PATH.
                    data.putExtra(PHOTO_PATH, clipBitmapSavePath);
                    // Uses the custom code 300 instead of RESULT_OK, so callers must compare
                    // against RESULT_CODE.
                    setResult(AlbumActivity.RESULT_CODE,data);
                    finish();
                }
            }
        });

    }

    /**
     * 获取裁剪的bitmap路径
                保存到的裁剪文件 在clipBitmap 方法保存
     */
    protected abstract String getClipBitmapSavePath();

    /**
     * 获取裁剪的布局大小
     */
    protected abstract Size getClipSize();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the write request code is handled; any other code is ignored.
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:
                // An empty result array, as when the request is cancelled, counts as denied and
                // shows the dialog.
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanAlbumImage();
                } else {
                    permissionDialogue = PermissionUtils.createNoPermissionDialogue(this,"提示","请检查是否已经打开存储权限","去设置","确定", null ,null);
                    permissionDialogue.show();
                }
                break;
        }
    }

    /***
     * 扫描相册
     */
    private void scanAlbumImage() {
        // The query runs on a pool thread. With no sort direction given, the rows come back in
        // ascending DATE_MODIFIED order, oldest first.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // The two placeholders are bound to image/jpeg and image/png, so only those two
                // types are listed.
                Cursor cursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "
                                + MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                while (cursor.moveToNext()) {
                    // The DATA column holds the file path that decodeFile later reads when the
                    // done button is tapped.
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    finalImages.add(path);
                }
                cursor.close();
                // The adapter is changed on the UI thread, because RecyclerView must only be
                // touched from the main thread.
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setDatas(finalImages);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });


    }


    /**
     * Dismisses the permission dialog when the activity stops, so the dialog does not outlive the
     * visible screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (permissionDialogue != null) {
            permissionDialogue.dismiss();
        }
    }

}
