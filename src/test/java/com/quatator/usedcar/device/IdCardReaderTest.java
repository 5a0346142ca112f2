/*
 * Drives the seller-entry flow through each ID-card reading path: binding a paired Bluetooth
 * reader from the third tab, reading a card through it, the SR reader, and an NFC read whose chip
 * data a decode server turns into fields. Each test logs in through AppHost and puts a card or
 * device state in place through the reader libraries' static helpers and Robolectric shadows. It
 * then runs the app until the ID-card screen opens and checks the SellerInfo that screen was
 * started with. AppTestRunner's per-test sandbox starts these static states and the servers
 * afresh, so tests share no cards or bindings.
 */
package com.quatator.usedcar.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.identity.Shell;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.AppTestRunner;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.cache.manager.UserInfoManager;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.device.bean.BluetoothInfo;
import com.quatator.usedcar.device.view.BindBluetoothDeviceActivity;
import com.quatator.usedcar.device.view.BindSRBluetoothDeviceActicity;
import com.quatator.usedcar.device.view.NFCDeviceActivity;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.SellerSteps;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.view.TakeIDCardActivity;
import com.sunrise.icardreader.model.IdentityCardZ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import idserver.DecodeServer;
import idserver.IdCardChip;
import server.StandInServer;
import sunrise.bluetooth.SRBluetoothCardReader;

