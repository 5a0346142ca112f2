package com.quatator.usedcar;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import server.StandInServer;

/**
 * The start command (see README): runs the app as its host would, with the stand-in server, then
 * saves the screen on top to target/start.png and prints its activity and texts.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.startForApp();
        AppHost host = new AppHost();
        host.launch();
        Activity top = host.settle(Duration.ofSeconds(3));
        System.out.println("Screen: " + top.getClass().getName());
        System.out.println("Texts: " + AppHost.texts(top));
        System.out.println("Picture: " + AppHost.screenshot(top, "start").getAbsolutePath());
    }
}
