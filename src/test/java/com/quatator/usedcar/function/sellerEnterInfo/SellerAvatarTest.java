/*
 * Walks a seller record in a market without card reading from the details form to the avatar
 * screen. It checks that moving on without a photo is refused with a toast, then takes the avatar
 * through the shadowed camera and expects the seller photo screen. Native graphics mode lets
 * SellerCamera's bitmap creation and JPEG compression run for real.
 */
package com.quatator.usedcar.function.sellerEnterInfo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.view.AvatarPhotoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/** The seller's avatar in a market without card reading, on to the seller photos. */
@RunWith(AppTestRunner.class)
@Config(shadows = {SellerCamera.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerAvatarTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void theAvatarIsTakenAndTheFlowReachesTheSellerPhotos() {
        SellerSteps.openSellerInfo(host, server, "合肥二手车交易市场", "13800000002", "合肥顺达车行");
        host.type(R.id.et_car_number, "D7F41");
        host.type(R.id.et_tel_number, "13955550000");
        host.type(R.id.et_price, "42000");
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof AvatarPhotoActivity);
        host.click(R.id.bt_next);
        // Pressing next before any photo is taken must raise the missing-avatar toast.
        host.untilToast("卖方头像照片文件不存在");

        host.click(R.id.bt_take_picture);
        SellerSteps.shoot(host, 0xB08060);
        // The hint view turning GONE is the sign that the screen took the shot.
        assertEquals(View.GONE, host.top().findViewById(R.id.iv_take_picture_hint).getVisibility());
        host.click(R.id.bt_next);
        host.until(() -> host.top() instanceof SellerPhotoActivity);
    }
}
