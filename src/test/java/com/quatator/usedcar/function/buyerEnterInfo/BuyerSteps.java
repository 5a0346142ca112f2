package com.quatator.usedcar.function.buyerEnterInfo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.function.home.view.CarListActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import server.StandInServer;

/** What a person does on the host in the buyer entry tests. */
final class BuyerSteps {

    static final String WUXI = "无锡二手车交易市场";
    static final String WUXI_MERCHANT = "wxhy81无锡鸿运车行";
    static final String CHANGZHOU = "常州二手车交易市场";
    // Each test logs in with its own phone: a code read from the SMS inbox must be the new one.
    static final String CHANGZHOU_MERCHANT = "czlc82常州龙城车行";

    private BuyerSteps() {
    }

    /** The host's camera: a shot is the JPEG of a plain surface of the colour last set. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static int rgb = 0x808080;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** Logs in, grants what the host asks for, and opens the home tile that lists the cars. */
    static void openCarList(AppHost host, StandInServer server, String market, String phone, String merchant, int tile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BaseTabActivity tabs = (BaseTabActivity) host.loginAs(server, market, phone, merchant);
        host.settle(Duration.ofSeconds(1));
        tabs.getCurrentActivity().findViewById(tile).performClick();
        host.until(() -> host.top() instanceof CarListActivity);
    }

    /** Opens the car with this plate from the list shown. */
    static void pick(AppHost host, String plate) {
        host.untilText(plate);
        host.clickText(plate);
    }

    /** On the camera screen: points at a surface of this colour, shoots and keeps the shot. */
    static void shoot(AppHost host, int rgb) {
        host.until(() -> host.top() instanceof CameraActivity);
        Lens.rgb = rgb;
        View keep = host.top().findViewById(R.id.iv_confirm);
        host.until(() -> {
            if (!keep.isShown()) {
                host.top().findViewById(R.id.iv_capture).performClick();
            }
            return keep.isShown();
        });
        host.settle(Duration.ofMillis(500));
        host.click(R.id.iv_confirm);
        host.until(() -> !(host.top() instanceof CameraActivity));
    }

    /** Taps a photo row's label, picks "拍照" and shoots a surface of this colour. */
    static void takeRowPhoto(AppHost host, String label, int rgb) {
        host.clickText(label);
        host.settle(Duration.ofMillis(300));
        clickInDialog(host, "拍照");
        shoot(host, rgb);
    }

    /** Taps the text in the dialog shown last. */
    static void clickInDialog(AppHost host, String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, true);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle(Duration.ofMillis(300));
    }

    /** Waits until the dialog shown last shows a text that contains this. */
    static String untilDialog(AppHost host, String text) {
        String[] seen = new String[1];
        host.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text, false) : null;
            seen[0] = view == null ? null : ((TextView) view).getText().toString();
            return view != null;
        });
        return seen[0];
    }

    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof TextView && (exact ? shown.equals(text) : shown.contains(text))) {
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
