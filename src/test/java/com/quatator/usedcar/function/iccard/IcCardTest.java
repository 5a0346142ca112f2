/*
 * Covers the merchant account screens: the figures page, binding an IC card with an SMS code, and
 * the transaction list. That list is grouped by month, has a date filter and leads to detail
 * pages. Each test seeds the test server, walks from the Mine tab with MineSteps.openMine, and
 * waits on AppHost until the expected activity is on top before it reads any texts. As the tests
 * expect, openAccount leads to MyAccountActivity for a merchant with a bound card and to
 * AddICCardActivity for one without. rowTexts binds every adapter position itself, so rows outside
 * the visible area are still checked.
 */
package com.quatator.usedcar.function.iccard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.iccard.view.AddICCardActivity;
import com.quatator.usedcar.function.iccard.view.ICCardTradeInfoActivity;
import com.quatator.usedcar.function.iccard.view.MyAccountActivity;
import com.quatator.usedcar.function.iccard.view.MyICCardActivity;
import com.quatator.usedcar.function.iccard.view.SelectTimeActivity;
import com.quatator.usedcar.function.iccard.view.TradeDetailInfoActivity;
import com.quatator.usedcar.function.iccard.view.TradeDetailListActivity;
import com.quatator.usedcar.function.iccard.view.TradeInfoActivity;
import com.quatator.usedcar.function.mine.MineSteps;
import com.quatator.usedcar.function.mine.UriImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.almevik.uilib.activity.NavigatorActivityWithCreate;
import server.StandInServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class, UriImages.class})
public class IcCardTest {
    // JUnit creates one instance per test method, so each test gets a new server and host and no
    // seeded records carry over.
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    private void openAccount(String phone, String merchant) {
        MineSteps.openMine(host, server, phone, merchant);
        host.clickText("我的账户");
    }

    /** Opens the transactions of the merchant whose card is bound: Mine, 我的账户, 账户明细查询. */
    private void openTransactions() {
        openAccount("13800000001", "苏州诚信车行");
        host.until(() -> host.top() instanceof MyAccountActivity);
        host.untilText("账户明细查询");
        host.clickText("账户明细查询");
        host.until(() -> host.top() instanceof ICCardTradeInfoActivity);
    }

    @Test
    public void theAccountShowsTheStandInFigures() {
        openAccount("13800000001", "苏州诚信车行");
        host.until(() -> host.top() instanceof MyAccountActivity);
        JsonObject account = server.accountInfo("m1", "szcx01").getAsJsonObject("account");
        // The server's figure is divided by 100 as a float and printed the way Java prints a
        // float, so "5000" becomes "50.0".
        host.untilText(Float.parseFloat(account.get("balance").getAsString()) / 100 + "");
        List<String> texts = AppHost.texts(host.top());
        assertTrue(texts.toString(), texts.contains(Float.parseFloat(account.get("recharge").getAsString()) / 100 + ""));
        assertTrue(texts.toString(), texts.contains("A0001000011"));
    }

