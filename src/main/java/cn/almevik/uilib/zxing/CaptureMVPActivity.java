/*
 * Builds a scan screen in code on top of MVPBaseActivity: a square frame, a hint, and a button
 * that asks the system for an image. The chosen image comes back through onActivityResult, is
 * decoded into a Bitmap and passed to decodeBitmap, which runs ZXing over its pixels. Subclasses
 * implement scanSuccess for a found code and scanFail for every failure, which comes with a short
 * message.
 */
package cn.almevik.uilib.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;
import cn.almevik.uilib.view.ScreenUtils;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Base of a code-scanning screen. Without a camera stream the code is read from a picture: the
 * user picks one from the gallery, or decodeBitmap is handed one. A code found goes to
 * scanSuccess, otherwise scanFail gets a message.
 */
public abstract class CaptureMVPActivity<V extends BaseView, T extends BaseModelImpl<V>> extends MVPBaseActivity<V, T> {

    /**
     * Request code that onActivityResult checks to recognise the image picker's reply.
     */
    private static final int REQUEST_PICK_IMAGE = 0x61;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is built in code rather than inflated, so no layout resource is
        // involved.
        setContentView(createScanView());
    }

    private View createScanView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.parseColor("#222222"));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        // The framed square is only drawn; decoding uses the whole picture, not this area.
        View frame = new View(this);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(ScreenUtils.dip2px(2), Color.parseColor("#26A3FF"));
        frame.setBackground(border);
        int side = ScreenUtils.dip2px(220);
        column.addView(frame, new LinearLayout.LayoutParams(side, side));

        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(14);
        LinearLayout.LayoutParams hintLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintLp.topMargin = ScreenUtils.dip2px(16);
        column.addView(hint, hintLp);

        Button pick = new Button(this);
        pick.setText("从相册选择二维码");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        LinearLayout.LayoutParams pickLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pickLp.topMargin = ScreenUtils.dip2px(24);
        column.addView(pick, pickLp);

        root.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies to other requests, a cancelled pick and a reply without a URI are all ignored,
        // without calling scanFail.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            Uri uri = data.getData();
            InputStream in = getContentResolver().openInputStream(uri);
            // Decodes the image at full size; decodeStream returns null for data it cannot read as
            // an image.
            bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            scanFail("图片读取失败");
            return;
        }
        decodeBitmap(bitmap);
    }

    /**
     * Looks for a code (QR or bar code) in the picture.
     */
    public void decodeBitmap(Bitmap bitmap) {
        // bitmap must not be null.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 4000 by 3000 picture needs 12,000,000 ints, or 48 MB.
        int[] pixels = new int[width * height];
        // getPixels fills ARGB colours row by row with stride width, and RGBLuminanceSource turns
        // them into brightness values for the binarizer.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing spend more time searching; CHARACTER_SET tells it how to turn the
        // code's bytes into text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // MultiFormatReader tries every format it supports, QR and bar codes alike. The work
            // runs on the calling thread, which is the main thread when reached from
            // onActivityResult.
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            scanSuccess(result);
        } catch (ReaderException e) {
            scanFail("未识别到二维码");
        }
    }

    public abstract void scanSuccess(Result rawResult);

    public abstract void scanFail(String message);
}
