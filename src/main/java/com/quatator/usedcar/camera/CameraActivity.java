/*
 * A full-screen photo capture screen that is started for a result. A static launcher puts the
 * mode, the target file path and the camera-switch flag into Intent extras. onCreate reads them
 * back into fields and passes them to the camera view. Its capture callback writes the bitmap to
 * that path and returns the path under PHOTO_PATH with RESULT_CODE. The camera view is resumed
 * through a permission check in onResume and paused in onPause, and the screen opens and closes
 * with slide animations.
 */
package com.quatator.usedcar.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.bitmap.BitmapUtils;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.camera.CameraErrorListener;
import cn.almevik.uilib.camera.view.CameraView;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;

import com.quatator.usedcar.R;
import com.quatator.usedcar.common.model.GetBaseModelImpl;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends MVPBaseActivity<BaseView, GetBaseModelImpl> {
    /**
     * Sent as the result code instead of Activity.RESULT_OK, so a caller detects a captured photo
     * by comparing the code with 200.
     */
    public static final int RESULT_CODE = 200;
    public static final String PHOTO_PATH = "PHOTO_PATH";
    private MyCameraView cameraView;
    private int takeType;
    private String filePath;
    private boolean isSwitchCamera;

    /**
     * Shorthand launchers always pass TYPE_TAKE_PICTURE_DEFAULT, the plain-photo mode. The
     * SwitchCamera variants differ only in passing true.
     */
    public static void startResultActivity(Context context, int requestCode, String filePath) {
        startResultActivity(context, requestCode, CameraView.TYPE_TAKE_PICTURE_DEFAULT, false, filePath);
    }

    public static void startResultActivity(Fragment fragment, int requestCode, String filePath) {
        startResultActivity(fragment, requestCode, CameraView.TYPE_TAKE_PICTURE_DEFAULT, false, filePath);
    }

    public static void startResultSwitchCameraActivity(Fragment fragment, int requestCode, String filePath) {
        startResultActivity(fragment, requestCode, CameraView.TYPE_TAKE_PICTURE_DEFAULT, true, filePath);
    }

    public static void startResultSwitchCameraActivity(Context context, int requestCode, String filePath) {
        startResultActivity(context, requestCode, CameraView.TYPE_TAKE_PICTURE_DEFAULT, true, filePath);
    }

    /**
     * 以上下滑动的动画打开拍照页面
     */
    public static void startResultActivity(Context context, int requestCode, int takeType, boolean isSwitchCamera, String filePath) {
        // The context must be an Activity, because it is cast to one below to start for result and
        // to set the enter animation; any other Context throws ClassCastException. The extra keys
        // must match the ones read in initIntentExtra.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("takeType", takeType);
        intent.putExtra("filePath", filePath);
        intent.putExtra("isSwitchCamera", isSwitchCamera);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.camera_activity_close_down, 0);
    }

    /**
     * 以上下滑动的动画打开拍照页面
     */
    public static void startResultActivity(Fragment fragment, int requestCode, int takeType, boolean isSwitchCamera, String filePath) {
        // The Intent is built from ContextUtils.context rather than from the fragment, while the
        // result goes to the fragment itself. The fragment must be attached, because getActivity()
        // is used below for the animation.
        Intent intent = new Intent(ContextUtils.context, CameraActivity.class);
        intent.putExtra("takeType", takeType);
        intent.putExtra("filePath", filePath);
        intent.putExtra("isSwitchCamera", isSwitchCamera);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.camera_activity_close_down, 0);
    }

    @Override
    protected void setTransparent() {
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Extras are read before initView because initView passes takeType and isSwitchCamera to
        // the camera view; in the other order the view would get the field defaults.
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initNavigator() {
        getNavigationBar().setVisibility(View.GONE);
    }

    private void initIntentExtra() {
        // These defaults match the shorthand launchers: TYPE_TAKE_PICTURE_DEFAULT and false.
        takeType = getIntent().getIntExtra("takeType", CameraView.TYPE_TAKE_PICTURE_DEFAULT);
        filePath = getIntent().getStringExtra("filePath");
        isSwitchCamera = getIntent().getBooleanExtra("isSwitchCamera", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so permission is checked again after coming back from the
        // background. The camera view is resumed only inside the command passed here, never
        // directly.
        checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                "打开相机权限", new Command() {
                    @Override
                    public void execute() {
                        cameraView.onResume();
                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // API 19 and later get sticky immersive mode, which hides the status and navigation bars;
        // older versions hide only the status bar. The flags are set again each time the screen
        // starts.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void initView() {
        cameraView = findViewById(R.id.cameraview);
        cameraView.setIsSwitchCamera(isSwitchCamera);
        cameraView.setTypeTakePicture(takeType);
        // A camera error is only logged; the screen stays open and no result is set.
        cameraView.setCameraErrorListener(new CameraErrorListener() {
            @Override
            public void onError(String message) {
                CommonLogUtils.logD("message::" + message);
            }
        });
        cameraView.setLeftBottomButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This leaves without calling setResult, so the caller gets RESULT_CANCELED and no
                // PHOTO_PATH.
                finish();
            }
        });
        cameraView.setCameraViewFunctionListener(new CameraView.CameraViewFunctionListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //拍照成功
                if (isHighDefinition(filePath)) {
                    BitmapUtils.writeToFile(filePath, bitmap, 100);
                } else {
                    BitmapUtils.writeToFile(filePath, bitmap, 80);
                }
                // The launching Intent is reused, so the result also carries the original
                // takeType, filePath and isSwitchCamera extras next to PHOTO_PATH.
                Intent intent = getIntent();
                intent.putExtra(PHOTO_PATH, filePath);
                setResult(RESULT_CODE, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // This is set right after super.finish() so that this exit animation replaces the default
        // one for every exit, whether from the capture callback or from the left bottom button.
        overridePendingTransition(0, R.anim.camera_activity_open_up);
    }

    /**
     * 判断要拍照的是不是高清图
     * 登记证书、委托书、身份证明、合同 等等
     */
    private boolean isHighDefinition(String fileName) {
        // A name matches if any entry appears anywhere in the path, even in a directory name. The
        // eleven entries are rebuilt on each call, and the first match returns true.
        List<String> list = new ArrayList<>();
        list.add("卖方登记证书第一页");
        list.add("卖方登记证书第二页");
        list.add("卖方委托书");
        list.add("买方委托书");
        list.add("卖方组织机构代码证正本");
        list.add("买方组织机构代码证正本");
        list.add("暂住证信息表");
        list.add("户籍证明");
        list.add("身份证明");
        list.add("合同第一页");
        list.add("合同第二页");

        for (String ss : list) {
            if (fileName.contains(ss)) {
                return true;
            }
        }
        return false;
    }
}