/** ID-card readers: binding a Bluetooth reader, reading a card with it, the SR reader and NFC. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public class IdCardReaderTest {

    // JUnit builds a new instance for each test method, so each test gets its own server and host.
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // Granted before any screen starts, because AppHost drops the system's permission request
        // instead of answering it; the app can only find these permissions already granted.
        ReaderSteps.grantPermissions();
    }

    /** A card on the paired reader; the app asks for the reader to be bound, then reads the card. */
    private SellerInfo readCardBindingTheReader(String sellerPhone) throws Exception {
        // Pairing and the card are set up before the seller screen opens, so both are in place
        // whenever the app reaches for the reader.
        ReaderSteps.pairedReader();
        Shell.putCard("林晓峰", "男", "汉", "19850312", "武汉市江汉区解放大道688号", "420103198503124417",
                "武汉市公安局江汉分局", "2015年06月01日", "长期", ReaderSteps.portrait());
        ReaderSteps.openSeller(host, server, sellerPhone);
        ReaderSteps.chooseReader(host, "蓝牙读卡器");
        // no reader bound yet: the binding screen opens, and once bound the reading goes on
        host.untilToast("请先绑定身份证蓝牙读卡设备");
        host.until(() -> host.top() instanceof BindBluetoothDeviceActivity);
        host.untilText(ReaderSteps.READER);
        host.clickText(ReaderSteps.READER);
        return nextScreenSeller();
    }

    private SellerInfo nextScreenSeller() {
        host.until(() -> host.top() instanceof TakeIDCardActivity);
        // The seller's data reaches the ID-card screen as a serializable extra under the key
        // sellerInfo; without it, the callers' first field read fails.
        return (SellerInfo) host.top().getIntent().getSerializableExtra("sellerInfo");
    }

    private static void assertCard(CardInfo card, String name, String number, String address) {
        assertEquals(name, card.getName());
        assertEquals(number, card.getIndentityCard());
        assertEquals(address, card.getAddress());
        // Besides the text fields, a read also writes the chip's portrait to the path the cache
        // manager gives; only the file's existence is checked.
        assertTrue("the chip photo is saved", new File(AppCacheManager.get().getBluetoothPicPath()).exists());
    }

    @Test
    public void aReaderIsFoundBoundAndCheckedFromTheMineTab() {
        ReaderSteps.pairedReader();
        // Login returns once the tab screen is on top; the extra second lets the tabs' own
        // activities finish starting before a tab is tapped.
        BaseTabActivity tabs = (BaseTabActivity) host.loginAs(server, ReaderSteps.MARKET, ReaderSteps.PHONE, ReaderSteps.MERCHANT);
        host.settle(Duration.ofSeconds(1));
        // Index 2 is the third tab; performClick on its view switches tabs directly, without
        // AppHost's check that the view is shown and enabled.
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        host.settle(Duration.ofSeconds(1));
        host.clickText("更换设备");
        BindBluetoothDeviceActivity bind = (BindBluetoothDeviceActivity) host.until(() -> host.top() instanceof BindBluetoothDeviceActivity);
        // Before any binding, the status line shows the not-bound text.
        assertEquals("未绑定设备", ((TextView) host.top().findViewById(R.id.tv_bangding)).getText().toString());

        host.untilText(ReaderSteps.READER);
        host.clickText(ReaderSteps.READER);
        host.untilToast("设备连接成功");
        host.until(() -> !(host.top() instanceof BindBluetoothDeviceActivity));
        // The binding screen has left the stack by now, so its result code is read from its
        // shadow.
        assertEquals(BindBluetoothDeviceActivity.RESULT_CODE, shadowOf(bind).getResultCode());
        BluetoothInfo bound = UserInfoManager.get().getUserInfo().getBluetoothInfo();
        // The binding is kept on the signed-in user as the MAC that pairedReader gave the device.
        assertEquals(ReaderSteps.READER_MAC, bound.getBluetoothMac());

        host.clickText("更换设备");
        host.until(() -> host.top() instanceof BindBluetoothDeviceActivity);
        // When the screen is reopened, the status line shows the bound reader's name in place of
        // the not-bound text.
        assertEquals(ReaderSteps.READER, ((TextView) host.top().findViewById(R.id.tv_bangding)).getText().toString());
    }

    @Test
    public void aCardOnTheBoundReaderFillsTheSellersIdFields() throws Exception {
        SellerInfo seller = readCardBindingTheReader("13955551111");
        assertCard(seller.getCardInfo(), "林晓峰", "420103198503124417", "武汉市江汉区解放大道688号");
        // The card gives its end date as text rather than a date, and that text is kept as it is.
        assertEquals("长期", seller.getCardInfo().getEndDate());
    }

    @Test
    public void theFaceCheckHintDoesNotOutliveTheIdCardScreenBeingRecreated() throws Exception {
        readCardBindingTheReader("13955556060");

        String hint = "身份证人脸比对未通过，请检查";
        // Looks through every dialog Robolectric has recorded, so it holds only while some dialog
        // containing the hint is still showing.
        BooleanSupplier hintShown = () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains(hint));
        host.click(R.id.bt_next);
        host.until(hintShown);
        // Recreating rebuilds the ID-card activity; afterwards no showing dialog may still carry
        // the hint.
        host.top().recreate();
        host.settle(Duration.ofSeconds(1));
        assertTrue(host.top() instanceof TakeIDCardActivity);
        assertFalse(hintShown.getAsBoolean());

        // After recreation the hint still appears when next is tapped, and confirming it closes
        // it.
        host.click(R.id.bt_next);
        host.until(hintShown);
        SellerSteps.clickInDialog(host, "确定");
        assertFalse(hintShown.getAsBoolean());
    }

    @Test
    public void aFailedReadSaysSoAndOffersBindingAgain() {
        // This test puts no card on the reader, and the sandbox starts with none, so the read
        // fails once the reader is bound.
        ReaderSteps.pairedReader();
        ReaderSteps.openSeller(host, server, "13955552222");
        ReaderSteps.chooseReader(host, "蓝牙读卡器");
        host.until(() -> host.top() instanceof BindBluetoothDeviceActivity);
        host.untilText(ReaderSteps.READER);
        host.clickText(ReaderSteps.READER);

        host.untilToast("读卡失败，请重新连接读卡器，或是重新放置身份证");
        // After the failure the app comes back to the binding screen so the user can connect
        // again.
        host.until(() -> host.top() instanceof BindBluetoothDeviceActivity);
    }

    @Test
    public void aPhoneWithoutBluetoothIsToldSo() {
        // Set before login so every screen the test reaches sees a phone without Bluetooth.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BaseTabActivity tabs = (BaseTabActivity) host.loginAs(server, ReaderSteps.MARKET, ReaderSteps.PHONE, ReaderSteps.MERCHANT);
        host.settle(Duration.ofSeconds(1));
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        host.settle(Duration.ofSeconds(1));
        host.clickText("更换设备");
        host.untilToast("手机设备不支持蓝牙");
    }

    @Test
    public void theSrReaderBindsAndReadsACard() throws Exception {
        ReaderSteps.pairedReader();
        IdentityCardZ card = new IdentityCardZ();
        card.name = "周敏";
        card.sex = "女";
        card.ethnicity = "汉";
        card.birthPrim = "19900520";
        card.address = "武汉市武昌区中南路12号";
        card.cardNo = "420106199005204028";
        card.authority = "武汉市公安局武昌分局";
        card.periodStart = "20180101";
        card.periodEnd = "长期";
        card.avatar = ReaderSteps.portrait();
        // The SR reader takes its card through its own library's static slot, in that library's
        // card type rather than through Shell.
        SRBluetoothCardReader.putCard(card);
        ReaderSteps.openSeller(host, server, "13955553333");
        ReaderSteps.chooseReader(host, "SR蓝牙读卡器");
        host.until(() -> host.top() instanceof BindSRBluetoothDeviceActicity);
        host.untilText(ReaderSteps.READER);
        host.clickText(ReaderSteps.READER);

        host.untilToast("读取身份证成功");
        SellerInfo seller = nextScreenSeller();
        assertCard(seller.getCardInfo(), "周敏", "420106199005204028", "武汉市武昌区中南路12号");
    }

    @Test
    public void anNfcReadIsDecodedByTheServerAndFillsTheSellersIdFields() throws Exception {
        // The count is read before the flow, so the final check demands exactly one decode request
        // for this read, whatever the server counted before.
        int decodedBefore = DecodeServer.startForApp().decoded();
        ReaderSteps.nfcPhone();
        ReaderSteps.openSeller(host, server, "13955554444");
        ReaderSteps.chooseReader(host, "手机NFC读卡");
        host.until(() -> host.top() instanceof NFCDeviceActivity);
        host.untilText("请将身份证贴在手机背面");

        // The card is held to the phone: NFC hands the tag to the screen that asked for it, through the intent it gave.
        IdCardChip chip = new IdCardChip("郑海涛", "1", "01", "19780915", "武汉市洪山区珞喻路1037号",
                "420111197809155516", "武汉市公安局洪山分局", "20160301", "长期", ReaderSteps.portrait());
        // ShadowNfcAdapter records which activity turned on foreground dispatch, and the top
        // screen must be that activity.
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(host.top()));
        assertSame(host.top(), nfc.getEnabledActivity());
        // The delivered intent is copied from the one saved in the pending intent that screen
        // registered, then given the tech-discovered action and the tag, as the system would fill
        // it.
        Intent discovered = new Intent(shadowOf(nfc.getIntent()).getSavedIntent()).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, ReaderSteps.tag(chip));
        // Delivered through onNewIntent, the path foreground dispatch uses for an activity already
        // on top.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(host.top(), discovered);

        SellerInfo seller = nextScreenSeller();
        assertCard(seller.getCardInfo(), "郑海涛", "420111197809155516", "武汉市洪山区珞喻路1037号");
        // The chip holds gender as a code, and the decoded fields must carry the text form the
        // test expects.
        assertEquals("男", seller.getCardInfo().getGender());
        assertEquals(decodedBefore + 1, DecodeServer.startForApp().decoded());
    }
}
