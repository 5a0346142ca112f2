/*
 * Covers the seller photo screen in two markets, reached through SellerRecordSteps. In the first,
 * next names the first missing photo until every required slot and the appendix are filled; the
 * record is then verified and finished, and checked on the server. In the second, a consignor's ID
 * front is compared with the avatar as soon as it is taken. takePhoto scrolls the list to the
 * slot's text, picks the camera in the dialog and shoots a plain colour.
 */
package com.quatator.usedcar.function.sellerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.AppTestRunner;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.view.AvatarPhotoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.OtherAppendixActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerEnterFinishActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerPhotoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.VerifySellerInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/** The seller photos in a market that asks a person for residence papers (常州): what is missing stops the record. */
@RunWith(AppTestRunner.class)
@Config(shadows = {SellerCamera.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerPhotoTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void missingPhotosAreNamedAndTheAppendixGoesWithTheRecord() {
        // Passing false skips the video, so only the avatar is taken before the photo screen.
        SellerRecordSteps.toPhotos(host, server, "常州二手车交易市场", "13800000082", "czlc82常州龙城车行", "P5Q88", false);
        host.click(R.id.bt_next);
        // Missing photos are reported one at a time: first the ID front, then, once the card and
        // licence photos are in, the first page of the registration certificate.
        host.untilToast("卖方身份证正面照片文件不存在");

        SellerRecordSteps.takePhoto(host, "正面照片", 0x8899AA);
        SellerRecordSteps.takePhoto(host, "背面照片", 0x8899AB);
        SellerRecordSteps.takePhoto(host, "正本照片", 0x8899AC);
        SellerRecordSteps.takePhoto(host, "副本照片", 0x8899AD);
        host.click(R.id.bt_next);
        host.untilToast("卖方登记证书第一页照片文件不存在");
        assertTrue(host.top() instanceof SellerPhotoActivity);
        SellerRecordSteps.takePhoto(host, "首页照片", 0x8899AE);
        SellerRecordSteps.takePhoto(host, "有信息的末页", 0x8899AF);

        // The appendix row may lie outside the laid-out rows, so the list is scrolled before the
        // row is tapped.
        SellerRecordSteps.scrollTo(host, "其他附件");
        host.clickText("其他附件");
        host.until(() -> host.top() instanceof OtherAppendixActivity);
        SellerRecordSteps.takePhoto(host, "户籍证明", 0x607080);
        host.click(R.id.bt_next);
        // Next on the appendix screen returns to the photo screen with the household paper
        // attached.
        host.until(() -> host.top() instanceof SellerPhotoActivity);

        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof VerifySellerInfoActivity);
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof SellerEnterFinishActivity);
        // The server's trade for the full plate, prefix plus tail, must list the appendix file as
        // a jpg.
        assertEquals("jpg", server.findTrade("苏DP5Q88").getAsJsonObject("files").getAsJsonObject("户籍证明")
                .getAsJsonArray("files").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void theConsignorsIdFrontJustTakenIsComparedWithTheAvatar() {
        SellerSteps.openSellerInfo(host, server, "无锡二手车交易市场", "13800000081", "wxhy81无锡鸿运车行");
        // Toggling the company switch brings in the consignor phone field typed below.
        host.click(R.id.ll_is_company);
        host.type(R.id.et_car_number, "F7K52");
        host.type(R.id.et_tel_number, "13955552222");
        host.type(R.id.et_depositary_tel_number, "13955553333");
        host.type(R.id.et_price, "60000");
        host.type(R.id.et_roadhaul, "5.5");
        host.click(R.id.bt_get_verify);
        host.until(() -> server.lastCode("13955552222") != null);
        host.type(R.id.et_verify, server.lastCode("13955552222"));
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof AvatarPhotoActivity);
        host.click(R.id.bt_take_picture);
        // The avatar is shot in the same colour that is later used for the ID front.
        SellerSteps.shoot(host, 0xB08060);
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof SellerPhotoActivity);

        SellerRecordSteps.takePhoto(host, "正面照片", 0xB08060);
        host.until(() -> SellerSteps.dialogShows("人像与身份证照片相似度为"));
        // The same plain colour on both photos gives an exact match, so the dialog must read
        // 100.00%.
        assertTrue(SellerSteps.dialogShows("人像与身份证照片相似度为100.00%"));
    }
}
