/*
 * The five empty or partial shadows replace Robolectric's defaults for the tab classes.
 * TabActivities keeps one controller per tab id, built on first use and reused afterwards, and
 * currentId records the shown tab. The resumed flag follows the host's dispatchResume and
 * dispatchPause, so that a tab switch pauses the old tab and resumes the new one only while the
 * host is resumed. dispatchDestroy ends every started tab and forgets them all.
 */
package com.quatator.usedcar.function.home;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric's own TabActivity/TabHost shadows keep tabs in a list and never start a tab's
 * activity. With these, the framework's tab code runs, and the activity manager of the tab host
 * builds each tab's activity with Robolectric and hands its window to the TabHost.
 */
public final class RealTabs {
    private RealTabs() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        /**
         * Keeps tabs in start order, so dispatchDestroy destroys them in that order.
         */
        private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
        private String currentId;
        private boolean resumed;

        /**
         * With the host resumed on "home", a first switch to "mine" pauses home, builds mine,
         * resumes it and returns its window. Switching back to "home" pauses mine and resumes the
         * stored home controller. Repeating the current id neither pauses nor resumes anything.
         */
        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends Activity> current = currentId == null ? null : started.get(currentId);
            if (current != null && resumed && !id.equals(currentId)) {
                current.pause();
            }
            ActivityController<? extends Activity> controller = started.get(id);
            if (controller == null) {
                // The class comes from the intent's component, so the intent must name one. A
                // class that cannot be loaded throws ClassNotFoundException.
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // Brought only to post-create here; it is resumed below when the host is already
                // resumed, and otherwise by dispatchResume.
                controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
                started.put(id, controller);
                if (resumed) {
                    controller.resume();
                }
            } else if (resumed && !id.equals(currentId)) {
                controller.resume();
            }
            currentId = id;
            return controller.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // Null until the first startActivity call.
            return currentId == null ? null : started.get(currentId).get();
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> controller = started.get(id);
            return controller == null ? null : controller.get();
        }

        @Implementation
        protected void dispatchResume() {
            resumed = true;
            if (currentId != null) {
                // start() is called before resume(), so a tab that dispatchStop has stopped goes
                // through start again.
                started.get(currentId).start().resume();
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            // The resumed check prevents pausing a tab twice when the host pauses again without
            // resuming in between.
            if (currentId != null && resumed) {
                started.get(currentId).pause();
            }
            resumed = false;
        }

        @Implementation
        protected void dispatchStop() {
            if (currentId != null) {
                started.get(currentId).stop();
            }
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            // Destroys every tab ever started, not only the current one. Clearing the map makes a
            // later startActivity build each tab again.
            for (ActivityController<? extends Activity> controller : started.values()) {
                controller.destroy();
            }
            started.clear();
            currentId = null;
        }
    }

    /** All the shadows above, for @Config(shadows = ...). */
    public static final Class<?>[] ALL = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class,
            RealActivityGroup.class, TabActivities.class};
}
