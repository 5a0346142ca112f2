/*
 * Takes a buyer the server already holds from the buyer form straight to the avatar screen, shoots
 * the bottom photo and submits. It then signs on the PDF screen: a new SMS code is requested, the
 * old login code is refused with a toast, and the newest code leads to the finish screen. Last it
 * reads the trade by plate and checks the archive number shown, the buyer's phone and price, the
 * commitment file and the signed flag.
 */
package com.quatator.usedcar.function.buyerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerAvatarPhotoReadCarActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerPDFActivity;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerEnterFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/** A recorded buyer is submitted from the avatar page and signs the buyer's contract with a code. */
@RunWith(AppTestRunner.class)
@Config(shadows = {BuyerSteps.Lens.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyerSignTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void theRecordedBuyerIsSubmittedAndSignsWithTheCode() {
        BuyerSteps.openCarList(host, server, BuyerSteps.WUXI, "13800000084", BuyerSteps.WUXI_MERCHANT, R.id.ib_assigned);
        BuyerSteps.pick(host, "苏B10001");
        host.until(() -> host.top() instanceof BuyerInfoActivity);
        host.type(R.id.et_price, "58000");
        host.type(R.id.et_tel_number, "13700000081");
        host.untilText("钱坤");
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerAvatarPhotoReadCarActivity);
        host.click(R.id.bt_bottom_take_picture);
        BuyerSteps.shoot(host, 0xE0D8C0);
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerPDFActivity);

        // The code sent at login is kept so the test can wait for a different one after asking,
        // and then show that the stale code is refused.
        String loginCode = server.lastCode("13800000084");
        host.click(R.id.bt_get_verify);
        // lastCode is polled until it changes, which shows that the request for a signing code
        // reached the server.
        host.until(() -> !loginCode.equals(server.lastCode("13800000084")));
        host.type(R.id.et_code, loginCode);
        host.click(R.id.bt_commit);
        host.untilToast("验证码错误");
        // The newest code for the logged-in phone is accepted on the second commit.
        host.type(R.id.et_code, server.lastCode("13800000084"));
        host.click(R.id.bt_commit);
        host.until(() -> host.top() instanceof SellerEnterFinishActivity);

        JsonObject trade = server.findTrade("苏B10001");
        // The archive number the server gave the trade must appear on the finish screen.
        host.untilText(trade.get("archivesNo").getAsString());
        JsonObject buyer = trade.getAsJsonObject("buyer");
        assertEquals("13700000081", buyer.get("phone").getAsString());
        assertEquals("58000", buyer.get("price").getAsString());
        // files is keyed by document title; the key checked here is the buyer's commitment letter.
        assertTrue(buyer.getAsJsonObject("files").has("买方承诺书"));
        assertTrue(trade.get("buyerSigned").getAsBoolean());
    }
}
