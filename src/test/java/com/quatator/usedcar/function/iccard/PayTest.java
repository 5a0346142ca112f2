/*
 * Pays an unpaid order with a member's coupons and checks that the order cannot be paid twice.
 * openPay is shared with AlipayTest. It copies an existing trade under a new plate, opens it from
 * Mine's order list and waits until PayActivity shows the 200.0元 amount. The test then goes
 * through the phone dialog, VipPayActivity and an SMS code, and checks payStatus on the server.
 * After returning it presses the coupon payment again and expects a refusal. dialogTexts and
 * collect gather every TextView text in the latest dialog to catch that refusal.
 */
package com.quatator.usedcar.function.iccard;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.iccard.view.PayActivity;
import com.quatator.usedcar.function.iccard.view.VipPayActivity;
import com.quatator.usedcar.function.mine.MineSteps;
import com.quatator.usedcar.function.mine.UriImages;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerEnterFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class, UriImages.class})
public class PayTest {
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    // The method is static so AlipayTest can reach the same screen with its own server and host.
    // The plate must show as text in the order list for clickText to find it.
    static void openPay(StandInServer server, AppHost host, String plate) {
        server.copyTrade("苏E34567", plate, 11);
        MineSteps.openMine(host, server, "13800000001", "苏州诚信车行");
        host.clickText("支付订单");
        host.untilText(plate);
        host.clickText(plate);
        host.until(() -> host.top() instanceof PayActivity);
        host.untilText("200.0元");
    }

    @Test
    public void aCouponPaysAnOrderOnce() {
        server.setCoupons("13700000001", 5);
        openPay(server, host, "苏E9V001");
        host.click(R.id.ll_vip_pay);
        host.click(R.id.bt_pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13700000001");
        // The dialog's right-hand control confirms the typed phone and leads to VipPayActivity.
        dialog.findViewById(R.id.rl_right).performClick();
        host.until(() -> host.top() instanceof VipPayActivity);
        host.untilText("13700000001");
        host.click(R.id.bt_get_verify);
        host.until(() -> server.lastCode("13700000001") != null);
        host.type(R.id.et_verify_code, server.lastCode("13700000001"));
        host.click(R.id.bt_coupon_pay);
        host.until(() -> host.top() instanceof SellerEnterFinishActivity);
        // 2 is the paid value here; AlipayTest reads 1 for an unpaid order.
        assertEquals(2, server.findTrade("苏E9V001").get("payStatus").getAsInt());

        // Finishing the result screen returns to VipPayActivity, where the coupon payment is
        // pressed a second time.
        host.top().finish();
        host.until(() -> host.top() instanceof VipPayActivity);
        host.click(R.id.bt_coupon_pay);
        host.until(() -> dialogTexts().contains("订单已支付"));
        // The refused second payment leaves the status at 2.
        assertEquals(2, server.findTrade("苏E9V001").get("payStatus").getAsInt());
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // Before any dialog has shown, getLatestDialog gives null and the list stays empty, so the
        // wait above keeps polling.
        if (ShadowDialog.getLatestDialog() != null) {
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    // Walks depth-first with each parent before its children, so texts come out in layout order.
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
