package cn.almevik.uilib.camera;

/**
 * Told when the camera cannot be opened or used.
 */
public interface CameraErrorListener {
    void onError(String message);
}
