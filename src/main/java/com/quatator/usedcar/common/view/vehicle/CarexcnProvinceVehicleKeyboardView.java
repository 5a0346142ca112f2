/*
 * Renders a soft keyboard of province keys: it loads one keyboard layout from XML, turns off key
 * previews and captures display metrics so that dp margins can be turned into pixels. The standard
 * KeyboardView drawing is then painted over in onDraw. A background fills the whole view, and each
 * key gets a white or gray drawable inset by margins, a vertically centred label and an inset
 * icon.
 */
package com.quatator.usedcar.common.view.vehicle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.quatator.usedcar.R;

import java.util.Arrays;
import java.util.List;

public class CarexcnProvinceVehicleKeyboardView extends KeyboardView {
    /**
     * Created once in init. switchToProvinces compares the current keyboard against it by
     * reference.
     */
    private Keyboard mProvincesKeyBoard;


    /**
     * Set in init before any drawing can happen. onDraw relies on it to convert the 3dp and 6dp
     * key margins to pixels.
     */
    private DisplayMetrics metrics;

    public static CarexcnProvinceVehicleKeyboardView newInstance(Context context) {
        return new CarexcnProvinceVehicleKeyboardView(context);
    }

    public CarexcnProvinceVehicleKeyboardView(Context context) {
        super(context, null);
        init(context);
    }

    public CarexcnProvinceVehicleKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarexcnProvinceVehicleKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so each instance starts out showing the province keyboard.
     */
    private void init(Context context) {
        mProvincesKeyBoard = new Keyboard(context, R.xml.keyboard_car_number_provinces);
        setKeyboard(mProvincesKeyBoard);
        setPreviewEnabled(false);
        // metrics用来获取分辨率
        if (context instanceof Activity) {
            // An Activity context gives the metrics of the window's default display. Any other
            // context falls back to the resources' metrics.
            WindowManager manager = ((Activity) context).getWindowManager();
            metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * Returns early when the province keyboard is already showing, which avoids a redundant
     * setKeyboard call.
     */
    void switchToProvinces() {
        if (getKeyboard() == mProvincesKeyBoard) {
            return;
        }
        setKeyboard(mProvincesKeyBoard);
    }

    /**
     * Created lazily on the first draw and reused on later draws, so its text size and colour
     * carry over from key to key.
     */
    private Paint paint;

    @Override
    public void onDraw(Canvas canvas) {
        // The superclass draws first. The full-view background rectangle below then covers that
        // default rendering.
        super.onDraw(canvas);

        if (paint == null) {
            paint = new Paint();
        }
        Keyboard mKeyboard = getKeyboard();
        if (mKeyboard == null) {
            return;
        }
        Rect r = new Rect();
        getDrawingRect(r);
        //背景颜色
        paint.setColor(ContextCompat.getColor(getContext(), R.color.keyboard_bg_color));
        canvas.drawRect(r, paint);

        List<Keyboard.Key> list = mKeyboard.getKeys();
        if (list == null || list.size() <= 0) {
            return;
        }
        //需要设置字体居中方式
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(font);
        paint.setAntiAlias(true);

        for (Keyboard.Key key : list) {
            // A key whose first code is one of these two values gets no background, label or icon.
            if (Arrays.asList(64578, 646394).contains(key.codes[0])) {
                continue;
            }
            // The cast truncates. At a density of 2.0 this gives intervalX = 6px and intervalY =
            // 12px.
            int intervalX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
            int intervalY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
            Drawable drawable;
            // KEYCODE_CANCEL and KEYCODE_DELETE get the gray background; all other keys
            // get white.
            if (Arrays.asList(Keyboard.KEYCODE_CANCEL, Keyboard.KEYCODE_DELETE).contains(key.codes[0])) {
                drawable = getContext().getResources().getDrawable(R.drawable.btn_gray);
            } else {
                drawable = getContext().getResources().getDrawable(R.drawable.btn_white);
            }

            // With those values, a 100x120 key at (0,0) gets the background bounds
            // (6,12)-(94,108).
            Rect rect = new Rect(key.x + intervalX, key.y + intervalY, key.x + key.width - intervalX, key.y + key.height - intervalY);
            drawable.setBounds(rect);
            drawable.draw(canvas);

            if (key.label != null) {
                if (Arrays.asList(64578, 646394).contains(key.codes[0])) {
                    paint.setTextSize(rect.height() - intervalY * 5);
                } else {
                    // For that key, the rect height is 96, so the text size is 96 - 48 = 48px.
                    paint.setTextSize(rect.height() - intervalY * 4);
                }
                if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                    paint.setColor(getContext().getResources().getColor(R.color.black));
                } else {
                    paint.setColor(getContext().getResources().getColor(R.color.black));
                }
                // Labels are centred on the full key bounds. Because the inset is symmetric, this
                // is the same centre as the background.
                Rect rect2 = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // fontMetrics.top is negative. Subtracting top and bottom before halving puts the
                // middle of the glyph box at the vertical centre of the key.
                int baseline = (rect2.bottom + rect2.top - fontMetrics.bottom - fontMetrics.top) / 2;
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(key.label.toString(), rect2.centerX(), baseline, paint);
            }

            if (key.icon != null) {
                // At intervalY = 12px this gives 30px, so the icon sits 30px inside the background
                // on every side.
                int iconIntervalPadding = intervalY * 15 / 6;
                // 图标在按键背景内留出边距绘制
                Rect rect2 = new Rect(rect.left + iconIntervalPadding, rect.top + iconIntervalPadding, rect.right - iconIntervalPadding, rect.bottom - iconIntervalPadding);
                key.icon.setBounds(rect2);
                key.icon.draw(canvas);
            }
        }
    }
}
