/*
 * Starts the papers selection screen directly with request code 12 on top of the seller details
 * screen, taps one paper type, and reads the returned result through Robolectric's shadow of that
 * activity. The papers activity is captured before the tap because, once it finishes, host.top()
 * is the details screen again.
 */
package com.quatator.usedcar.function.sellerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PaperBean;
import com.quatator.usedcar.function.sellerEnterInfo.view.PapersSelectActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The papers the market asks for (the screen nothing in the app starts yet, started here by hand). */
@RunWith(AppTestRunner.class)
@Config(shadows = {SellerCamera.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public class SellerPapersTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void theMarketsPapersAreListedAndThePickIsReturned() {
        SellerSteps.openSellerInfo(host, server, "合肥二手车交易市场", "13800000002", "合肥顺达车行");
        PapersSelectActivity.startActivityForResult(host.top(), 12, null);
        host.untilText("港澳居民来往内地通行证");
        Activity papers = host.top();
        host.clickText("港澳居民来往内地通行证");
        host.until(() -> host.top() instanceof SellerInfoActivity);
        // The result must be RESULT_OK, with the picked PaperBean under selectPaperBean carrying
        // code 03 and marked as selected.
        assertEquals(Activity.RESULT_OK, shadowOf(papers).getResultCode());
        PaperBean picked = shadowOf(papers).getResultIntent().getParcelableExtra("selectPaperBean");
        assertEquals("03", picked.getCode());
        assertTrue(picked.isSelect());
    }
}
