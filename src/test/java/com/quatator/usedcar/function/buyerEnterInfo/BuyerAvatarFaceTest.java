/*
 * Drives a new individual buyer through the whole avatar route on the host. With a paired reader
 * that already holds a card, it opens the car list, fills the buyer form, shoots both ID card
 * sides and then the avatar, passes the similarity dialog, binds the reader when asked and reads
 * the card. It ends by checking that the server's trade for the plate carries the card's name and
 * number. Each step waits for the screen the previous step opens, so the order cannot change.
 */
package com.quatator.usedcar.function.buyerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.google.gson.JsonObject;
import com.identity.Shell;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.device.ReaderSteps;
import com.quatator.usedcar.device.view.BindBluetoothDeviceActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerAvatarPhotoReadCarActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerPDFActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerTakeIDCardActivity;
import com.quatator.usedcar.function.home.RealTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/** A new buyer in the market that records buyers in the app: both ID card sides, the avatar with the face check, then the card read and the buyer submitted. */
@RunWith(AppTestRunner.class)
@Config(shadows = {BuyerSteps.Lens.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyerAvatarFaceTest {

    // JUnit builds a new instance for each test method, so each run gets its own server and host.
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void theAvatarIsComparedWithTheIdCardAndTheCardReadOnTheBoundReaderSubmitsTheBuyer() throws Exception {
        // The reader is paired and loaded before the app starts, so the later read on the bound
        // reader returns this card's name and number, which the last two assertions expect.
        ReaderSteps.pairedReader();
        Shell.putCard("龚平", "男", "汉", "19860606", "无锡市梁溪区人民路6号", "320202198606062519",
                "无锡市公安局梁溪分局", "2016年06月01日", "长期", ReaderSteps.portrait());
        BuyerSteps.openCarList(host, server, BuyerSteps.WUXI, "13800000085", BuyerSteps.WUXI_MERCHANT, R.id.ib_assigned);
        BuyerSteps.pick(host, "苏B10002");
        host.until(() -> host.top() instanceof BuyerInfoActivity);
        // The test waits for a toast saying the business takes individuals only, so the form stays
        // a personal one.
        host.click(R.id.ll_is_company);
        host.untilToast("该业务仅支持个人");
        host.type(R.id.et_price, "44000");
        host.type(R.id.et_tel_number, "13900008112");
        // The pause lets the phone lookup settle before next is tapped; a phone the server does
        // not know leads to the ID card screen.
        host.settle(java.time.Duration.ofSeconds(1));
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerTakeIDCardActivity);
        host.click(R.id.bt_front_take_id_card_photo);
        BuyerSteps.shoot(host, 0x99A3B4); // the colour of the card's portrait
        host.click(R.id.bt_back_take_idcard_photo);
        BuyerSteps.shoot(host, 0xD0E0C8);
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerAvatarPhotoReadCarActivity);
        // For a buyer whose card still has to be read, the button reads 读卡验证 instead of a plain
        // next.
        assertEquals("读卡验证", ((Button) host.top().findViewById(R.id.bt_next)).getText().toString());

        host.click(R.id.bt_take_picture);
        BuyerSteps.shoot(host, 0xE8C8B0);
        String similarity = BuyerSteps.untilDialog(host, "人像与身份证照片相似度为");
        // The dialog text must end in a decimal percentage, for example 87.5%, which the pattern
        // \d+\.\d+% matches.
        assertTrue(similarity, similarity.matches("人像与身份证照片相似度为\\d+\\.\\d+%"));
        BuyerSteps.clickInDialog(host, "通过");

        host.click(R.id.bt_next);
        // With no reader bound yet, next only toasts and opens the Bluetooth binding screen.
        // Picking the paired reader returns to the avatar screen, where next now reads the card.
        host.untilToast("请先绑定身份证蓝牙读卡设备");
        host.until(() -> host.top() instanceof BindBluetoothDeviceActivity);
        host.untilText(ReaderSteps.READER);
        host.clickText(ReaderSteps.READER);
        host.until(() -> host.top() instanceof BuyerAvatarPhotoReadCarActivity);
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerPDFActivity);
        JsonObject buyer = server.findTrade("苏B10002").getAsJsonObject("buyer");
        assertEquals("龚平", buyer.get("name").getAsString());
        assertEquals("320202198606062519", buyer.get("certCode").getAsString());
    }
}
