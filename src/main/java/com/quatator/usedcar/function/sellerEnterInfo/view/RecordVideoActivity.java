/*
 * Records a video from the back camera into the file path supplied by the caller, with a live
 * preview on a SurfaceView. The surface callbacks drive the camera: each surfaceChanged opens or
 * reuses it and restarts the preview, and surfaceDestroyed or onDestroy releases both camera and
 * recorder. A long press on the record button calls startRecord, and the end of the press calls
 * stopRecordSave or stopRecordUnSave depending on progress. The shared isRecording flag makes a
 * repeated start or a stop without a running recording do nothing. Saved clips open
 * PreviewVideoActivity, while too-short clips are deleted and the screen finishes with
 * RESULT_CODE_ERR; taps on the preview request focus on the touched area.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.camera.CameraParamUtils;
import cn.almevik.uilib.camera.CameraUtils;
import cn.almevik.uilib.camera2.util.CameraParamUtil;
import cn.almevik.uilib.camera2.util.DeviceUtil;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.utils.UILogUtils;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;
import com.quatator.usedcar.common.model.GetBaseModelImpl;
import com.quatator.usedcar.common.view.RecordVideoButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordVideoActivity extends MVPBaseActivity<BaseView, GetBaseModelImpl> {
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private RecordVideoButton recordVideoButton;
    /**
     * True only between a successful MediaRecorder.start and the next stop; both stop methods
     * check it and clear it in finally, so a stop after a failed start does nothing.
     */
    private boolean isRecording;
    private ImageView iv_tips;
    private LinearLayout ll_tips;

    /**
     * Screen height divided by width, e.g. 1920 / 1080 ≈ 1.78, handed to the size pickers so
     * preview and video sizes follow the screen's shape; computed once when the activity instance
     * is constructed.
     */
    private float screenProp = (float) ScreenUtils.getScreenHeight() / (float) ScreenUtils.getScreenWidth();
    /**
     * Output file for MediaRecorder, taken from the "videoPath" extra; it is deleted again when a
     * recording is discarded.
     */
    private String videoPath;

    private static final int DEFAULT_HANDLER_TIME = 10;
    /**
     * Counts focus retries after failed autofocus passes. Starting from 0, the values 0 to 10 all
     * pass the <= check, so a run of failures gets eleven retries before the saved focus mode is
     * restored and the count goes back to 0.
     */
    private int handlerTime = 0;
    private ImageView ivBack;

    public static final int RESULT_CODE = 700; //成功
    public static final int RESULT_CODE_ERR = 701;//失败

    public static final int REQUEST_CODE = 7;

    // 跳转入口
    public static void startActivity(Context context, String addPhotoInfo) {
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra("videoPath", addPhotoInfo);
        context.startActivity(intent);
    }

    // 带回调跳转入口
    public static void startActivity(Context context, String addPhotoInfo, int requestCode) {
        // The context is cast to Activity below, so this overload needs an Activity context; the
        // result codes of this screen come back to that activity's onActivityResult.
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra("videoPath", addPhotoInfo);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video_layout);
        initIntentData();
        initNavigation();
        initView();
        initSurfaceView();

        // Success is the default result, so leaving by back press reports RESULT_CODE; only
        // stopRecordUnSave replaces it with RESULT_CODE_ERR.
        setResult(RESULT_CODE);
    }

    private void initIntentData() {
        videoPath = getIntent().getStringExtra("videoPath");
    }

    private void initNavigation() {
        getNavigationBar().setVisibility(View.GONE);
    }

    private void initView() {
        iv_tips = (ImageView) findView(R.id.iv_tips);
        ll_tips = (LinearLayout) findView(R.id.ll_tips);
        iv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_tips.setVisibility(View.GONE);
            }
        });
        recordVideoButton = (RecordVideoButton) findView(R.id.rvb_record);
        recordVideoButton.setOnProgressListener(new RecordVideoButton.OnProgressListener() {
            @Override
            public void onProgressStart() {
                // 长按开始
                startRecord();
            }

            @Override
            public void onProgressStop(float progress) {
                // 长按结束
                if (progress < 1) {
                    ToastUtil.showShortToast("录制时间太短");
                    stopRecordUnSave();
                } else {
                    stopRecordSave();
                }
            }

            @Override
            public void onProgressTimeOver() {
                //长按完成
                stopRecordSave();
            }
        });

        ivBack = (ImageView) findView(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initSurfaceView() {
        mSurfaceView = (SurfaceView) findView(R.id.main_surface_view);
        mSurfaceHolder = mSurfaceView.getHolder();
        // Older Android versions need push buffers for a camera preview surface; newer ones set
        // this type themselves and ignore the call.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The latest holder is kept because startRecord hands its surface to
                // MediaRecorder.
                mSurfaceHolder = holder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mSurfaceHolder = holder;

                // surfaceChanged can run more than once; startPreView reuses an open camera and
                // only reopens one after surfaceDestroyed has released it and set the field to
                // null.
                startPreView(mSurfaceHolder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The camera and recorder are tied to the surface, so both are released here;
                // onDestroy repeats this, and the null checks make the second pass do nothing.
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
                if (mMediaRecorder != null) {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
            }
        });

        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture triggers focusing; returning false leaves the
                // event unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取触摸的坐标
                    float x = event.getX();
                    float y = event.getY();

                    // 处理对焦
                    handleFocus(x, y);
                }
                return false;
            }
        });
    }

    private void startPreView(SurfaceHolder holder) {
        // Records whether FOCUS_MODE_AUTO was applied, because the one-shot autoFocus below is
        // only requested when that mode was set.
        boolean isAutoFocus = false;
        if (mCamera == null) {
            // 默认使用后置摄像头来进行录制
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        if (mCamera != null) {
            try {
                // 获取摄像机的参数
                Camera.Parameters parameters = mCamera.getParameters();

                // 设置预览分辨率
                Camera.Size previewSize = CameraParamUtils.getInstance().getPreviewSize(parameters.getSupportedPreviewSizes(), 1000, screenProp);
                UILogUtils.logI("previewSize:w="+previewSize.width+",h="+previewSize.height);
                // The preview size is picked from the supported sizes by the helper using
                // screenProp, so its shape follows the screen.
                parameters.setPreviewSize(previewSize.width, previewSize.height);

                // 设置自动对焦模式
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (CameraUtils.isSupportedFocusMode(focusModes, Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    isAutoFocus = true;
                }

                // 设置照片格式
                List<Integer> pictureTypes = parameters.getSupportedPictureFormats();
                if (CameraUtils.isSupportedPictureFormats(pictureTypes, ImageFormat.JPEG)) {
                    // 设置输出的图片格式
                    parameters.setPictureFormat(ImageFormat.JPEG);

                    //设置照片质量
                    parameters.setJpegQuality(100);
                }

                // All parameter changes are applied in one call before the preview starts.
                mCamera.setParameters(parameters);

                // 通过SurfaceView显示取景画面
                mCamera.setPreviewDisplay(holder);

                // 设置预览画面旋转的角度
                mCamera.setDisplayOrientation(90);

                // 开始预览
                mCamera.startPreview();

                // 开启自动对焦
                if (isAutoFocus) {
                    // A single focus pass with no callback, run once the preview is live.
                    mCamera.autoFocus(null);
                }

                UILogUtils.logI("开始预览");
            } catch (IOException e) {
                // A failed setPreviewDisplay is only logged; the preview stays stopped while the
                // camera stays open.
                e.printStackTrace();
                UILogUtils.logI("预览失败");
            }
        }
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // A second long-press start while recording is ignored.
        if (isRecording) {
            return;
        }

        // The recorder is created once and reused; after a stop or the reset in the catch block it
        // is back in its initial state and can be configured again.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }

        if (mMediaRecorder != null) {
            // The setters below follow the order MediaRecorder requires: camera and sources, then
            // output format, then encoders and size, then output file and preview, then prepare
            // and start; calling them out of order throws and lands in the catch block.
            try {
                // Parameters are read while the camera is still locked to this process; the
                // current preview size is kept as a fallback for a square video size.
                Camera.Parameters parameters = mCamera.getParameters();
                Camera.Size previewSize = parameters.getPreviewSize();

                // 解锁相机让MediaRecorder去使用
                mCamera.unlock();

                // 配置MediaRecorder
                mMediaRecorder.setCamera(mCamera);
                // 设置视频采集方式
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                // 设置音频采集方式
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                // 设置视频输出格式
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                // 设置视频编码方式
                mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                // 设置音频编码方式
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                // 设置最终的视频尺寸
                Camera.Size videoSize = null;
                // Android returns null from getSupportedVideoSizes when video and preview share
                // the same sizes, so the preview sizes are searched instead.
                if (parameters.getSupportedVideoSizes() == null) {
                    videoSize = CameraParamUtil.getInstance().getPreviewSize(parameters.getSupportedPreviewSizes(), 1000, screenProp);
                } else {
                    videoSize = CameraParamUtil.getInstance().getPreviewSize(parameters.getSupportedVideoSizes(), 1000, screenProp);
                }
                CommonLogUtils.logD("videoSize.width:" + videoSize.width + ",videoSize.height:" + videoSize.height);

                // A square pick, e.g. 720x720, is not used; the recorder takes the current preview
                // size instead.
                if (videoSize.width == videoSize.height) {
                    mMediaRecorder.setVideoSize(previewSize.width, previewSize.height);
                } else {
                    mMediaRecorder.setVideoSize(videoSize.width, videoSize.height);
                }
                // Tags the file with the same 90-degree rotation as the preview display so players
                // show it upright.
                mMediaRecorder.setOrientationHint(90);

                //设置视频的录制的码率
                if (DeviceUtil.isHuaWeiRongyao()) {
                    // Bit rate in bits per second: 400,000 when the device check passes, 1,600,000
                    // otherwise.
                    mMediaRecorder.setVideoEncodingBitRate(1 * 400 * 1000);
                } else {
                    mMediaRecorder.setVideoEncodingBitRate(4 * 400 * 1000);
                }


                // 设置录制视频文件的输出路径，并指定使用SurfaceView来预览视频
                mMediaRecorder.setOutputFile(videoPath);
                // Uses the surface last reported by the surface callbacks.
                mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

                //准备、开始
                mMediaRecorder.prepare();
                mMediaRecorder.start();

                // Set only after start returns, so a failure in any step above leaves the flag
                // false.
                isRecording = true;
            } catch (Exception e) {
                e.printStackTrace();
                // reset returns the recorder to its initial state for the next attempt, and lock
                // takes the camera back from MediaRecorder so preview and focus calls work again.
                mMediaRecorder.reset();
                if (mCamera != null) {
                    mCamera.lock();
                }
                ToastUtil.showShortToast("录制失败");
            }

        }
    }

    /**
     * stop throws a RuntimeException when no valid data was recorded; then the preview screen is
     * not opened, the partial file stays on disk, and the flag is still cleared.
     */
    private void stopRecordSave() {
        if (isRecording) {
            try {
                mMediaRecorder.stop();
                // Passes the file path and a button text to the preview screen; this activity is
                // not finished and stays underneath it.
                PreviewVideoActivity.startActivity(getThisActivity(), videoPath, "确定");
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                isRecording = false;
            }
        }
    }

    /**
     * Everything in finally runs whether or not stop succeeded: the file is deleted, the error
     * result is set and the screen closes.
     */
    private void stopRecordUnSave() {
        if (isRecording) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                isRecording = false;
                //不保存直接删除
                FileUtils.deleteFile(videoPath);
                setResult(RESULT_CODE_ERR);
                finish();
            }
        }
    }


    /**
     * Called from taps and again from its own autofocus callback for retries.
     */
    private void handleFocus(float x, float y) {
        if (mCamera == null) {
            return;
        }

        UILogUtils.logI("手动对焦");
        Camera.Parameters parameters = mCamera.getParameters();
        Rect focusRect = calculateTapArea(x, y, 1f);

        // 先取消之前执行的对焦
        mCamera.cancelAutoFocus();
        // Devices reporting zero focus areas get no tap focus; the earlier cancelAutoFocus has
        // still stopped any running pass.
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            // Camera.Area weights range from 1 to 1000; this single area gets weight 800.
            focusAreas.add(new Camera.Area(focusRect, 800));
            parameters.setFocusAreas(focusAreas);
        } else {
            //不支持手动对焦
            UILogUtils.logI("不支持手动对焦");
            return;
        }

        // The current mode is saved so the callback can put it back once focusing ends.
        final String focusMode = parameters.getFocusMode();
        try {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(parameters);
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // On failure the same tap point is focused again; on success or once retries
                    // run out, the saved mode is restored.
                    if (!success && handlerTime <= DEFAULT_HANDLER_TIME) {
                        handlerTime++;
                        handleFocus(x, y);
                    } else {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFocusMode(focusMode);
                        camera.setParameters(parameters);
                        handlerTime = 0;
                        return;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UILogUtils.logI("手动对焦失败");
        }
    }

    private Rect calculateTapArea(float x, float y, float coefficient) {
        float focusAreaSize = 300;
        // With coefficient 1 the area is 300 units wide, out of the 2000-unit range of each axis.
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();

        // Maps screen pixels to the camera's area coordinates, which run from -1000 to 1000 on
        // each axis. The preview is rotated 90 degrees, so screen y gives the sensor x and screen
        // x, reversed, gives the sensor y. For example, y = 960 on a 1920-high screen gives
        // centerX = 960 / 1920 * 2000 - 1000 = 0.
        int centerX = (int) (y / ScreenUtils.getScreenHeight() * 2000 - 1000);
        int centerY = (int) (1000 - x / ScreenUtils.getScreenWidth() * 2000);

        // Clamping keeps the whole square inside -1000..1000: e.g. centerX = 900 gives left = 750,
        // clamped to 700, so right = 1000.
        int left = clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);
        int top = clamp(centerY - areaSize / 2, -1000, 1000 - areaSize);

        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);

        return new Rect(Math.round(rectF.left), Math.round(rectF.top),
                Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * max is checked first, so if min were above max the result would be max.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whatever surfaceDestroyed has not already released.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }
}
