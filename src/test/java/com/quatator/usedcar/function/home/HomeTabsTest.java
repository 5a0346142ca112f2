/*
 * Taps the three tabs in the order 1, 2, 0, so the return to the home tab is also covered. After
 * each tap, the current activity must be the matching class and show the expected text. Exactly
 * the tapped tab's indicator must be selected. At the end, the tab host is still on top and its
 * current tab activity is not finishing.
 */
package com.quatator.usedcar.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TabWidget;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.function.home.view.CarDealerActivity;
import com.quatator.usedcar.function.home.view.HomeActivity;
import com.quatator.usedcar.function.mine.view.MineActivity;

import org.junit.Test;

import java.time.Duration;

public class HomeTabsTest extends HomeTestBase {

    @Test
    public void theThreeTabsSwitchWithTheirIndicators() {
        home("13800000001", "苏州诚信车行");
        TabWidget widget = tabs.getTabWidget();
        Class<?>[] screens = {HomeActivity.class, CarDealerActivity.class, MineActivity.class};
        String[] shown = {"车辆库存", "我的车商", "我的账户"};
        for (int i : new int[]{1, 2, 0}) {
            widget.getChildTabViewAt(i).performClick();
            host.settle(Duration.ofMillis(500));
            assertEquals(screens[i], tabs.getCurrentActivity().getClass());
            assertTrue(AppHost.texts(tabs.getCurrentActivity()).contains(shown[i]));
            for (int j = 0; j < 3; j++) {
                // Checks all three indicators every time, so an indicator left selected from the
                // previous tab also fails.
                assertEquals(i == j, widget.getChildTabViewAt(j).isSelected());
            }
        }
        assertEquals(tabs, host.top());
        assertFalse(tabs.getCurrentActivity().isFinishing());
    }
}
