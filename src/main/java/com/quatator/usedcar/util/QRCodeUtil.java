/*
 * Encodes text with zxing's MultiFormatWriter into a BitMatrix, and toBitmap turns that matrix
 * pixel by pixel into an ARGB bitmap. createQRCode lets WriterException propagate. createBarcode
 * catches it, returns null, and can add a caption strip below the bars.
 */
package com.quatator.usedcar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes and CODE_128 barcodes as black-on-white bitmaps (zxing core).
 */
public class QRCodeUtil {

    /**
     * A size x size QR code of content (UTF-8).
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Quiet zone of one module around the code, narrower than zxing's default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        return toBitmap(matrix);
    }

    /**
     * A CODE_128 barcode of width x height; with displayCode the content is written under the
     * bars. Null when content cannot be encoded.
     */
    public static Bitmap createBarcode(Context context, String content, int width, int height, boolean displayCode) {
        try {
            // toBitmap takes the bitmap size from the returned matrix, not from width and height.
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, null);
            Bitmap barcode = toBitmap(matrix);
            if (!displayCode) {
                return barcode;
            }
            // 14sp in pixels: with scaledDensity 3 this is 42 px, and textHeight becomes 63 px.
            float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
            int textHeight = (int) (textSize * 1.5f);
            Bitmap bitmap = Bitmap.createBitmap(width, height + textHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB_8888 bitmap starts transparent; filling it white keeps the caption strip
            // white behind the text.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(barcode, 0, 0, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text baseline sits textSize below the bars; with 42 px text, 21 px of the 63 px
            // strip stay free for descenders.
            canvas.drawText(content, width / 2f, height + textSize, paint);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) goes to y * width + x, matching the stride given
                // to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
