/*
 * Walks a merchant from the home inquiry button, through the prompt about an unsigned order and
 * the re-sign list, to the contract screen of one waiting trade, then signs it. The contract check
 * reads the file the viewer page was given and looks for a PDF header and the trade's archive
 * number. Signing is tried twice on the same screen. A code that cannot match is refused and
 * leaves the server's inStatus at "1". The latest issued code then opens the finish screen and
 * moves inStatus to "2".
 */
package com.quatator.usedcar.function.sellerEnterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.mine.view.ReSignListActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.PDFActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerEnterFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;

/** Signing a seller record that waits for its signature: contract PDF, the signer's code, the finish screen. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public class SellerSignTest {

    // Plate of the trade listed for re-signing; the server's record for it is read back by this
    // key.
    private static final String PLATE = "苏E56789";

    // JUnit makes a fresh instance for each test method, so each test gets its own server and
    // host.
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();


    @Test
    public void theContractIsShownAWrongCodeIsRefusedAndTheRightOneSigns() throws Exception {
        SellerRecordSteps.login(host, server, "13800000001", "szcx01苏州诚信车行");
        SellerRecordSteps.home(host).findViewById(R.id.ib_inquiry).performClick();
        // The dialog is looked up again on the next line because the wait keeps no reference to
        // it.
        host.until(() -> SellerRecordSteps.dialogWith("有未签名订单，是否去签名？") != null);
        SellerRecordSteps.tapText(host, SellerRecordSteps.dialogWith("有未签名订单，是否去签名？").getWindow().getDecorView(), "去签名");
        host.until(() -> host.top() instanceof ReSignListActivity);
        host.untilText(PLATE);
        host.clickText(PLATE);
        host.until(() -> host.top() instanceof PDFActivity);

        // The contract is fetched and handed to the viewer page as a file: a real PDF made from the record.
        WebView viewer = host.top().findViewById(R.id.wvMain);
        host.until(() -> shadowOf(viewer).getLastLoadedUrl() != null);
        String pdf = shadowOf(viewer).getLastLoadedUrl().replaceFirst(".*\\?file://", "");
        // ISO-8859-1 maps every byte to one char, so binary PDF bytes decode without loss and the
        // ASCII markers can still be searched.
        String content = new String(Files.readAllBytes(Paths.get(pdf)), StandardCharsets.ISO_8859_1);
        String archivesNo = server.findTrade(PLATE).get("archivesNo").getAsString();
        assertTrue(content, content.startsWith("%PDF") && content.contains("Archive No: " + archivesNo));

        // Kept so the wait below can tell when a newer code for the phone has been issued.
        String loginCode = server.lastCode("13800000001");
        host.click(R.id.bt_get_verify);
        host.until(() -> !loginCode.equals(server.lastCode("13800000001")));
        // Types whichever of two codes differs from the one just issued, so the attempt is wrong
        // in every case: an issued "000000" gives "111111", anything else gives "000000".
        host.type(R.id.et_code, "000000".equals(server.lastCode("13800000001")) ? "111111" : "000000");
        host.click(R.id.bt_commit);
        host.untilToast("验证码错误");
        assertTrue(host.top() instanceof PDFActivity);
        assertEquals("1", server.findTrade(PLATE).get("inStatus").getAsString());

        host.type(R.id.et_code, server.lastCode("13800000001"));
        host.click(R.id.bt_commit);
        host.until(() -> host.top() instanceof SellerEnterFinishActivity);
        assertTrue(AppHost.texts(host.top()).contains(archivesNo));
        assertNotNull(((ImageView) host.top().findViewById(R.id.im_code)).getDrawable());
        assertEquals("2", server.findTrade(PLATE).get("inStatus").getAsString());
    }
}
