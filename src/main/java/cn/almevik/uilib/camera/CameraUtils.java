/*
 * Null-safe checks of whether a Camera.Parameters supported-value list contains a given focus mode
 * or picture format; a null list means unsupported.
 */
package cn.almevik.uilib.camera;

import java.util.List;

public class CameraUtils {

    public static boolean isSupportedFocusMode(List<String> focusList, String focusMode) {
        return focusList != null && focusList.contains(focusMode);
    }

    public static boolean isSupportedPictureFormats(List<Integer> supportedPictureFormats, int jpeg) {
        return supportedPictureFormats != null && supportedPictureFormats.contains(jpeg);
    }
}
