package com.quatator.usedcar.function.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.iccard.view.MyAccountActivity;
import com.quatator.usedcar.function.login.view.SelectMerchantToLoginActivity;
import com.quatator.usedcar.function.mine.view.AboutActivity;
import com.quatator.usedcar.function.mine.view.HistoryMessageActivity;
import com.quatator.usedcar.function.mine.view.MerchantInfoActivity;
import com.quatator.usedcar.function.mine.view.MyCarMerchantACtivity;
import com.quatator.usedcar.function.mine.view.PayAccountActivity;
import com.quatator.usedcar.function.mine.view.ReSignListActivity;
import com.quatator.usedcar.function.mine.view.RecordManagerActivity;
import com.quatator.usedcar.function.mine.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class, UriImages.class})
public class MineTabTest {
    // JUnit creates a new instance for each test method, so this server and the host below are
    // fresh for every test.
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void eachMenuRowOfADealerOpensItsScreen() {
        Activity mine = MineSteps.openMine(host, server, "13800000001", "苏州诚信车行");
        List<String> texts = AppHost.texts(mine);
        // The assertion message is the whole text list, so a failure shows what the screen
        // actually held.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张伟", "13800000001")));
        // Each pair is a menu label and the activity class that tapping it must bring to the top.
        Object[][] rows = {{"我的账户", MyAccountActivity.class}, {"待签名订单", ReSignListActivity.class},
                {"支付订单", PayAccountActivity.class},
                {"档案查询", RecordManagerActivity.class}, {"商户资料", MerchantInfoActivity.class},
                {"我的车商", MyCarMerchantACtivity.class}, {"历史消息", HistoryMessageActivity.class},
                {"设置", SettingActivity.class}};
        for (Object[] row : rows) {
            host.clickText((String) row[0]);
            // The classes are compared exactly with ==, so a subclass of the expected activity
            // would not satisfy the wait.
            host.until(() -> host.top().getClass() == row[1]);
            // Finishing the opened screen and settling for 500 ms brings the Mine tab back on top,
            // so the next clickText can find its label.
            host.top().finish();
            host.settle(Duration.ofMillis(500));
        }
    }

    @Test
    public void settingsSwitchesTheMerchant() {
        MineSteps.openMine(host, server, "13800000001", "苏州诚信车行");
        host.clickText("设置");
        host.untilText("账户切换");
        host.clickText("账户切换");
        // Account switching goes through the merchant selection screen. Picking the market row
        // must end back on the tab activity, and that is the only outcome checked.
        host.until(() -> host.top() instanceof SelectMerchantToLoginActivity);
        host.untilText("苏州二手车交易市场");
        host.clickText("苏州二手车交易市场");
        host.until(() -> host.top() instanceof com.quatator.usedcar.BaseTabActivity);
    }

    @Test
    public void aboutShowsTheVersion() {
        MineSteps.openMine(host, server, "13800000003", "姑苏名车汇");
        host.clickText("设置");
        host.untilText("关于易驹所");
        host.clickText("关于易驹所");
        host.until(() -> host.top() instanceof AboutActivity);
        // The wait passes once the version text appears on the about screen.
        host.untilText("V1.2.33");
    }

    @Test
    public void merchantDocumentRowsCopyTheirLinks() {
        MineSteps.openMine(host, server, "13800000003", "姑苏名车汇");
        host.clickText("商户资料");
        host.until(() -> host.top() instanceof MerchantInfoActivity);
        List<String> texts = AppHost.texts(host.top());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("姑苏名车汇", "苏州市吴中区宝带路20号", "13800000003")));
        host.clickText("买方承诺书打印");
        // The clipboard is read from the top activity's system service. Each document row tap is
        // expected to replace its text, so the second check sees only the seller link.
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().endsWith("cf_buyer.doc"));
        host.clickText("卖方承诺书打印");
        assertTrue(clipboard.getText().toString().endsWith("cf_seller.doc"));
    }
}
