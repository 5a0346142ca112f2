/*
 * Launches the app with no stored login and checks that the first screen is LoginActivity with at
 * least four texts. The texts are printed so they appear in the test output.
 */
package com.quatator.usedcar.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.function.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;

import java.util.List;

@RunWith(AppTestRunner.class)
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
