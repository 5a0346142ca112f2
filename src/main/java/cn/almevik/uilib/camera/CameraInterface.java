/*
 * Wraps a single android.hardware.Camera behind one shared instance whose camera operations are
 * synchronized on it. The expected order is doOpenCamera, then doStartPreview with a surface,
 * after which focus and takePicture work; doStopPreview or doDestroyCamera end it, and
 * switchCamera flips the facing and reruns destroy, open and preview. mCamera, mCameraId and
 * isPreviewing are the state each method checks, and failures go to the log and to the optional
 * error listener.
 */
package cn.almevik.uilib.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import cn.almevik.uilib.utils.UILogUtils;

import java.util.List;

/**
 * The one camera of the app (android.hardware.Camera): opening, preview, flash, focus, taking a
 * picture and switching between back and front.
 */
public class CameraInterface {

    private static final CameraInterface INSTANCE = new CameraInterface();

    private Camera mCamera;
    /**
     * Starts at the back camera and survives doDestroyCamera, so a reopen uses whichever facing
     * switchCamera last chose.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * True only between a successful doStartPreview and the next stop, destroy or taken picture;
     * it blocks a second start and gates focus and capture.
     */
    private boolean isPreviewing;
    private CameraErrorListener mErrorListener;

    private CameraInterface() {
    }

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public void setCameraErrorListener(CameraErrorListener listener) {
        mErrorListener = listener;
    }

    /**
     * Errors are always logged; the listener is told only if one is set.
     */
    private void error(String message) {
        UILogUtils.logE(message);
        if (mErrorListener != null) {
            mErrorListener.onError(message);
        }
    }

    /**
     * An already open camera is reused and the callback still runs. Camera.open throws a
     * RuntimeException when the camera cannot be opened, and the null check below also covers an
     * open that returned no camera.
     */
    public synchronized void doOpenCamera(CameraOpenOverCallback callback) {
        if (mCamera == null) {
            try {
                mCamera = Camera.open(mCameraId);
            } catch (RuntimeException e) {
                mCamera = null;
                error("打开相机失败");
                return;
            }
        }
        if (mCamera == null) {
            error("打开相机失败");
            return;
        }
        if (callback != null) {
            callback.cameraHasOpened();
        }
    }

    /**
     * @param screenProp the preview's height / width
     */
    public synchronized void doStartPreview(SurfaceHolder holder, float screenProp) {
        // Without an open camera this does nothing, so doOpenCamera must come first; an already
        // running preview is left alone.
        if (mCamera == null || isPreviewing) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // Preview sizes must be at least 1000 wide and picture sizes at least 1200, each with
            // the ratio closest to screenProp; a null pick, from an empty list, keeps the camera's
            // current size.
            Camera.Size previewSize = CameraParamUtils.getInstance().getPreviewSize(parameters.getSupportedPreviewSizes(), 1000, screenProp);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = CameraParamUtils.getInstance().getPreviewSize(parameters.getSupportedPictureSizes(), 1200, screenProp);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            // Each feature is set only when the camera lists it, because setParameters rejects
            // unsupported values.
            if (CameraUtils.isSupportedFocusMode(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            if (CameraUtils.isSupportedPictureFormats(parameters.getSupportedPictureFormats(), ImageFormat.JPEG)) {
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(100);
            }
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(holder);
            // A fixed 90-degree turn is used for either camera, matching the portrait layout that
            // takePicture also assumes.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            isPreviewing = true;
        } catch (Exception e) {
            // Any failure leaves isPreviewing false, so a later call tries again.
            error("相机预览失败");
        }
    }

    public synchronized void doStopPreview() {
        if (mCamera != null && isPreviewing) {
            mCamera.stopPreview();
        }
        // The flag is cleared even with no camera, so a later doStartPreview is not blocked.
        isPreviewing = false;
    }

    public synchronized void doDestroyCamera() {
        if (mCamera != null) {
            // These calls are guarded so release always runs; setPreviewDisplay can throw an
            // IOException.
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.setPreviewDisplay(null);
            } catch (Exception e) {
                UILogUtils.logE(e);
            }
            mCamera.release();
            mCamera = null;
        }
        isPreviewing = false;
    }

    /**
     * The id is flipped before destroy and open so the other camera is opened; open passes no
     * callback, and if it fails doStartPreview returns at once, leaving no camera and the flipped
     * id.
     */
    public synchronized void switchCamera(SurfaceHolder holder, float screenProp) {
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        doDestroyCamera();
        doOpenCamera(null);
        doStartPreview(holder, screenProp);
    }

    /**
     * @param flashMode one of Camera.Parameters FLASH_MODE_* ("auto", "on", "torch", "off")
     */
    public synchronized void setFlashMode(String flashMode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode the camera does not list is ignored silently, as is a camera that returns no
        // flash list.
        if (modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            mCamera.setParameters(parameters);
        }
    }

    public synchronized void handleFocus(final CameraFocusCallback callback) {
        if (mCamera == null || !isPreviewing) {
            return;
        }
        try {
            // A pending focus is cancelled before a new one starts; only a successful focus
            // reaches the callback, failures are silent.
            mCamera.cancelAutoFocus();
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success && callback != null) {
                        callback.focusSuccess();
                    }
                }
            });
        } catch (RuntimeException e) {
            UILogUtils.logE(e);
        }
    }

    /**
     * Takes a picture and hands it back turned upright for a portrait screen.
     */
    public synchronized void takePicture(final TakePictureCallback callback) {
        if (mCamera == null || !isPreviewing) {
            return;
        }
        // The facing is read now, since the picture arrives later and a switch in between must not
        // change its rotation.
        final boolean front = mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The camera stops its preview after taking a picture, so the flag is cleared and
                // doStartPreview must run again to resume, as CameraMachine.cancel does. This
                // callback runs outside the method's lock.
                isPreviewing = false;
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    error("拍照失败");
                    return;
                }
                Matrix matrix = new Matrix();
                // Front pictures are turned 270 degrees and mirrored left to right; back pictures
                // get the same 90 degrees as the preview.
                if (front) {
                    matrix.postRotate(270);
                    matrix.postScale(-1, 1);
                } else {
                    matrix.postRotate(90);
                }
                Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (callback != null) {
                    // isVertical is always true here, since the bitmap has already been turned
                    // upright; with no callback the picture is dropped.
                    callback.captureResult(upright, true);
                }
            }
        });
    }

    public interface CameraOpenOverCallback {
        void cameraHasOpened();
    }

    public interface CameraFocusCallback {
        void focusSuccess();
    }

    public interface TakePictureCallback {
        void captureResult(Bitmap bitmap, boolean isVertical);
    }
}
