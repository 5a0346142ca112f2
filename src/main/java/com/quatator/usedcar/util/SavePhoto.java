/*
 * Writes a bitmap into the shared Pictures directory as a full-quality JPEG, then broadcasts a
 * media-scan request so gallery apps list it.
 */
package com.quatator.usedcar.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as a JPEG into the public Pictures folder and tells the gallery about it.
 */
public class SavePhoto {

    private final Context context;

    public SavePhoto(Context context) {
        this.context = context;
    }

    /**
     * @return the saved file
     */
    public File saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // Replaces any existing file with the same name.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // Closed in finally so the stream is released even if compress or flush throws.
            out.close();
        }
        // The only use of context; the broadcast asks the media scanner to index the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