    @Test
    public void aCardIsBoundWithTheRightCodeOnly() {
        openAccount("13800000003", "姑苏名车汇");
        host.until(() -> host.top() instanceof AddICCardActivity);
        host.type(R.id.et_ic_card_num, "6230580000033333");
        host.type(R.id.et_password, "123456");
        // The code from login is noted first, so the wait below can tell when the bind request has
        // issued a new one.
        String loginCode = server.lastCode("13800000003");
        host.click(R.id.bt_verify);
        host.until(() -> !loginCode.equals(server.lastCode("13800000003")));
        String code = server.lastCode("13800000003");
        // Any six-digit code other than the real one works here: 111111 if the real code is
        // 000000, otherwise 000000.
        host.type(R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        host.click(R.id.bt_next);
        host.untilToast("验证码错误");
        // A wrong code must leave the card unbound on the server.
        assertEquals(null, server.cardNo("gsmch02"));
        host.type(R.id.et_verify_code, code);
        host.click(R.id.bt_next);
        host.untilToast("绑定成功");
        host.until(() -> host.top() instanceof MyAccountActivity);
        assertEquals("6230580000033333", server.cardNo("gsmch02"));
        host.untilText("我的IC卡");
        host.clickText("我的IC卡");
        host.until(() -> host.top() instanceof MyICCardActivity);
        host.untilText("6230580000033333");
    }

    @Test
    public void transactionsShowByMonthAndAPickedMonthNarrowsThem() throws Exception {
        // Seeds two records: 5000 from today and 7000 from forty days back, shown as -50.0元 and
        // -70.0元. No month is longer than 31 days, so forty days back always falls in an earlier
        // month, and two month headers appear.
        server.addAccountRecord("szcx01", "02", "5000", 0);
        server.addAccountRecord("szcx01", "02", "7000", 40);
        openTransactions();
        // Headers use the yyyy年MM月 pattern, so formatting dates the same way gives the exact
        // header text to wait for.
        String thisMonth = new SimpleDateFormat("yyyy年MM月").format(new Date());
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -40);
        String earlier = new SimpleDateFormat("yyyy年MM月").format(before.getTime());
        host.untilText(earlier);
        host.untilText(thisMonth);
        assertTrue(AppHost.texts(host.top()).contains("-70.0元"));

        rightButton(host.top()).performClick();
        host.until(() -> host.top() instanceof SelectTimeActivity);
        Calendar now = Calendar.getInstance();
        ((DatePicker) host.top().findViewById(R.id.date_picker)).updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        host.clickText("完成");
        host.until(() -> host.top() instanceof ICCardTradeInfoActivity);
        // The extra second lets the reload after the pick replace the old rows before they are
        // read.
        host.settle(Duration.ofSeconds(1));
        host.untilText("-50.0元");
        List<String> texts = AppHost.texts(host.top());
        // After the filter, neither the earlier month's header nor its record may remain.
        assertFalse(texts.toString(), texts.contains(earlier) || texts.contains("-70.0元"));

        host.clickText("-50.0元");
        host.until(() -> host.top() instanceof TradeInfoActivity);
        host.untilText("查看账单详情");
        host.clickText("查看账单详情");
        host.until(() -> host.top() instanceof TradeDetailListActivity);
        host.clickText("交易服务费");
        host.until(() -> host.top() instanceof TradeDetailInfoActivity);
        // The detail page shows the fee as 50.0, with no sign or unit.
        host.untilText("50.0");
    }

    @Test
    public void aMonthThatStartsOnTheNextPageGetsItsOwnHeader() {
        // The first page (20 records) holds this month alone; the seed has records 12 and 20 days ago.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The loop starts at 0, 1 or 2, so that the seeded records from this month plus the added
        // ones fill exactly 20. For example, on day 15 the 12-day-old record is in this month, the
        // 20-day-old one is not, and the loop adds 19.
        for (int i = (day > 12 ? 1 : 0) + (day > 20 ? 1 : 0); i < 20; i++) {
            server.addAccountRecord("szcx01", "02", "100", 0);
        }
        // This 40-day-old record sorts after the 20 of this month, so it lands on the second page
        // in an earlier month.
        server.addAccountRecord("szcx01", "02", "7000", 40);
        openTransactions();
        host.untilText(new SimpleDateFormat("yyyy年MM月").format(new Date()));
        MineSteps.loadMore(host);
        // Screen texts would miss rows below the visible area, so rowTexts is used to find the new
        // record.
        host.until(() -> rowTexts(host.top()).contains("-70.0元"));
        String header = null;
        int headers = 0;
        // Each day row must start with the most recent header above it; for example, a date in the
        // earlier month must sit under that month's header and not under this month's.
        for (String row : rowTexts(host.top())) {
            if (row.matches("\\d{4}年\\d{2}月")) {
                header = row;
                headers++;
            } else if (row.matches("\\d{4}年\\d{2}月\\d{2}日")) {
                assertTrue(row + " under " + header, row.startsWith(header));
            }
        }
        // There must be at least two headers: this month's and the one the second page opens.
        assertTrue(headers >= 2);
    }

    /** Every text of the list's rows, in order, as each row shows it once bound. */
    private static List<String> rowTexts(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.addAll(AppHost.texts(holder.itemView));
        }
        return out;
    }

    private static View rightButton(Activity activity) throws Exception {
        // getRightButton is looked up on NavigatorActivityWithCreate and made accessible; the
        // activity passed in must extend that class or invoke throws.
        java.lang.reflect.Method m = NavigatorActivityWithCreate.class.getDeclaredMethod("getRightButton");
        m.setAccessible(true);
        return (View) m.invoke(activity);
    }
}
