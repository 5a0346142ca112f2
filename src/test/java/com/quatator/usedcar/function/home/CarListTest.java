/*
 * Drives CarListActivity after logging in and tapping a count on the home tab. It covers paging
 * (20 rows, then 23), pull-to-refresh back to the first page, searching by part of a plate,
 * swipe-to-delete, and the address shown in a row. Rows are counted from the adapter without its
 * footer. Gestures are sent as synthetic MotionEvent sequences through drag, and find walks the
 * view tree for an exact text. The two static open methods are public, so other tests can reach a
 * list the same way.
 */
package com.quatator.usedcar.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.view.CarListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuLayout;
import server.StandInServer;

/** The car list of a service state, opened from the home screen of a dealer with 23 records awaiting review. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public class CarListTest {

    // JUnit makes a new instance for each test method, so every test gets its own server and host.
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();


    @Test
    public void listPagesLoadsMoreRefreshesAndFindsAPlate() {
        RecyclerView list = open(host, server, R.id.tv_inquiry_complete).findViewById(R.id.recyclerView);
        // The first page holds 20 of the 23 records; scrolling far past the end must add only the
        // remaining 3.
        host.until(() -> rows(list) == 20);

        // 100,000 px is more than any page can hold, so the list always reaches its last row and
        // the footer.
        list.scrollBy(0, 100_000);
        host.until(() -> rows(list) == 23);

        // Returns to the top and lets the scroll settle, so the pull below starts at the first
        // row; the refresh must then leave only the first page of 20.
        list.scrollToPosition(0);
        host.settle(Duration.ofMillis(300));
        pullDown(host.top().findViewById(R.id.ptrLayout));
        host.until(() -> rows(list) == 20);

        // "W1005" is only part of a plate, and the single result must show the full plate 苏EW1005.
        host.type(R.id.et_search, "W1005");
        host.click(R.id.ib_search);
        host.until(() -> rows(list) == 1);
        assertTrue(AppHost.texts(host.top()).contains("苏EW1005"));
    }

    @Test
    public void aSearchResultLoadsNoMoreOfTheListing() {
        RecyclerView list = open(host, server, R.id.tv_inquiry_complete).findViewById(R.id.recyclerView);
        host.until(() -> rows(list) == 20);
        host.type(R.id.et_search, "W1005");
        host.click(R.id.ib_search);
        host.until(() -> rows(list) == 1);

        // the load-more footer, tapped
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        host.settle(Duration.ofSeconds(1));
        // After a second, the single result is still alone, so the footer tap did not append pages
        // of the unfiltered listing.
        assertEquals(1, rows(list));
        assertTrue(AppHost.texts(host.top()).contains("苏EW1005"));
    }

    @Test
    public void aSearchThatMatchesNothingSaysSo() {
        open(host, server, R.id.tv_inquiry_complete);
        // A fragment this short is rejected with a toast, which is read right after the click
        // without waiting.
        host.type(R.id.et_search, "W12");
        host.click(R.id.ib_search);
        assertEquals("请输入正确流水号或车牌号", AppHost.toast());

        // A well-formed fragment that matches nothing shows the empty text and hides the data
        // area.
        host.type(R.id.et_search, "Z9999");
        host.click(R.id.ib_search);
        host.untilText("暂无数据，下拉刷新");
        assertFalse(host.top().findViewById(R.id.ll_have_data).isShown());
    }

    @Test
    public void swipingARowOffersDeleteThatRemovesTheRecord() {
        RecyclerView list = open(host, server, R.id.tv_inquiry_back).findViewById(R.id.recyclerView);
        host.untilText("苏EW2002");
        // Counted only after the plate appears, so the count after deleting is compared against a
        // loaded page.
        int before = rows(list);
        assertNotNull(server.findTrade("苏EW2002"));

        SwipeMenuLayout row = rowOf(list, "苏EW2002");
        // After the swipe and a 500 ms settle, a positive scrollX shows that the row has slid
        // aside to reveal its menu.
        swipeLeft(row);
        host.settle(Duration.ofMillis(500));
        assertTrue(row.getScrollX() > 0);
        find(row, "删除").performClick();

        host.untilToast("删除成功");
        assertEquals(before - 1, rows(list));
        assertFalse(AppHost.texts(host.top()).contains("苏EW2002"));
        assertNull(server.findTrade("苏EW2002"));
        // The neighbouring record is still held by the server, so only the swiped one was deleted.
        assertNotNull(server.findTrade("苏EW2003"));
    }

    @Test
    public void aRowShowsTheCarsAddress() {
        RecyclerView list = open(host, server, R.id.tv_inquiry_back).findViewById(R.id.recyclerView);
        host.untilText("苏EW2002");
        assertNotNull(find(rowOf(list, "苏EW2002"), "苏州市吴中区"));
    }

    /** Logs in as the dealer with the records and taps the home screen's count with this id. */
    public static Activity open(AppHost host, StandInServer server, int countId) {
        return open(host, server, "苏州二手车交易市场", "13800000004", "吴中好车坊", countId);
    }

    /** Logs in to the market with the phone and merchant and taps the home screen's count with this id. */
    public static Activity open(AppHost host, StandInServer server, String market, String phone, String merchant, int countId) {
        BaseTabActivity tabs = (BaseTabActivity) host.loginAs(server, market, phone, merchant);
        // Waits until the tab's current activity has inflated the count view, then clicks it
        // through that activity rather than through the host.
        host.until(() -> tabs.getCurrentActivity() != null && tabs.getCurrentActivity().findViewById(countId) != null);
        tabs.getCurrentActivity().findViewById(countId).performClick();
        return host.until(() -> host.top() instanceof CarListActivity);
    }

    /** Rows in the list, without its load-more footer. */
    private static int rows(RecyclerView list) {
        // The adapter counts the footer as one item, so 21 items mean 20 rows and a list with only
        // the footer gives 0.
        return list.getAdapter().getItemCount() - 1;
    }

    // Searches only the rows currently attached to the RecyclerView, so the plate must be on
    // screen. It returns that row's swipe layout, or throws AssertionError if no attached row
    // shows the plate.
    private static SwipeMenuLayout rowOf(RecyclerView list, String plate) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (find(child, plate) != null) {
                return child.findViewById(cn.almevik.uilib.R.id.swipeMenuLayout);
            }
        }
        throw new AssertionError("no row shows " + plate);
    }

    private static View find(View view, String text) {
        // contentEquals compares the CharSequence without converting it to a String, and only an
        // exact match of the whole text counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search in child order, so the first matching view is returned even if others
        // also match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void pullDown(View view) {
        // An 1,100 px downward drag from (100,100) to (100,1200).
        drag(view, 100, 100, 100, 1200);
    }

    private void swipeLeft(View view) {
        // Drags from 20 px inside the right edge to 20 px from the left, at mid-height, across
        // almost the whole row.
        drag(view, view.getWidth() - 20, view.getHeight() / 2f, 20, view.getHeight() / 2f);
    }

    // Sends DOWN at time t, then ten MOVE events 16 ms apart, each i/10 of the way, then UP at
    // t+200. For pullDown, move 5 is at y = 100 + 1100·5/10 = 650. The 100 ms settle then lets the
    // view react to the release.
    private void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
        host.settle(Duration.ofMillis(100));
    }
}
