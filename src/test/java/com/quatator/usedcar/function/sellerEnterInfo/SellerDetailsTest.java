package com.quatator.usedcar.function.sellerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerInfoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.TakeIDCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Seller details: plate keyboard, plate and phone checks, the seller's code, contact and merchant. */
@RunWith(AppTestRunner.class)
@Config(shadows = {SellerCamera.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public class SellerDetailsTest {

    private static final String MARKET = "南京二手车交易市场";
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    // Reads the current text of a view on whichever activity is on top, so it must be called while
    // the details screen is that activity. The cast throws if the id is not a TextView.
    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void plateAndPhonesPassTheChecksAndTheSellerCodeLeadsToTheIdCard() {
        SellerSteps.openSellerInfo(host, server, MARKET, "13800000061", "南京安达车行");
        // The province slot starts as 苏. Deleting the letter slot and then pressing B replaces it.
        assertEquals("苏", text(R.id.tv_plate_number_p));
        SellerSteps.pressPlateKey(host, R.id.tv_plate_number_a, "删除");
        SellerSteps.pressPlateKey(host, R.id.tv_plate_number_a, "B");
        assertEquals("B", text(R.id.tv_plate_number_a));
        host.type(R.id.et_car_number, "c5d21");
        host.settle(java.time.Duration.ofMillis(500));
        // After settling, the lower-case tail reads back upper-cased, so c5d21 becomes C5D21.
        assertEquals("C5D21", text(R.id.et_car_number));

        host.type(R.id.et_tel_number, "13955556666");
        host.type(R.id.et_price, "68000");
        host.click(R.id.bt_roadhaul);
        SellerSteps.clickInPopup(host, "3~5年");
        // Picking the age bracket in the popup fills the mileage field, and the test expects 80000
        // for that bracket.
        assertEquals("80000", text(R.id.et_roadhaul));

        host.click(R.id.bt_get_verify);
        // Waits until the server has recorded a code for the seller's phone, then types that same
        // code so the check can pass.
        host.until(() -> server.lastCode("13955556666") != null);
        host.type(R.id.et_verify, server.lastCode("13955556666"));
        assertTrue(host.top().findViewById(R.id.bt_next).isEnabled());
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof TakeIDCardActivity);
    }

    @Test
    public void aWrongCodeIsRefused() {
        SellerSteps.openSellerInfo(host, server, MARKET, "13800000061", "南京安达车行");
        host.type(R.id.et_car_number, "C5D22");
        host.type(R.id.et_tel_number, "13955557777");
        host.type(R.id.et_price, "50000");
        host.type(R.id.et_roadhaul, "30000");
        host.click(R.id.bt_get_verify);
        // the app's own "sent" toast first, so that it cannot come after (and hide) the refusal
        host.untilToast("验证码已发送至139****7777");
        // Chooses a code certain to differ from the one sent: if the server sent 000000 the test
        // types 111111, and otherwise it types 000000.
        String wrong = server.lastCode("13955557777").equals("000000") ? "111111" : "000000";
        host.type(R.id.et_verify, wrong);
        host.click(R.id.bt_next);
        host.untilToast("验证码错误");
        assertTrue(host.top() instanceof SellerInfoActivity);
    }

    @Test
    public void malformedPhonesAndAPlateInServiceAreRefused() {
        SellerSteps.openSellerInfo(host, server, MARKET, "13800000061", "南京安达车行");
        host.click(R.id.bt_get_verify);
        host.untilToast("请输入车主手机号");
        host.type(R.id.et_tel_number, "1395555");
        host.click(R.id.bt_get_verify);
        // With no phone the code button asks for one, and a seven-digit number is refused as
        // malformed.
        host.untilToast("手机号格式不正确,请确认后再提交");

        host.type(R.id.et_car_number, "12345");
        // Typing the tail alone triggers the in-service check on the full plate with its preset
        // prefix, and the field must be cleared afterwards.
        host.untilToast("车牌号苏A12345正在办理中，不能重复录入");
        assertEquals("", text(R.id.et_car_number));
    }

    @Test
    public void aCompanySellerIsRefusedByPolicyAndABrokerOnRecordShowsByName() {
        SellerSteps.openSellerInfo(host, server, MARKET, "13800000061", "南京安达车行");
        host.click(R.id.ll_is_company);
        host.until(() -> SellerSteps.dialogShows("由于政策原因，暂不支持公车"));
        SellerSteps.clickInDialog(host, "好");
        // Dismissing the policy dialog leaves the consignor phone row hidden.
        assertFalse(host.top().findViewById(R.id.ll_delegation_tel_root).isShown());

        host.type(R.id.et_tel_number, "13700000061");
        // A phone on record fills the broker's name in tv_record_name. The second phone's record
        // has lapsed, which shows a dialog and clears the phone field.
        host.until(() -> "马超".equals(text(R.id.tv_record_name)));
        host.type(R.id.et_tel_number, "13700000062");
        host.until(() -> SellerSteps.dialogShows("吕布的备案已失效"));
        assertEquals("", text(R.id.et_tel_number));
    }

    @Test
    public void aMarketAdminPicksTheMerchantAndContactToTransferTo() {
        SellerSteps.openSellerInfo(host, server, MARKET, "13800000065", "南京市场管理处");
        host.type(R.id.et_car_number, "C5D23");
        host.type(R.id.et_tel_number, "13700000061");
        host.type(R.id.et_price, "50000");
        host.type(R.id.et_roadhaul, "30000");
        // For a market admin, next stays disabled even with every field filled, until a contact is
        // chosen.
        assertFalse(host.top().findViewById(R.id.bt_next).isEnabled());
        host.click(R.id.ll_select_linkman);
        host.untilText("南京安达车行");
        host.clickText("南京安达车行");
        host.untilText("陈刚");
        host.clickText("陈刚");
        host.until(() -> host.top() instanceof SellerInfoActivity);
        assertEquals("陈刚", text(R.id.tv_link_man_name));
        host.until(() -> "马超".equals(text(R.id.tv_record_name)));
        // Choosing a merchant and then a contact returns to the details screen with the contact's
        // name and the broker record filled, after which next is enabled.
        assertTrue(host.top().findViewById(R.id.bt_next).isEnabled());
    }
}
