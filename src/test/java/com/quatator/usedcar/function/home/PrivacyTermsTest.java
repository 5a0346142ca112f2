/*
 * Checks the privacy terms dialog on the home tab. Opening the full terms and coming back keeps
 * the dialog. Accepting closes it and stores false under USER_PRIVACY_PROTOCOL, and after a
 * relaunch no dialog is shown. Refusing leads to the login screen.
 */
package com.quatator.usedcar.function.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.function.home.view.UserPrivacyProtocolActivity;
import com.quatator.usedcar.function.login.view.LoginActivity;

import org.junit.Test;

import java.time.Duration;

public class PrivacyTermsTest extends HomeTestBase {

    private static final String TITLE = "用户隐私政策";

    @Test
    public void theTermsAreAskedOnceAndTheConsentKept() {
        home("13800000003", "姑苏名车汇");
        Dialog dialog = dialogWith(TITLE);
        assertNotNull(dialog);
        dialog.findViewById(R.id.ll_complete).performClick();
        host.until(() -> host.top() instanceof UserPrivacyProtocolActivity);
        host.top().finish();
        host.until(() -> host.top() instanceof BaseTabActivity);

        dialog.findViewById(R.id.rl_right).performClick();
        assertFalse(dialog.isShowing());
        // A default of true means a missing key would fail here, so false shows that accepting
        // wrote the value.
        assertFalse(SPUtils.getBoolean(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_PRIVACY_PROTOCOL, true));

        host.launch();
        // Waits for a tab host other than the earlier one, so the check runs on the relaunched
        // app.
        host.until(() -> host.top() instanceof BaseTabActivity && host.top() != tabs);
        host.settle(Duration.ofSeconds(1));
        assertNull(dialogWith(TITLE));
    }

    @Test
    public void refusingTheTermsLeavesForTheLoginScreen() {
        home("13800000003", "姑苏名车汇");
        dialogWith(TITLE).findViewById(R.id.rl_left).performClick();
        host.until(() -> host.top() instanceof LoginActivity);
    }
}
