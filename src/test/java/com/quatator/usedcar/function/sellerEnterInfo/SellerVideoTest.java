/*
 * Reaches the avatar screen through the shared steps and records a clip with the recorder shadow.
 * It then opens the preview from the video tile's dialog and checks that the player plays the path
 * the app's model gives for the seller's video.
 */
package com.quatator.usedcar.function.sellerEnterInfo;

import static org.junit.Assert.assertEquals;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.AppTestRunner;
import com.quatator.usedcar.R;
import com.quatator.usedcar.common.model.GetBaseModelImpl;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.view.PreviewVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import cn.jzvd.JZVideoPlayer;
import server.StandInServer;

/** The seller's video: recorded with the camera, kept, and played back from the avatar screen. */
@RunWith(AppTestRunner.class)
@Config(shadows = {SellerRecordSteps.Recorder.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class,
        RealTabs.RealTabActivity.class, RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public class SellerVideoTest {

    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();

    @Test
    public void theRecordedClipIsKeptAndPlayedBack() {
        SellerRecordSteps.toAvatar(host, server, SellerRecordSteps.MARKET, SellerRecordSteps.PHONE, SellerRecordSteps.MERCHANT, "V2C30");
        SellerRecordSteps.recordVideo(host);
        // Lets the app finish handling the kept clip before the tile is tapped.
        host.settle(java.time.Duration.ofMillis(500));

        host.click(R.id.rl_take_video);
        SellerSteps.clickInDialog(host, "预览");
        host.until(() -> host.top() instanceof PreviewVideoActivity);
        JZVideoPlayer player = host.top().findViewById(R.id.video_player);
        // The expected path comes from the app's own model, so the test follows wherever that
        // model stores the clip.
        assertEquals(new GetBaseModelImpl().getSellerSellVideoFile(), player.getCurrentUrl());
    }
}
