/*
 * Drives the seller entry in one market through shared steps up to the photo screen, then checks
 * what the verification screen and the server hold. The first test waits until both OCR results
 * are cached and compares the confirmation rows with the server's last OCR answers. It then checks
 * that no trade exists until the second press of next, which creates it with the ID number, the
 * photo groups and an mp4 video, before a code signs it. The second test expects the server to
 * refuse the plate and the screen to stay put.
 */
package com.quatator.usedcar.function.sellerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.AppTestRunner;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.OrcInfoManager;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.view.PDFActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerEnterFinishActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.VerifySellerInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.StandInServer;

/** A seller record in the market that signs (苏州): details, avatar, video, photos, confirmation, signing. */
@RunWith(AppTestRunner.class)
@Config(shadows = {SellerCamera.class, SellerRecordSteps.Recorder.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerSubmitTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    /** The value shown in the confirmation row with this title. */
    private String row(String title) {
        List<String> shown = AppHost.texts(host.top());
        // Texts of the screen in order; a row's value is taken as the text right after its title.
        // If the title is missing, indexOf gives -1 and the first text on screen is returned
        // rather than an error.
        return shown.get(shown.indexOf(title) + 1);
    }

    @Test
    public void aRecordWithItsVideoIsConfirmedSubmittedAndSigned() {
        SellerRecordSteps.toPhotos(host, server, "K7A21", true);
        SellerRecordSteps.takeSellerPhotos(host);
        // the ID front and the licence went to OCR when taken; the screen waits on neither, a person does
        host.until(() -> OrcInfoManager.get().getIDCardInfoBean() != null && OrcInfoManager.get().getDrivingLicenseInfoBean() != null);
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof VerifySellerInfoActivity);
        assertTrue(AppHost.texts(host.top()).contains("苏EK7A21"));
        JsonObject idCard = server.lastOcr("app/idCardInfo");
        JsonObject licence = server.lastOcr("app/carInfo");
        assertEquals(idCard.get("name").getAsString(), row("卖方姓名"));
        assertEquals(idCard.get("idnumber").getAsString(), row("身份证号"));
        assertEquals(licence.get("vin").getAsString(), row("车架号"));
        assertEquals(licence.get("engineno").getAsString(), row("发动机号"));
        assertEquals(licence.get("veaddress").getAsString(), row("行驶证地址"));
        // The verification screen only shows the record; nothing reaches the server before the
        // next press.
        assertNull(server.findTrade("苏EK7A21"));

        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof PDFActivity);
        // The second press creates the trade, carrying the ID number read by OCR.
        assertEquals(idCard.get("idnumber").getAsString(), server.findTrade("苏EK7A21").get("certCode").getAsString());
        JsonObject files = server.findTrade("苏EK7A21").getAsJsonObject("files");
        // The key set is the failure message, so a missing photo group shows which ones did
        // arrive.
        assertTrue(files.keySet().toString(), files.has("卖方头像") && files.has("卖方身份证正面") && files.has("卖方登记证书第二页"));
        assertEquals("mp4", files.getAsJsonObject("卖方头像视频").getAsJsonArray("files").get(0).getAsJsonObject().get("type").getAsString());

        // The code from the earlier step is kept so the wait can see a new one arrive.
        String earlierCode = server.lastCode(SellerRecordSteps.PHONE);
        host.click(R.id.bt_get_verify);
        host.until(() -> !earlierCode.equals(server.lastCode(SellerRecordSteps.PHONE)));
        host.type(R.id.et_code, server.lastCode(SellerRecordSteps.PHONE));
        host.click(R.id.bt_commit);
        host.until(() -> host.top() instanceof SellerEnterFinishActivity);
        String archivesNo = server.findTrade("苏EK7A21").get("archivesNo").getAsString();
        assertTrue(AppHost.texts(host.top()).contains(archivesNo));
        assertTrue(server.findTrade("苏EK7A21").get("signed").getAsBoolean());
    }

    @Test
    public void aPlateWhoseRecordIsStillOpenIsRefusedWithTheServersMessage() {
        // The tail 56789 matches the trade that SellerSignTest finds still waiting for a
        // signature.
        SellerRecordSteps.toPhotos(host, server, "56789", false);
        SellerRecordSteps.takeSellerPhotos(host);
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof VerifySellerInfoActivity);
        host.click(R.id.bt_next);
        host.untilToast("该车牌号已录入，未完成交易，不能重复录入");
        // A refused plate keeps the verification screen on top.
        assertTrue(host.top() instanceof VerifySellerInfoActivity);
    }
}
