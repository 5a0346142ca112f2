/*
 * Checks the update offer against the version the server advertises; startServer sets that version
 * to 1.2.33 before each test. When the version is raised before login, an optional offer appears
 * on the home tab. When the version and the minimum are both raised after login, a tap brings up a
 * must-update dialog that cannot be cancelled. Both paths then press the dialog's download button,
 * and assertInstalls waits for the request to allow unknown app sources and checks the saved
 * package. An unchanged version must show no dialog.
 */
package com.quatator.usedcar.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.AppCacheManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class AppUpdateTest extends HomeTestBase {

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        // Set before home() so the app meets the newer version as soon as it reaches the home tab.
        server.setAppVersion("1.3.0");
        home("13800000003", "姑苏名车汇");
        host.until(() -> dialogWith("易驹所版本更新，最新版本：V1.3.0") != null);
        Dialog offer = dialogWith("易驹所版本更新，最新版本：V1.3.0");
        File apk = new File(AppCacheManager.get().getUsedCarCacheDirPath() + "Apk/易驹所.apk");
        // Removes any earlier package, so the content read in assertInstalls can only come from
        // this download.
        apk.delete();

        offer.findViewById(R.id.rl_right).performClick();
        assertInstalls(apk, "1.3.0");
    }

    @Test
    public void aVersionBelowTheLowestMustUpdate() throws Exception {
        home("13800000003", "姑苏名车汇");
        // Raised only after home is shown, so the dialog awaited below follows the tap and not the
        // login.
        server.setAppVersion("1.3.0");
        server.setMinAppVersion("1.3.0");
        tap(R.id.tv_inquiry_doing);
        host.until(() -> dialogWith("当前版本过低，请更新到V1.3.0或以上版本") != null);
        Dialog update = dialogWith("当前版本过低，请更新到V1.3.0或以上版本");
        // cancel() followed by a settle and isShowing() proves the forced dialog ignores a cancel
        // that the optional offer would not have to survive.
        update.cancel();
        host.settle(Duration.ofMillis(300));
        assertTrue(update.isShowing());
        File apk = new File(AppCacheManager.get().getUsedCarCacheDirPath() + "Apk/易驹所.apk");
        apk.delete();

        // In this dialog the download button is rl_left, while the optional offer uses rl_right.
        update.findViewById(R.id.rl_left).performClick();
        assertInstalls(apk, "1.3.0");
    }

    /** Runs the looper here (the install step starts a system screen that the host cannot open) until the install is asked for. */
    private void assertInstalls(File apk, String version) throws Exception {
        // Advances the main looper 100 ms at a time for up to 10 s of wall-clock time, and after
        // each step checks whether the current tab activity has started an activity for result.
        ShadowActivity.IntentForResult install = null;
        long end = System.currentTimeMillis() + 10_000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            install = shadowOf(tabs.getCurrentActivity()).getNextStartedActivityForResult();
        }
        // Takes one intent started on the application off its queue, so it is not left for later
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.intent.getAction());
        // The request code the app is expected to use when it asks for the install permission.
        assertEquals(10086, install.requestCode);
        // The body served for this version ends with the version text, so the check confirms that
        // the download wrote the package for that version.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).endsWith(version));
    }

    @Test
    public void theSameVersionOffersNothing() {
        home("13800000003", "姑苏名车汇");
        // Waits one second so that an update check would have time to show a dialog before the
        // test asserts that none is shown.
        host.settle(Duration.ofSeconds(1));
        assertNull(dialogWith("更新提示"));
    }
}
