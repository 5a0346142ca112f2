/*
 * Exposes CameraParamUtils.getInstance under the camera2 package by forwarding the call unchanged.
 */
package cn.almevik.uilib.camera2.util;

import cn.almevik.uilib.camera.CameraParamUtils;

/**
 * Same size picking as CameraParamUtils.
 */
public class CameraParamUtil {

    public static CameraParamUtils getInstance() {
        return CameraParamUtils.getInstance();
    }
}
