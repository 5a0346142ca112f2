/*
 * Logs in, opens the WeChat seller entry, and fills in plate, price and mileage. It checks that
 * next on the photo screen is refused until photos are taken. After five labelled photos, two
 * presses of next lead through the verification screen to the QR code screen. The server's trade
 * for the plate then reads inStatus "0" with the vehicle photo among its files.
 */
package com.quatator.usedcar.function.sellerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.AppTestRunner;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.home.view.WeixinQrcodeActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerInfoWeixinActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerPhotoWeixinActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.VerifySellerInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/** The WeChat seller entry: the car and its papers here, the seller's own part later through the mini program. */
@RunWith(AppTestRunner.class)
@Config(shadows = {SellerCamera.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerWeixinTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void theWeixinEntrySubmitsTheCarForTheSellersReview() {
        SellerRecordSteps.login(host, server, SellerRecordSteps.PHONE, SellerRecordSteps.MERCHANT);
        SellerRecordSteps.home(host).findViewById(R.id.seller_wx).performClick();
        host.until(() -> host.top() instanceof SellerInfoWeixinActivity);
        // Only the tail is typed; the screen adds the prefix, giving "苏EW3X55" as checked below.
        host.type(R.id.et_car_number, "W3X55");
        host.type(R.id.et_price, "38000");
        host.type(R.id.et_roadhaul, "7");
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof SellerPhotoWeixinActivity);
        host.click(R.id.bt_next);
        // With no photo taken, the refusal names the licence front photo.
        host.untilToast("卖方行驶证正本照片文件不存在");

        // Each photo is shot of a different colour, so no two images are the same.
        SellerRecordSteps.takePhoto(host, "正本照片", 0x8899AC);
        SellerRecordSteps.takePhoto(host, "副本照片", 0x8899AD);
        SellerRecordSteps.takePhoto(host, "行驶证车辆照片", 0x8899AE);
        SellerRecordSteps.takePhoto(host, "首页照片", 0x8899AF);
        SellerRecordSteps.takePhoto(host, "有信息的末页", 0x8899A0);
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof VerifySellerInfoActivity);
        // This press submits, and the QR code screen follows instead of a contract.
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof WeixinQrcodeActivity);
        assertTrue(AppHost.texts(host.top()).contains("苏EW3X55"));
        // sent through /wechat/save: waiting for the seller, not for a signature
        assertEquals("0", server.findTrade("苏EW3X55").get("inStatus").getAsString());
        assertTrue(server.findTrade("苏EW3X55").getAsJsonObject("files").has("行驶证车辆照片"));
    }
}
