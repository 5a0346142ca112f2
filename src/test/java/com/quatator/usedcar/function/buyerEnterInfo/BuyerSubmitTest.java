/*
 * Follows a company buyer in the Changzhou market. The company switch adds an agent phone, and the
 * photo list takes the business licence, the letter of authority and both sides of the agent's ID
 * card. The confirmation screen's company name, agent name and licence number are kept and
 * compared with the trade the server holds after submit, together with certificate type 02, the
 * agent phone and the signed flag. Finish then returns to the tab home screen.
 */
package com.quatator.usedcar.function.buyerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerEnterFinishActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerPhotoActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.VerifyBuyerInfoActivity;
import com.quatator.usedcar.function.home.RealTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.StandInServer;

/** A company buyer: its papers and its agent's ID card, confirmed, submitted, and the finish page's code. */
@RunWith(AppTestRunner.class)
@Config(shadows = {BuyerSteps.Lens.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyerSubmitTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void theCompanyIsConfirmedSubmittedAndHeldByTheServer() {
        BuyerSteps.openCarList(host, server, BuyerSteps.CHANGZHOU, "13800000087", BuyerSteps.CHANGZHOU_MERCHANT, R.id.ib_assigned);
        BuyerSteps.pick(host, "苏D20001");
        host.until(() -> host.top() instanceof BuyerInfoActivity);
        // Here the company switch is taken and the agent phone field is filled next, unlike the
        // Wuxi avatar route, which only toasts.
        host.click(R.id.ll_is_company);
        host.type(R.id.et_tel_number, "13900008221");
        host.type(R.id.et_depositary_tel_number, "13900008222");
        host.settle(java.time.Duration.ofSeconds(1));
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerPhotoActivity);
        BuyerSteps.takeRowPhoto(host, "单位营业执照", 0xB0C0D0);
        BuyerSteps.takeRowPhoto(host, "单位委托书", 0xD0C0B0);
        BuyerSteps.takeRowPhoto(host, "正面照片", 0xC0D0B0);
        BuyerSteps.takeRowPhoto(host, "背面照片", 0xB0D0C0);
        // The one-second pause lets the photo list settle after the last shot before next is
        // tapped.
        host.settle(java.time.Duration.ofSeconds(1));
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof VerifyBuyerInfoActivity);
        // Each value is taken from the text after its label, so the later assertions compare the
        // server's trade with what the person was shown to confirm.
        List<String> shown = AppHost.texts(host.top());
        String company = shown.get(shown.indexOf("单位名称") + 1);
        String agent = shown.get(shown.indexOf("买方信息") + 1);
        String regNum = shown.get(shown.indexOf("营业执照号") + 1);

        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerEnterFinishActivity);
        JsonObject trade = server.findTrade("苏D20001");
        host.untilText(trade.get("archivesNo").getAsString());
        JsonObject buyer = trade.getAsJsonObject("buyer");
        // The company buyer is stored with certificate type 02, and its certCode is the licence
        // number shown, not a personal card number.
        assertEquals("02", buyer.get("certType").getAsString());
        assertEquals(company, buyer.get("name").getAsString());
        assertEquals(regNum, buyer.get("certCode").getAsString());
        assertEquals(agent, buyer.get("agentName").getAsString());
        assertEquals("13900008222", buyer.get("agentPhone").getAsString());
        assertTrue(buyer.getAsJsonObject("files").has("买方组织机构代码证正本"));
        // No code is entered anywhere in this route, yet the trade is marked as signed after
        // submit.
        assertTrue(trade.get("buyerSigned").getAsBoolean());

        // Finish leaves the buyer flow for the tab home screen.
        host.click(R.id.bt_finish);
        host.until(() -> host.top() instanceof BaseTabActivity);
    }
}
