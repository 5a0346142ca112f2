/*
 * Base activity for picking one gallery image and cropping it. onCreate builds a 4-column grid,
 * then loads JPEG and PNG paths from MediaStore on a background thread once storage is mounted and
 * write permission is granted. The grid's selection is mirrored into mSelectedImage. The confirm
 * button opens the crop overlay only when exactly one image is selected. Accepting the crop writes
 * the bitmap to a path the subclass supplies, returns that path as the "path" extra with
 * RESULT_CODE, and finishes. Subclasses provide the crop size and save path, and may override
 * selectPath or scanAlbumImage.
 */
package com.quatator.usedcar.function.album;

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

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.utils.bitmap.BitmapUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.album.adapter.AlbumRecyclerAdapter;
import cn.almevik.uilib.camera.view.ClipViewLayout;
import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;
import cn.almevik.uilib.utils.Size;
import cn.almevik.uilib.zxing.utils.PermissionUtils;

import com.quatator.usedcar.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MyMVPAlbumActivity<V extends BaseView, T extends BaseModelImpl<V>> extends MVPBaseActivity<V, T> {

    /**
     * Passed to setResult in place of a standard result code, so callers must compare against this
     * value.
     */
    public static final int RESULT_CODE = 300;
    public AlbumRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;
    private TextView tvCompile;
    /**
     * Replaced wholesale on every select event, so it always equals the adapter's latest
     * selection.
     */
    private ArrayList<String> mSelectedImage = new ArrayList<>();
    /**
     * Filled on a worker thread, then handed to the adapter on the UI thread.
     */
    public List<String> finalImages = new ArrayList<>();
    private ClipViewLayout mClipViewLayout;
    private Dialog permissionDialogue;
    private static final int REQUEST_WRITE_PERMISSION = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uilib_activity_album);
        // initUI must come first, because the scan posts its results to mAdapter, which initUI
        // creates.
        initUI();
        loadAlbumImage();
    }

    private void loadAlbumImage() {
        // Without mounted storage nothing loads and no permission is requested, so the grid stays
        // empty.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Cleared so that a repeated load does not append duplicate paths.
        finalImages.clear();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The scan then resumes from onRequestPermissionsResult if access is granted.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            scanAlbumImage();
        }
    }

    private void initUI() {
        recyclerView = (RecyclerView) findView(R.id.rv_select_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(getThisActivity(), 4));
        mAdapter = new AlbumRecyclerAdapter(getThisActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnSelectListener(new AlbumRecyclerAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position, ArrayList<String> selectedList) {
                mSelectedImage.clear();
                mSelectedImage.addAll(selectedList);
            }
        });

        tvCompile = (TextView) findView(R.id.tv_compile);
        tvCompile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只选中一张图片时，用裁剪View覆盖显示
                if (!StringUtils.isEmpty(mSelectedImage)&& mSelectedImage.size()<= 1){
                    Bitmap bitmap = BitmapFactory.decodeFile(selectPath(mSelectedImage).get(0));
                    Size clipSize = getClipSize();
                    // A null clip size from the subclass leaves the overlay hidden, so the click
                    // does nothing.
                    if (clipSize != null){
                        mClipViewLayout.setClipHintViewClipSize((int)clipSize.getWidth(), (int)clipSize.getHeight());
                        mClipViewLayout.setClipBitmap(bitmap);
                        mClipViewLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mClipViewLayout = (ClipViewLayout) findView(R.id.clip_view_layout);
        mClipViewLayout.setVisibility(View.INVISIBLE);
        mClipViewLayout.setClipViewLayoutClickListener(new ClipViewLayout.ClipViewLayoutClickListener() {
            @Override
            public void onClickLeftBottomView(View view) {
                // Cancel only hides the overlay. The selection is kept.
                mClipViewLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onClickRightBottomView(View view) {
                mClipViewLayout.setVisibility(View.INVISIBLE);
                String clipBitmapSavePath = getClipBitmapSavePath();
                // With an empty save path nothing is written and the activity stays open, though
                // the overlay is already hidden.
                if(StringUtils.notStrictNullOrEmpty(clipBitmapSavePath)) {
                    BitmapUtils.writeToFile(clipBitmapSavePath, mClipViewLayout.clipBitmap());
                    Intent intent = getIntent();
                    // The launching intent is reused as the result data.
                    intent.putExtra("path", clipBitmapSavePath);
                    setResult(RESULT_CODE, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Crop frame width and height in pixels, truncated to int. Null disables cropping.
     */
    protected abstract Size getClipSize();

    /**
     * File path that receives the cropped bitmap and is returned to the caller.
     */
    protected abstract String getClipBitmapSavePath();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_WRITE_PERMISSION) {
            // Only the first permission and first grant result are checked.
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanAlbumImage();
            } else {
                // On denial the grid stays empty and the dialog offers a way to settings.
                permissionDialogue = PermissionUtils.createNoPermissionDialogue(this, "提示", "请检查是否已经打开存储权限", "去设置", "确定", null, null);
                permissionDialogue.show();
            }
        }
    }


    /**
     * Hook to map the selected paths before decoding. By default it returns the list unchanged.
     */
    protected ArrayList<String> selectPath(ArrayList<String> selectedList) {
        return selectedList;
    }

    protected void scanAlbumImage() {
        DefaultThreadPools.get().runOnThread(new Runnable() {

            @Override
            public void run() {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getContentResolver();
                // Selects JPEG or PNG rows ordered by DATE_MODIFIED. No direction is given, so the
                // order is ascending, oldest first.
                Cursor c = contentResolver.query(uri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                while (c.moveToNext()) {
                    // The DATA column holds the file path that the adapter and decodeFile use.
                    String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                    finalImages.add(path);
                }
                c.close();
                // The RecyclerView adapter is updated only on the UI thread.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed here so the permission dialog does not outlive the visible activity.
        if (permissionDialogue != null) {
            permissionDialogue.dismiss();
        }
    }
}
