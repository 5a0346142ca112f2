package com.quatator.usedcar.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.function.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWithNoLoginReachesTheLoginScreen() {
        Activity top = new AppHost().launch();
        assertEquals(LoginActivity.class, top.getClass());
        List<String> texts = AppHost.texts(top);
        System.out.println(texts);
        assertTrue(texts.toString(), texts.size() >= 4);
    }
}
