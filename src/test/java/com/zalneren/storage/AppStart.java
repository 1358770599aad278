package com.zalneren.storage;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): launches the app under Robolectric, writes the screen reached
 * to target/start.png and prints its texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver.startBackend();
        Activity screen = AppDriver.launch();
        File png = new File("target/start.png");
        AppDriver.screenshot(screen, png);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        if (AppDriver.dialog() != null) {
            System.out.println("Dialog over it:");
            for (String text : AppDriver.texts(AppDriver.dialog().getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
