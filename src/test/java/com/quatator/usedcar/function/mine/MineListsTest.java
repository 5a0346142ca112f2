/*
 * Checks the paged lists reached from the Mine tab: messages, unpaid orders, seller and buyer
 * orders awaiting signature, car merchants and archives. Most tests seed one more row than a page
 * holds, using addMessage, copyTrade or copyMiddleman, and open the list through
 * MineSteps.openMine. They then check the row count after the first page, after loadMore, and
 * after pullToRefresh, which brings the list back to one page. Deletions are checked both on
 * screen and on the server. firstPlate finds the first shown text with a given prefix, which
 * identifies the row the first delete button removes.
 */
package com.quatator.usedcar.function.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerPDFActivity;
import com.quatator.usedcar.function.mine.view.BuyerReSignListActivity;
import com.quatator.usedcar.function.mine.view.MyCarMerchantACtivity;
import com.quatator.usedcar.function.mine.view.ReSignListActivity;
import com.quatator.usedcar.function.mine.view.RecordManagerActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.PDFActivity;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.iccard.view.PayActivity;
import com.quatator.usedcar.function.mine.view.HistoryMessageActivity;
import com.quatator.usedcar.function.mine.view.PayAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import server.StandInServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class, UriImages.class})
public class MineListsTest {
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void messagesPageRefreshAndDelete() {
        // Sixteen messages are one more than the 15-row first page, so loadMore must bring exactly
        // one more.
        for (int i = 1; i <= 16; i++) {
            server.addMessage("m1", "gsmch02", "通知" + i);
        }
        MineSteps.openMine(host, server, "13800000003", "姑苏名车汇");
        host.clickText("历史消息");
        host.until(() -> host.top() instanceof HistoryMessageActivity);
        host.untilText("通知16");
        assertEquals(15, MineSteps.rows(host));
        MineSteps.loadMore(host);
        host.until(() -> MineSteps.rows(host) == 16);
        server.addMessage("m1", "gsmch02", "通知17");
        // Refresh reloads only the first page, so the count drops back to 15 even though a message
        // was added.
        MineSteps.pullToRefresh(host);
        host.untilText("通知17");
        assertEquals(15, MineSteps.rows(host));
        // The first "删除" shown belongs to the newest message, "通知17", which the server and screen
        // checks below expect to be gone.
        host.clickText("删除");
        host.untilToast("删除成功");
        assertFalse(server.messages("m1", "gsmch02").contains("通知17"));
        assertFalse(AppHost.texts(host.top()).contains("通知17"));
    }

    @Test
    public void unpaidRecordsPageDeleteAndPay() {
        // Makes sixteen copies of one trade, with plate suffixes 10 to 25: one more row than a
        // page holds.
        for (int i = 10; i < 26; i++) {
            server.copyTrade("苏E34567", "苏E9P0" + i, 12);
        }
        MineSteps.openMine(host, server, "13800000003", "姑苏名车汇");
        host.clickText("支付订单");
        host.until(() -> host.top() instanceof PayAccountActivity);
        host.until(() -> MineSteps.rows(host) == 15);
        MineSteps.loadMore(host);
        host.until(() -> MineSteps.rows(host) == 16);
        // The first such plate on screen is the row that the first "删除" below removes.
        String first = AppHost.texts(host.top()).stream().filter(t -> t.startsWith("苏E9P0")).findFirst().get();
        host.clickText("删除");
        host.untilToast("删除成功！");
        assertNull(server.findTrade(first));
        assertEquals(15, MineSteps.rows(host));
        // The paid tab shows an order already on the server with its amount; going back to "未支付"
        // must reload its 15 rows.
        host.clickText("已支付");
        host.untilText("苏E45678");
        host.untilText("200.00 元");
        host.clickText("未支付");
        host.until(() -> MineSteps.rows(host) == 15);
        host.clickText(AppHost.texts(host.top()).stream().filter(t -> t.startsWith("苏E9P0")).findFirst().get());
        host.until(() -> host.top() instanceof PayActivity);
    }

    @Test
    public void sellerRecordsAwaitingSignature() {
        for (int i = 10; i < 26; i++) {
            server.copyTrade("苏E56789", "苏E9S0" + i, 12);
        }
        MineSteps.openMine(host, server, "13800000003", "姑苏名车汇");
        host.clickText("待签名订单");
        host.until(() -> host.top() instanceof ReSignListActivity);
        host.until(() -> MineSteps.rows(host) == 15);
        MineSteps.loadMore(host);
        host.until(() -> MineSteps.rows(host) == 16);
        MineSteps.pullToRefresh(host);
        host.until(() -> MineSteps.rows(host) == 15);
        String plate = firstPlate("苏E9S0");
        host.clickText("删除");
        // After the refresh, deleting one row leaves 14 of the 15 loaded rows, with no reload.
        host.until(() -> MineSteps.rows(host) == 14);
        assertNull(server.findTrade(plate));
        host.clickText(firstPlate("苏E9S0"));
        host.until(() -> host.top() instanceof PDFActivity);
    }

