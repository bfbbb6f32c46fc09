// The start command's host program: starts the stand-in server on 127.0.0.1, then the app in Robolectric the way
// Android does (the manifest's Application, then the launcher activity, then each activity that the app starts),
// printing what each screen shows and writing a screenshot of it under target/screens/.
package com.telsaria.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.stubs.server.StandInServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric keeps a non-daemon main thread alive: end the process here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandInServer server = StandInServer.start(Integer.getInteger("server.port", 8089));
        System.out.println("stand-in server on " + server.getUrl());
        try {
            AppHost.pointAppAt(server.getUrl());
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
            for (int step = 1; screen != null && step <= 8; step++) {
                if (screen.isFinishing()) {
                    // finished in onCreate (a router): it never shows a screen
                    System.out.println("--- screen " + step + ": " + screen.getClass().getSimpleName() + " (finishes at once: nothing shown)");
                    screen = AppHost.followNext(screen);
                    continue;
                }
                File shot = new File("target/screens/" + step + "-" + screen.getClass().getSimpleName() + ".png");
                // captured while shown (a screen may fade out before it opens the next one), then again
                // once its animations have run if it stays
                AppHost.waitFor(1200);
                String shown = AppHost.describe(screen);
                AppHost.screenshot(screen, shot);
                AppHost.waitFor(1400);
                if (shadowOf(screen).peekNextStartedActivity() == null && shadowOf(app).peekNextStartedActivity() == null) {
                    shown = AppHost.describe(screen);
                    AppHost.screenshot(screen, shot);
                }
                System.out.println("--- screen " + step + ": " + shown);
                System.out.println("    screenshot: " + shot);
                screen = AppHost.followNext(screen);
            }
        } finally {
            server.stop();
        }
    }
}
