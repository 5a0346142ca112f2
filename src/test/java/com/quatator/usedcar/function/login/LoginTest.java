package com.quatator.usedcar.function.login;

import static org.junit.Assert.assertEquals;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void aPhoneWithOneMerchantLogsInToTheHomeTabs() {
        StandInServer server = StandInServer.startForApp();
        AppHost host = new AppHost();
        host.loginAs(server, "苏州二手车交易市场", "13800000003", "姑苏名车汇");
        assertEquals(BaseTabActivity.class, host.top().getClass());
    }
}
