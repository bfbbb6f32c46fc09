package com.telsaria.sherlock.mobile.client.miiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.telsaria.sherlock.mobile.client.miiles.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SplashScreenActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The process starts from the manifest's Application, and the launcher routes to Welcome. */
@RunWith(HostTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherRoutesToWelcomeWithoutProfile() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SherlockClientApplication);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Activity splash = AppHost.followNext(start);
        assertEquals(SplashScreenActivity.class, splash.getClass());
        AppHost.waitFor(2600);
        Activity welcome = AppHost.followNext(splash);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        System.out.println(AppHost.describe(welcome));
    }
}
