package com.quatator.usedcar.function.mine;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;

import java.time.Duration;

import cn.almevik.uilib.cptr.PtrFrameLayout;
import server.StandInServer;

/** Steps on the Mine tab ("我的") and its lists. Tests using it need RealTabs' shadows. */
public final class MineSteps {
    private MineSteps() {
    }

    /** Logs in from the start and opens the Mine tab. */
    public static Activity openMine(AppHost host, StandInServer server, String phone, String merchant) {
        return openMine(host, server, "苏州二手车交易市场", phone, merchant);
    }

    /** Logs in to the market from the start and opens the Mine tab. */
    public static Activity openMine(AppHost host, StandInServer server, String market, String phone, String merchant) {
        BaseTabActivity tabs = (BaseTabActivity) host.loginAs(server, market, phone, merchant);
        host.settle(Duration.ofSeconds(1));
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        host.settle(Duration.ofSeconds(1));
        return tabs.getCurrentActivity();
    }

    /** The number of list rows (headers and footers aside) on the screen on top. */
    public static int rows(AppHost host) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) host.top().findViewById(R.id.recyclerView)).getAdapter();
        int rows = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type < Integer.MIN_VALUE || type >= Integer.MIN_VALUE + 2000) {
                rows++;
            }
        }
        return rows;
    }

    /** Scrolls the list on top to its end and taps "load more" there. */
    public static void loadMore(AppHost host) {
        RecyclerView list = host.top().findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle(Duration.ofMillis(300));
        host.clickText("上拉或点击加载更多");
    }

    /** Pulls the list on top down to refresh it, and waits a moment for the answer. */
    public static void pullToRefresh(AppHost host) {
        ((PtrFrameLayout) host.top().findViewById(R.id.ptrLayout)).autoRefresh();
        host.settle(Duration.ofSeconds(1));
    }
}
