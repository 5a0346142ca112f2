package com.quatator.usedcar.function.sellerEnterInfo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.view.AvatarPhotoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.PreviewVideoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.RecordVideoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerInfoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerPhotoActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import server.StandInServer;

/** What a person does on the host in the market that signs (苏州), for the seller record tests. */
final class SellerRecordSteps {

    static final String MARKET = "苏州二手车交易市场";
    static final String PHONE = "13800000003";
    static final String MERCHANT = "gsmch02姑苏名车汇";

    private SellerRecordSteps() {
    }

    /**
     * The host's media recorder: what it records is a small clip, written to the output file on stop,
     * whose first frame the host's media reader then gives (a plain 320x240 picture).
     */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("\0\0\0\030ftypmp42 seller clip".getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
            Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFF406080);
            ShadowMediaMetadataRetriever.addFrame(getOutputPath(), 0, frame);
        }
    }

    /** Logs in (苏州, 姑苏名车汇), types the seller's details (plate 苏E + tail), takes the avatar and, if asked, records the video. */
    static void toPhotos(AppHost host, StandInServer server, String plateTail, boolean video) {
        toPhotos(host, server, MARKET, PHONE, MERCHANT, plateTail, video);
    }

    /** As above, for a merchant of another market (the plate gets that market's prefix). */
    static void toPhotos(AppHost host, StandInServer server, String market, String phone, String merchant,
            String plateTail, boolean video) {
        toAvatar(host, server, market, phone, merchant, plateTail);
        host.click(R.id.bt_take_picture);
        SellerSteps.shoot(host, 0xB08060);
        if (video) {
            recordVideo(host);
        }
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof SellerPhotoActivity);
    }

    /** Logs in and types the seller's details, on to the avatar screen. */
    static void toAvatar(AppHost host, StandInServer server, String market, String phone, String merchant, String plateTail) {
        login(host, server, market, phone, merchant);
        home(host).findViewById(R.id.ib_inquiry).performClick();
        host.until(() -> host.top() instanceof SellerInfoActivity);
        host.type(R.id.et_car_number, plateTail);
        host.type(R.id.et_tel_number, "13955551111");
        host.type(R.id.et_price, "60000");
        host.type(R.id.et_roadhaul, "5.5");
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof AvatarPhotoActivity);
    }

    /** On the avatar screen: opens the video slot, holds the record button until the clip is full, and keeps it. */
    static void recordVideo(AppHost host) {
        host.click(R.id.rl_take_video);
        SellerSteps.clickInDialog(host, "拍摄");
        host.until(() -> host.top() instanceof RecordVideoActivity);
        SurfaceView surface = host.top().findViewById(R.id.main_surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        View button = host.top().findViewById(R.id.rvb_record);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.until(() -> host.top() instanceof PreviewVideoActivity);
        host.clickText("确定");
        host.until(() -> host.top() instanceof AvatarPhotoActivity);
    }

    /** On the seller photos of a person: takes the ID card, licence and registration photos. */
    static void takeSellerPhotos(AppHost host) {
        takePhoto(host, "正面照片", 0x8899AA);
        takePhoto(host, "背面照片", 0x8899AB);
        takePhoto(host, "正本照片", 0x8899AC);
        takePhoto(host, "副本照片", 0x8899AD);
        takePhoto(host, "首页照片", 0x8899AE);
        takePhoto(host, "有信息的末页", 0x8899AF);
    }

    /** On a photo screen: scrolls the list until the row with this text is shown. */
    static void scrollTo(AppHost host, String text) {
        RecyclerView list = host.top().findViewById(R.id.rv_photo);
        for (int i = 0; i < list.getAdapter().getItemCount() && !AppHost.texts(host.top()).contains(text); i++) {
            list.scrollToPosition(i);
            host.settle(java.time.Duration.ofMillis(100));
        }
    }

    /** On a photo screen: brings the slot with this text into view and takes its photo with the camera. */
    static void takePhoto(AppHost host, String slot, int rgb) {
        scrollTo(host, slot);
        host.clickText(slot);
        SellerSteps.clickInDialog(host, "拍照");
        SellerSteps.shoot(host, rgb);
    }

    /** Grants what the host asks for, logs in and waits for the home tab. */
    static void login(AppHost host, StandInServer server, String phone, String merchant) {
        login(host, server, MARKET, phone, merchant);
    }

    static void login(AppHost host, StandInServer server, String market, String phone, String merchant) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        host.loginAs(server, market, phone, merchant);
        host.until(() -> home(host) != null && home(host).findViewById(R.id.ib_inquiry) != null);
    }

    /** The home tab's screen (the host's own look-ups see only the tab host's views). */
    static Activity home(AppHost host) {
        return ((ActivityGroup) host.top()).getLocalActivityManager().getCurrentActivity();
    }

    /** The shown dialog holding this text, or null. */
    static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the text (or the clickable view around it) under the root, then runs the app. */
    static void tapText(AppHost host, View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle(java.time.Duration.ofMillis(200));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
