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
        server.setAppVersion("1.3.0");
        home("13800000003", "姑苏名车汇");
        host.until(() -> dialogWith("易驹所版本更新，最新版本：V1.3.0") != null);
        Dialog offer = dialogWith("易驹所版本更新，最新版本：V1.3.0");
        File apk = new File(AppCacheManager.get().getUsedCarCacheDirPath() + "Apk/易驹所.apk");
        apk.delete();

        offer.findViewById(R.id.rl_right).performClick();
        // runs the looper here: the install step starts a system screen that the host cannot open
        ShadowActivity.IntentForResult install = null;
        long end = System.currentTimeMillis() + 10_000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            install = shadowOf(tabs.getCurrentActivity()).getNextStartedActivityForResult();
        }
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.intent.getAction());
        assertEquals(10086, install.requestCode);
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).endsWith("1.3.0"));
    }

    @Test
    public void theSameVersionOffersNothing() {
        home("13800000003", "姑苏名车汇");
        host.settle(Duration.ofSeconds(1));
        assertNull(dialogWith("更新提示"));
    }
}
