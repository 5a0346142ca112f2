/*
 * Checks how the buyer form gates and routes. Next stays disabled for a ten-digit phone and is
 * enabled for eleven digits. A phone the server does not know leads to the ID card screen. Back on
 * the same form, a phone the server already holds fills in the buyer's name and leads straight to
 * the avatar screen, whose button reads a plain 下一步.
 */
package com.quatator.usedcar.function.buyerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerAvatarPhotoReadCarActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerTakeIDCardActivity;
import com.quatator.usedcar.function.home.RealTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Buyer details: the phone check on the server and where the buyer goes next. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public class BuyerDetailsTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void aNewBuyerGoesToTheIdCardAndARecordedOneToTheAvatar() {
        BuyerSteps.openCarList(host, server, BuyerSteps.WUXI, "13800000081", BuyerSteps.WUXI_MERCHANT, R.id.ib_assigned);
        BuyerSteps.pick(host, "苏B10001");
        host.until(() -> host.top() instanceof BuyerInfoActivity);
        host.type(R.id.et_price, "58000");
        host.type(R.id.et_tel_number, "1390000811");
        // Ten digits, one short of a mobile number, must keep next disabled.
        assertFalse(host.top().findViewById(R.id.bt_next).isEnabled());
        host.type(R.id.et_tel_number, "13900008111");
        // The pause gives the form time to check the phone before the button state is read.
        host.settle(java.time.Duration.ofSeconds(1));
        assertTrue(host.top().findViewById(R.id.bt_next).isEnabled());
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerTakeIDCardActivity);
        // Finishing the ID card screen pops back to the same buyer form, so the second phone is
        // tried on it.
        host.top().finish();
        host.until(() -> host.top() instanceof BuyerInfoActivity);

        host.type(R.id.et_tel_number, "13700000081");
        // The recorded buyer's name appearing shows that the server lookup for this phone has come
        // back.
        host.untilText("钱坤");
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerAvatarPhotoReadCarActivity);
        assertEquals("下一步", ((Button) host.top().findViewById(R.id.bt_next)).getText().toString());
    }
}