    @Test
    public void buyerRecordsAwaitingSignatureInTheMarketThatRecordsBuyers() {
        for (int i = 10; i < 26; i++) {
            server.copyTrade("苏E78901", "苏B9B0" + i, 81);
        }
        MineSteps.openMine(host, server, "无锡二手车交易市场", "13800000081", "无锡鸿运车行");
        host.clickText("买家待签名订单");
        host.until(() -> host.top() instanceof BuyerReSignListActivity);
        host.until(() -> MineSteps.rows(host) == 15);
        MineSteps.loadMore(host);
        host.until(() -> MineSteps.rows(host) == 16);
        String buyerPlate = firstPlate("苏B9B0");
        host.clickText("删除");
        // Here the delete follows loadMore, so 16 rows drop to 15.
        host.until(() -> MineSteps.rows(host) == 15);
        assertNull(server.findTrade(buyerPlate));
        host.clickText(firstPlate("苏B9B0"));
        host.until(() -> host.top() instanceof BuyerPDFActivity);
    }

    @Test
    public void carMerchantsPageUnderTheirTab() {
        for (int i = 10; i < 26; i++) {
            // Adds sixteen merchants under one middleman phone; with the one already on the
            // server, the list reaches 17 after loadMore.
            server.copyMiddleman("13700000002", "137100000" + i, "车商" + i);
        }
        MineSteps.openMine(host, server, "13800000003", "姑苏名车汇");
        host.clickText("我的车商");
        host.until(() -> host.top() instanceof MyCarMerchantACtivity);
        host.until(() -> MineSteps.rows(host) == 15);
        assertTrue(AppHost.texts(host.top()).toString(), AppHost.texts(host.top()).containsAll(List.of("我的车商", "赵敏", "13700000002")));
        MineSteps.loadMore(host);
        host.until(() -> MineSteps.rows(host) == 17);
        host.untilText("车商24");
        assertTrue(AppHost.texts(host.top()).toString(), AppHost.texts(host.top()).contains("13710000024"));
    }

    @Test
    public void carMerchantsSearchedByNameWhileTypingShowOnlyTheFullNamesRows() {
        server.copyMiddleman("13700000002", "13710000031", "王五");
        server.copyMiddleman("13700000002", "13710000032", "王六");
        server.copyMiddleman("13700000002", "13710000033", "王大明");
        MineSteps.openMine(host, server, "13800000003", "姑苏名车汇");
        host.clickText("我的车商");
        host.until(() -> host.top() instanceof MyCarMerchantACtivity);
        host.untilText("13710000033");
        // Typing a partial name first, then the full one, checks that the result for the partial
        // text does not stay on screen after the full search.
        host.type(R.id.et_conditional, "王");
        host.type(R.id.et_conditional, "王大明");
        host.untilText("13710000033");
        // The extra second lets any late response to the partial search arrive, so a stale result
        // would show in the checks below.
        host.settle(Duration.ofSeconds(1));
        List<String> shown = AppHost.texts(host.top());
        assertEquals(shown.toString(), 1, MineSteps.rows(host));
        assertTrue(shown.toString(), shown.contains("13710000033"));
        assertFalse(shown.toString(), shown.contains("13710000031") || shown.contains("13710000032"));
    }

    @Test
    public void archivesPageRefreshAndShowUnderTheirStatus() {
        // Counts the archives the server holds under 00 before the app loads them; there must be
        // more than the 10-row page, so loadMore has something to bring.
        int submitted = server.archives("m1", "00").size();
        assertTrue(submitted > 10);
        MineSteps.openMine(host, server, "13800000003", "姑苏名车汇");
        host.clickText("档案查询");
        host.until(() -> host.top() instanceof RecordManagerActivity);
        host.untilText("苏E23456");
        // Archives load 10 rows per page, not 15.
        assertEquals(10, MineSteps.rows(host));
        MineSteps.loadMore(host);
        host.until(() -> MineSteps.rows(host) == submitted);
        MineSteps.pullToRefresh(host);
        host.until(() -> MineSteps.rows(host) == 10);
        // The "已签收" tab shows a different archive and none of the first tab's rows.
        host.clickText("已签收");
        host.untilText("苏E12345");
        assertFalse(AppHost.texts(host.top()).contains("苏E23456"));
    }

    @Test
    public void anEmptyUnpaidListSaysSo() {
        // With no unpaid trades seeded, the list shows "暂无数据".
        MineSteps.openMine(host, server, "13800000003", "姑苏名车汇");
        host.clickText("支付订单");
        host.until(() -> host.top() instanceof PayAccountActivity);
        host.untilText("暂无数据");
    }

    // Throws NoSuchElementException if no shown text starts with the prefix, since get() is called
    // on an empty Optional.
    private String firstPlate(String prefix) {
        return AppHost.texts(host.top()).stream().filter(t -> t.startsWith(prefix)).findFirst().get();
    }
}
