package com.quatator.usedcar.common.imageloader.loader;

/**
 * The app's name for the ui library's image loader; init, with and getInstance come from it.
 */
public class ImageLoader extends cn.almevik.uilib.album.utils.ImageLoader {

    private ImageLoader() {
    }
}
