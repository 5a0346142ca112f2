package cn.almevik.uilib.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks camera sizes for a screen shape.
 */
public class CameraParamUtils {

    private static final CameraParamUtils INSTANCE = new CameraParamUtils();

    private CameraParamUtils() {
    }

    public static CameraParamUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The smallest size at least minWidth wide whose long/short ratio is closest to rate
     * (a portrait screen's height/width). Camera sizes are landscape, so width is the long side.
     * With no size that wide, the widest of the closest ratio is returned.
     */
    public Camera.Size getPreviewSize(List<Camera.Size> list, int minWidth, float rate) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<Camera.Size> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                return Integer.compare(a.width, b.width);
            }
        });
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sorted) {
            bestDiff = Math.min(bestDiff, ratioDiff(s, rate));
        }
        Camera.Size fallback = null;
        for (Camera.Size s : sorted) {
            if (ratioDiff(s, rate) - bestDiff < 0.02f) {
                if (s.width >= minWidth) {
                    return s;
                }
                fallback = s;
            }
        }
        return fallback;
    }

    private static float ratioDiff(Camera.Size s, float rate) {
        float r = (float) Math.max(s.width, s.height) / Math.min(s.width, s.height);
        return Math.abs(r - rate);
    }
}
