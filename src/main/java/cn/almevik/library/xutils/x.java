package cn.almevik.library.xutils;

import android.app.Application;

/**
 * Entry point of the xutils helpers: the application and the registered image manager.
 */
public final class x {

    private x() {
    }

    public static Application app() {
        return Ext.app;
    }

    /**
     * The image manager registered through Ext.setImageManager.
     */
    public static ImageManager image() {
        return Ext.imageManager;
    }

    public static class Ext {
        private static Application app;
        private static ImageManager imageManager;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void setImageManager(ImageManager imageManager) {
            Ext.imageManager = imageManager;
        }
    }
}
