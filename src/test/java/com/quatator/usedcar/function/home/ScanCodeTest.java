/*
 * Drives the home screen's scan button from end to end. scan() logs in to home and opens the scan
 * screen, then presses its first button. It answers the gallery pick that press starts with a PNG
 * written by qr(), so the app decodes a real QR image. The two tests check where the decoded text
 * leads: a plate the server knows opens that car's details, and an unknown one shows a toast and
 * closes the scan screen. findButton walks the scan screen's view tree depth-first, so the button
 * is reached without an id.
 */
package com.quatator.usedcar.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.car.view.CarInfoActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.view.ScanCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

public class ScanCodeTest extends HomeTestBase {

    /** Opens the scan screen from home and hands it a picture of a QR code holding the text. */
    private ScanCodeActivity scan(String text) throws Exception {
        home("13800000001", "苏州诚信车行");
        tap(R.id.im_scan);
        ScanCodeActivity scan = (ScanCodeActivity) host.until(() -> host.top() instanceof ScanCodeActivity);
        // The button pressed is the first Button met in a depth-first walk of the window; a Button
        // placed earlier in the layout would be pressed instead.
        findButton(scan.getWindow().getDecorView()).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The pick is answered with RESULT_OK and a file Uri, the way a gallery app returns a
        // chosen image.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr(text))));
        return scan;
    }

    @Test
    public void aScannedPlateNumberOpensThatCar() throws Exception {
        scan("苏E23456");
        CarInfoActivity info = (CarInfoActivity) host.until(() -> host.top() instanceof CarInfoActivity);
        assertEquals("苏E23456", ((CarInfo) info.getIntent().getSerializableExtra("carInfo")).getPlateNumber());
    }

    @Test
    public void anUnknownCodeSaysNothingWasFound() throws Exception {
        ScanCodeActivity scan = scan("苏E00000");
        host.untilToast("没有查找到相关数据");
        // Besides showing the toast, the scan screen must finish on its own.
        host.until(scan::isDestroyed);
    }

    private static File qr(String text) throws Exception {
        // The UTF-8 hint lets the Chinese plate characters go into the code as bytes a decoder
        // reads back unchanged. The 300 by 300 size must match the bitmap loops below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("scan", ".png");
        // try-with-resources closes the stream, so the PNG is fully written before its Uri is
        // handed to the app.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns the view itself if it is a Button. Otherwise it returns the first Button found among
     * the children, in child order, or null when the subtree has none.
     */
    private static View findButton(View view) {
        if (view instanceof Button) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
