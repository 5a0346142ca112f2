/*
 * Opens PayCodeActivity directly with Robolectric and checks that its title text is shown. It then
 * reads back the two images the screen draws and decodes each with ZXing: the QR image with
 * QRCodeReader and the barcode image with Code128Reader. Each decoded text must equal a fixed
 * expected value. Native graphics mode makes the bitmaps hold real drawn pixels that the decoders
 * can read.
 */
package com.quatator.usedcar.function.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.qrcode.QRCodeReader;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.car.view.PayCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Nothing in the app starts PayCodeActivity, so it is opened the way its startActivity would. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayCodeTest {

    @Test
    public void payCodeShowsAQrCodeAndABarcodeThatDecode() throws Exception {
        // setup() runs create, start, post-create, resume and visible, so the layout and both
        // generated images exist before they are read.
        Activity activity = Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        assertTrue(AppHost.texts(activity).contains("付款码"));

        // A decoder throws NotFoundException if it finds no code in the image, so an image that
        // cannot be read fails the test instead of returning a wrong text.
        BinaryBitmap qr = binary(activity.findViewById(R.id.im_2d_code));
        assertEquals("12412312312", new QRCodeReader().decode(qr).getText());
        BinaryBitmap bars = binary(activity.findViewById(R.id.im_code));
        assertEquals("78480000b4a5", new Code128Reader().decode(bars).getText());
    }

    /**
     * Copies the view's bitmap into an ARGB int array, wraps it as a luminance source and
     * binarizes it with HybridBinarizer for the readers; the cast throws ClassCastException if the
     * view's drawable is not a BitmapDrawable.
     */
    private static BinaryBitmap binary(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel, so a 300×300 bitmap needs 90,000 ints; passing the width as the
        // stride packs the rows with no gap between them.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
    }
}
