/*
 * Covers the WeChat buyer tile. The price and, with the switch on, a destination are saved for the
 * car. The QR screen then draws a code whose text is decoded with ZXing and compared with the
 * trade id joined to fixed fields. Saving with storage granted writes one picture and toasts
 * success. With storage denied, the denial is fed back through onRequestPermissionsResult and the
 * QR screen stays on top.
 */
package com.quatator.usedcar.function.buyerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoWeixinActivity;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.home.view.WeixinQrcodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import server.StandInServer;

/** The WeChat buyer: the price is saved for the car and the QR code a buyer scans is shown and saved. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyerWeixinTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void theSavedCarGetsAQrCodeThatNamesIt() throws Exception {
        // The buyer_wx tile opens a list whose cars lead to the WeChat buyer form rather than the
        // regular one.
        BuyerSteps.openCarList(host, server, BuyerSteps.WUXI, "13800000086", BuyerSteps.WUXI_MERCHANT, R.id.buyer_wx);
        BuyerSteps.pick(host, "苏B10003");
        host.until(() -> host.top() instanceof BuyerInfoWeixinActivity);
        host.type(R.id.et_price, "51000");
        // The switch is turned on before typing so the destination can be entered; the trade later
        // holds it as the buyer's target.
        host.click(R.id.sw_out_address);
        host.type(R.id.et_out_address, "无锡市");
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof WeixinQrcodeActivity);
        ImageView image = host.top().findViewById(R.id.qrcodeImage);
        // The QR bitmap is drawn after the screen opens, so the test waits for a BitmapDrawable
        // before reading it.
        host.until(() -> image.getDrawable() instanceof BitmapDrawable);

        JsonObject trade = server.findTrade("苏B10003");
        assertEquals("51000", trade.getAsJsonObject("buyer").get("price").getAsString());
        assertEquals("无锡市", trade.getAsJsonObject("buyer").get("target").getAsString());
        // The decoded text is the trade id followed by fixed fields; with id 7 it must read
        // 7,2,01,0081,123.
        assertEquals(trade.get("id").getAsInt() + ",2,01,0081,123", decode(((BitmapDrawable) image.getDrawable()).getBitmap()));

        host.click(R.id.save_btn);
        host.untilToast("图片保存成功");
        // Only the saved picture may be in the public Pictures folder, so exactly one file is
        // expected.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
    }

    @Test
    public void aDeniedStoragePermissionLeavesTheQrCodeShown() {
        BuyerSteps.openCarList(host, server, BuyerSteps.WUXI, "13800000086", BuyerSteps.WUXI_MERCHANT, R.id.buyer_wx);
        BuyerSteps.pick(host, "苏B10003");
        host.until(() -> host.top() instanceof BuyerInfoWeixinActivity);
        host.type(R.id.et_price, "51000");
        host.click(R.id.bt_next);
        // until returns the activity it waited for; it is kept so its permission request and
        // result can be handled directly.
        Activity qr = host.until(() -> host.top() instanceof WeixinQrcodeActivity);
        ImageView image = qr.findViewById(R.id.qrcodeImage);
        host.until(() -> image.getDrawable() instanceof BitmapDrawable);

        // Storage was granted in openCarList and is revoked only now, after the QR is shown, so
        // the save tap has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(R.id.save_btn);
        // Robolectric only records the request, so it is answered by hand, with both storage
        // permissions denied in the order they were requested.
        ShadowActivity.PermissionsRequest asked = shadowOf(qr).getLastRequestedPermission();
        qr.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        host.settle(Duration.ofMillis(500));
        // A denial must neither close nor replace the QR screen.
        assertSame(qr, host.top());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row, with a stride equal to the width; a 300×300 bitmap
        // gives 90000 ints, which RGBLuminanceSource reads as ARGB.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white; MultiFormatReader throws
        // NotFoundException when no code is found, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
