package cn.almevik.uilib.camera;

import android.graphics.Bitmap;

/**
 * What the camera state machine asks of the view that shows the camera.
 */
public interface CameraViewInterface extends CameraInterface.CameraOpenOverCallback {

    /**
     * Back to preview after a taken picture was dropped.
     */
    void resetState(int type);

    /**
     * The taken picture was accepted.
     */
    void confirmState(int type);

    boolean handlerFocus(float x, float y);

    void showPicture(Bitmap bitmap, boolean isVertical);
}
