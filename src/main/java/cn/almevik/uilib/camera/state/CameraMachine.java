/*
 * Gates calls to the shared CameraInterface by mState and forwards results to the view. mState
 * moves to the picture state only when a taken picture arrives, and back to preview on cancel or
 * confirm; flash and stop act in any state.
 */
package cn.almevik.uilib.camera.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import cn.almevik.uilib.camera.CameraInterface;
import cn.almevik.uilib.camera.CameraViewInterface;

/**
 * Two states: previewing, and showing a taken picture that the user keeps (confirm) or drops
 * (cancel). Each action only acts in the state it belongs to.
 */
public class CameraMachine {

    private static final int STATE_PREVIEW = 0;
    private static final int STATE_PICTURE = 1;
    /**
     * The picture type passed to the view, CameraView.PREVIEW_TYPE_PICTURE.
     */
    private static final int TYPE_PICTURE = 1;

    private final CameraViewInterface mView;
    private int mState = STATE_PREVIEW;

    public CameraMachine(Context context, CameraViewInterface view) {
        this.mView = view;
    }

    public CameraViewInterface getCameraView() {
        return mView;
    }

    /**
     * Ignored while a picture is shown, so a recreated surface does not restart the preview under
     * it.
     */
    public void start(SurfaceHolder holder, float screenProp) {
        if (mState == STATE_PREVIEW) {
            CameraInterface.getInstance().doStartPreview(holder, screenProp);
        }
    }

    public void stop() {
        CameraInterface.getInstance().doStopPreview();
    }

    public void capture() {
        if (mState != STATE_PREVIEW) {
            return;
        }
        // The state changes only when the picture arrives; if decoding fails the callback never
        // runs and the machine stays in preview.
        CameraInterface.getInstance().takePicture(new CameraInterface.TakePictureCallback() {
            @Override
            public void captureResult(final Bitmap bitmap, final boolean isVertical) {
                mState = STATE_PICTURE;
                mView.showPicture(bitmap, isVertical);
            }
        });
    }

    public void cancel(SurfaceHolder holder, float screenProp) {
        if (mState != STATE_PICTURE) {
            return;
        }
        // The preview is restarted before the view is reset, since taking the picture stopped it.
        mState = STATE_PREVIEW;
        CameraInterface.getInstance().doStartPreview(holder, screenProp);
        mView.resetState(TYPE_PICTURE);
    }

    public void confirm() {
        if (mState != STATE_PICTURE) {
            return;
        }
        // Confirm does not restart the camera preview; only cancel and start do.
        mState = STATE_PREVIEW;
        mView.confirmState(TYPE_PICTURE);
    }

    public void switchCamera(SurfaceHolder holder, float screenProp) {
        if (mState == STATE_PREVIEW) {
            CameraInterface.getInstance().switchCamera(holder, screenProp);
        }
    }

    public void flash(String mode) {
        CameraInterface.getInstance().setFlashMode(mode);
    }

    public boolean isCanFocus() {
        return mState == STATE_PREVIEW;
    }

    public void focus(float x, float y, CameraInterface.CameraFocusCallback callback) {
        // The view handles the tap first; when it returns false no camera focus is started.
        if (mState == STATE_PREVIEW && mView.handlerFocus(x, y)) {
            CameraInterface.getInstance().handleFocus(callback);
        }
    }
}
