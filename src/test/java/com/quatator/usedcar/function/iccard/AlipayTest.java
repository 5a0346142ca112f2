/*
 * Pays an order without choosing another payment option. openPay copies an unpaid order under a
 * new plate, the pay button is pressed, and the test expects the "支付未完成" toast while the server
 * keeps the order unpaid.
 */
package com.quatator.usedcar.function.iccard;

import static org.junit.Assert.assertEquals;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.mine.UriImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Alipay through the served SDK: it cannot pay here and answers unpaid. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class, UriImages.class})
public class AlipayTest {
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void alipayLeavesTheOrderUnpaid() {
        PayTest.openPay(server, host, "苏E9A001");
        host.click(R.id.bt_pay);
        host.untilToast("支付未完成");
        // payStatus 1 is the unpaid value here; PayTest reads 2 after a coupon payment.
        assertEquals(1, server.findTrade("苏E9A001").get("payStatus").getAsInt());
    }

}
