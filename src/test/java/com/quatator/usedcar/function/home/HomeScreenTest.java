/*
 * Checks the home tab of a logged-in dealer. The counts must match the server's homeCount, and the
 * search box must reject a short number, report an unknown one and open the car for a known one.
 * Tapping a service state opens its car list. The seller-entry button either asks to sign open
 * records first or goes straight to the form, depending on the dealer. Taps go through
 * HomeTestBase.tap on the current tab, while click and find here locate dialog buttons by their
 * text.
 */
package com.quatator.usedcar.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.car.view.CarInfoActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.view.CarListActivity;
import com.quatator.usedcar.function.home.view.HomeActivity;
import com.quatator.usedcar.function.mine.view.ReSignListActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerInfoActivity;

import org.junit.Test;

public class HomeScreenTest extends HomeTestBase {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountsAreTheServersCounts() {
        HomeActivity home = home("13800000001", "苏州诚信车行");
        // Reads the server's own counts for this dealer, so each assertion follows whatever data
        // the server holds.
        JsonObject count = server.homeCount("m1", "szcx01");
        assertEquals(count.get("pretrialToday").getAsString(), text(home, R.id.tv_approve_num));
        assertEquals(count.get("transfer").getAsString(), text(home, R.id.tv_assigned_num));
        assertEquals(count.get("transferToday").getAsString(), text(home, R.id.tv_today_assigned_num));
        assertEquals(count.get("pretrial").getAsString(), text(home, R.id.tv_car_num));
        // Both in-progress counts are shown with a fixed text prefix before the number.
        assertEquals("正在办理" + count.get("inStatus1").getAsString(), text(home, R.id.tv_inquiry_doing));
        assertEquals("正在办理" + count.get("outStatus1").getAsString(), text(home, R.id.tv_assigned_doing));
        // The pretrial count is non-zero, so its comparison above checks a real number and not
        // just two zeros.
        assertTrue(count.get("pretrial").getAsInt() > 0);
    }

    @Test
    public void aPlateNumberWithoutPrefixOpensThatCar() {
        home("13800000001", "苏州诚信车行");
        // Five digits with no plate prefix; the car opened must be 苏E12345, so the app adds the
        // prefix before the lookup.
        typeIn(R.id.et_search, "12345");
        tap(R.id.ib_search);
        CarInfoActivity info = (CarInfoActivity) host.until(() -> host.top() instanceof CarInfoActivity);
        CarInfo car = (CarInfo) info.getIntent().getSerializableExtra("carInfo");
        assertEquals("苏E12345", car.getPlateNumber());
        assertEquals(server.findTrade("苏E12345").get("archivesNo").getAsString(), car.getArchivesNo());
    }

    @Test
    public void anUnknownOrMalformedSearchSaysSo() {
        home("13800000001", "苏州诚信车行");
        // Four digits are rejected at once with a toast. Five unknown digits instead wait for a
        // not-found toast and must leave the screen off CarInfoActivity.
        typeIn(R.id.et_search, "1234");
        tap(R.id.ib_search);
        assertEquals("请输入正确流水号或车牌号", AppHost.toast());
        typeIn(R.id.et_search, "99999");
        tap(R.id.ib_search);
        host.untilToast("没有查找到相关数据");
        assertTrue(host.top() != null && !(host.top() instanceof CarInfoActivity));
    }

    @Test
    public void aServiceStateOpensItsCarList() {
        home("13800000001", "苏州诚信车行");
        tap(R.id.tv_inquiry_doing);
        host.until(() -> host.top() instanceof CarListActivity);
        host.untilText("苏E56789");
        // Prints the screen's texts for inspection; the only check is the plate awaited above.
        System.out.println(AppHost.texts(host.top()));
    }

    @Test
    public void enteringASellerAsksToSignOpenRecordsFirst() {
        home("13800000001", "苏州诚信车行");
        tap(R.id.ib_inquiry);
        host.until(() -> dialogWith("有未签名订单，是否去签名？") != null);
        Dialog dialog = dialogWith("有未签名订单，是否去签名？");
        // The dialog's views sit in its own window, so the search starts from that window's decor
        // view.
        click(dialog.getWindow().getDecorView(), "去签名");
        host.until(() -> host.top() instanceof ReSignListActivity);
        host.untilText("苏E56789");
    }

    @Test
    public void withNothingOpenEnteringASellerGoesStraightToTheForm() {
        // For this dealer, the entry button must open the seller form directly, with no signing
        // prompt.
        home("13800000003", "姑苏名车汇");
        tap(R.id.ib_inquiry);
        host.until(() -> host.top() instanceof SellerInfoActivity);
    }

    /**
     * Climbs from the matched text view to the nearest clickable ancestor, since the text may sit
     * inside a clickable container, then settles for 200 ms after the click.
     */
    private void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle(java.time.Duration.ofMillis(200));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text, returning the
     * first one in child order, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
