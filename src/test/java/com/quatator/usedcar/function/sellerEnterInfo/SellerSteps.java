package com.quatator.usedcar.function.sellerEnterInfo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerInfoActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

/** Steps of the seller entry that the tests share: what a person does on the host. */
public final class SellerSteps {

    private SellerSteps() {
    }

    /** Logs in, grants what the host asks for, and opens the seller entry from the home screen. */
    static void openSellerInfo(AppHost host, StandInServer server, String market, String phone, String merchant) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BaseTabActivity tabs = (BaseTabActivity) host.loginAs(server, market, phone, merchant);
        host.settle(java.time.Duration.ofSeconds(1));
        tabs.getCurrentActivity().findViewById(R.id.ib_inquiry).performClick();
        host.until(() -> host.top() instanceof SellerInfoActivity);
    }

    /** On the camera screen: points the camera at a surface of this colour, shoots and keeps the shot. */
    public static void shoot(AppHost host, int rgb) {
        host.until(() -> host.top() instanceof CameraActivity);
        SellerCamera.see(rgb);
        View keep = host.top().findViewById(R.id.iv_confirm);
        host.until(() -> {
            if (!keep.isShown()) {
                host.top().findViewById(R.id.iv_capture).performClick();
            }
            return keep.isShown();
        });
        // the shot is laid out on screen before a person can keep it
        host.settle(java.time.Duration.ofMillis(500));
        host.click(R.id.iv_confirm);
        host.until(() -> !(host.top() instanceof CameraActivity));
    }

    /** Presses the key with this label on the plate keyboard that the field opens. */
    static void pressPlateKey(AppHost host, int fieldId, String label) {
        EditText field = host.top().findViewById(fieldId);
        field.requestFocus();
        // a tap on the short field leaves the cursor after its text
        field.setSelection(field.length());
        field.performClick();
        host.settle(java.time.Duration.ofMillis(200));
        PopupWindow popup = (PopupWindow) field.getTag(R.id.keyboard);
        if (!popup.isShowing()) {
            throw new AssertionError("the plate keyboard is not shown");
        }
        KeyboardView keyboard = (KeyboardView) popup.getContentView();
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.label != null && label.contentEquals(key.label)) {
                long now = SystemClock.uptimeMillis();
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** Taps the text in the newest window that shows it (a popup over the screen). */
    @SuppressWarnings("unchecked")
    static void clickInPopup(AppHost host, String text) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) views.get(instance));
            Collections.reverse(roots);
            for (View root : roots) {
                if (find(root, text) != null) {
                    tap(root, text);
                    host.settle(java.time.Duration.ofMillis(200));
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no \"" + text + "\" in a window");
    }

    /** Taps the text in the dialog shown last. */
    public static void clickInDialog(AppHost host, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), text);
        host.settle(java.time.Duration.ofMillis(200));
    }

    /** Whether the dialog shown last is showing and holds this text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static void tap(View root, String text) {
        View view = find(root, text, true);
        if (view == null) {
            view = find(root, text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\"");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        return find(view, text, false);
    }

    /** The shown view whose text is this (exact) or holds it. */
    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (exact ? text.contentEquals(((TextView) view).getText())
                : ((TextView) view).getText().toString().contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
