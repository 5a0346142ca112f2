/*
 * Shows that in the Changzhou market the buyer form leads to the photo list screen, and that next
 * there is refused until the front ID photo exists. It shoots both ID sides, then the residence
 * form from the other appendix page, and returns. It then checks that the confirmation screen
 * shows a name of two CJK characters and an 18-character card number.
 */
package com.quatator.usedcar.function.buyerEnterInfo;

import static org.junit.Assert.assertTrue;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerInfoActivity;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerOtherAppendixActivity;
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

/** A person's ID card is read by the server's OCR; the other appendix takes the residence form. */
@RunWith(AppTestRunner.class)
@Config(shadows = {BuyerSteps.Lens.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyerPapersTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void theIdCardIsReadAndShownForConfirmation() {
        BuyerSteps.openCarList(host, server, BuyerSteps.CHANGZHOU, "13800000082", BuyerSteps.CHANGZHOU_MERCHANT, R.id.ib_assigned);
        BuyerSteps.pick(host, "苏D20002");
        host.until(() -> host.top() instanceof BuyerInfoActivity);
        host.type(R.id.et_tel_number, "13900008211");
        host.settle(java.time.Duration.ofSeconds(1));
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof BuyerPhotoActivity);

        host.click(R.id.bt_next);
        // Next with no photos taken only toasts that the buyer's front ID photo file is missing.
        host.untilToast("买方身份证正面照片文件不存在");
        BuyerSteps.takeRowPhoto(host, "正面照片", 0xC0C8D8);
        BuyerSteps.takeRowPhoto(host, "背面照片", 0xD8C8C0);
        host.clickText("其他附件");
        host.until(() -> host.top() instanceof BuyerOtherAppendixActivity);
        BuyerSteps.takeRowPhoto(host, "暂住证信息表", 0xE0E0D0);
        host.click(R.id.bt_next);
        // Next on the appendix page returns to the photo list; a second next there opens the
        // confirmation screen.
        host.until(() -> host.top() instanceof BuyerPhotoActivity);
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof VerifyBuyerInfoActivity);

        // Each value follows its label in the flattened view texts, so the entry after a label is
        // its value. A missing label gives an indexOf of -1, so +1 reads the first text instead.
        List<String> shown = AppHost.texts(host.top());
        String name = shown.get(shown.indexOf("买方信息") + 1);
        String idNumber = shown.get(shown.indexOf("身份证号") + 1);
        assertTrue(shown.toString(), name.matches("[\\u4e00-\\u9fa5]{2}"));
        // \d{17}[\dX] takes 17 digits and then a final digit or X, the 18-character card number
        // form.
        assertTrue(shown.toString(), idNumber.matches("\\d{17}[\\dX]"));
    }
}
