/*
 * Takes a seller in the card-reading market from the details form through both ID card sides and
 * the avatar face check. reachIdCard fills and verifies the form, takeBothSides shoots the front
 * in a given colour and the back in a fixed one, and takeAvatar shoots the avatar and waits for
 * the similarity dialog; the tests call them in that order. Since the camera returns a plain
 * colour, the same colour for the front and the avatar stands for a matching face, and a different
 * colour for a mismatch.
 */
package com.quatator.usedcar.function.sellerEnterInfo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import com.identity.Shell;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.device.ReaderSteps;
import com.quatator.usedcar.device.view.BindBluetoothDeviceActivity;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.view.AvatarPhotoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerPhotoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.TakeIDCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import server.StandInServer;

/** The seller's ID card: both sides through the camera, then the avatar checked against the front. */
@RunWith(AppTestRunner.class)
@Config(shadows = {SellerCamera.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerIdCardTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    /** Fills the details of a new seller in the card-reading market and passes the code check. */
    private void reachIdCard(String plate, String phone) {
        SellerSteps.openSellerInfo(host, server, "南京二手车交易市场", "13800000061", "南京安达车行");
        host.type(R.id.et_car_number, plate);
        host.type(R.id.et_tel_number, phone);
        host.type(R.id.et_price, "50000");
        host.type(R.id.et_roadhaul, "30000");
        host.click(R.id.bt_get_verify);
        // The code is read from the server only after the server has recorded one.
        host.until(() -> server.lastCode(phone) != null);
        host.type(R.id.et_verify, server.lastCode(phone));
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof TakeIDCardActivity);
    }

    // The back is always shot in one fixed colour. Only the front's colour varies, and the front
    // is what the avatar is compared with.
    private void takeBothSides(int face) {
        host.click(R.id.bt_front_take_id_card_photo);
        SellerSteps.shoot(host, face);
        host.click(R.id.bt_back_take_idcard_photo);
        SellerSteps.shoot(host, 0xE0E0D0);
    }

    /** On from the ID card screen to the avatar, taken in this colour, up to the face check's answer. */
    private void takeAvatar(int face) {
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof AvatarPhotoActivity);
        host.click(R.id.bt_take_picture);
        SellerSteps.shoot(host, face);
        // Only the dialog's prefix is matched, so any percentage satisfies the wait.
        host.until(() -> SellerSteps.dialogShows("人像与身份证照片相似度为"));
    }

    @Test
    public void bothSidesAreTakenAndTheAvatarPassesTheFaceCheck() {
        reachIdCard("C6E31", "13955558888");
        takeBothSides(0xC89070);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.iv_take_id_card_front_picture_tag).getVisibility());
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.iv_take_id_card_back_picture_tag).getVisibility());
        takeAvatar(0xC89070);
        SellerSteps.clickInDialog(host, "通过");
        // Once the check passes, the next button is relabelled for card reading.
        assertEquals("读卡验证", ((Button) host.top().findViewById(R.id.bt_next)).getText().toString());
        host.click(R.id.bt_next);
        host.untilToast("请先绑定身份证蓝牙读卡设备");
        // With no reader bound, the app says so and opens the Bluetooth binding screen.
        host.until(() -> host.top() instanceof BindBluetoothDeviceActivity);
    }

    @Test
    public void aReadCardThatMatchesOpensTheNextScreenOnce() throws Exception {
        // A paired reader and a card put into the identity Shell are set up before the flow
        // starts.
        ReaderSteps.pairedReader();
        Shell.putCard("林晓峰", "男", "汉", "19850312", "武汉市江汉区解放大道688号", "420103198503124419",
                "武汉市公安局江汉分局", "2015年06月01日", "长期", ReaderSteps.portrait());
        reachIdCard("C6E33", "13955557777");
        // the colour of the chip's portrait, so that the face on the card matches it
        takeBothSides(0x99A3B4);
        takeAvatar(0x99A3B4);
        SellerSteps.clickInDialog(host, "通过");
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BindBluetoothDeviceActivity);
        host.untilText(ReaderSteps.READER);
        host.clickText(ReaderSteps.READER);
        // Choosing the reader leads back to the avatar screen.
        host.until(() -> host.top() instanceof AvatarPhotoActivity);

        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof SellerPhotoActivity);
        host.settle(Duration.ofSeconds(1));
        // Pressing back from the seller photos must land on the avatar screen, which shows the
        // photo screen was opened only once and not stacked twice.
        host.top().onBackPressed();
        host.until(() -> host.top() instanceof AvatarPhotoActivity);
    }

    @Test
    public void anotherPersonsFaceIsLowAndRefusingItDropsTheAvatar() {
        reachIdCard("C6E32", "13955559999");
        takeBothSides(0xC89070);
        takeAvatar(0x303850);
        SellerSteps.clickInDialog(host, "不通过");
        host.click(R.id.bt_next);
        // Refusing the low score drops the avatar, so next reports it missing again.
        host.untilToast("卖方头像照片文件不存在");
    }
}
