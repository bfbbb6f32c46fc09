package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 9: a later launch logs in again with the stored profile and reloads the session data, relogging in once on an invalid session. */
@RunWith(HostTestRunner.class)
public class AccountSessionTest {
    @Rule
    public Session session = new Session();

    @Test
    public void autoLoginReloadsSettingsAfterOneRelogin() throws Exception {
        session.signedInRetail("+40712345678");
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().remove("DRIVER_POSITION_REFRESH_PERIOD").apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // the server has dropped the session: the system settings call answers INVALID_RETAIL_REQUEST once
        session.post("/stub/fail?path=/settings/system&code=200&status=INVALID_RETAIL_REQUEST", "");

        Activity splash = AppHost.followNext(Robolectric.buildActivity(StartActivity.class).setup().get());
        Activity main = next(splash);
        assertEquals(MainActivity.class, main.getClass());
        until(() -> prefs.contains("DRIVER_POSITION_REFRESH_PERIOD"));
        assertEquals(3, prefs.getInt("DRIVER_POSITION_REFRESH_PERIOD", 0));
        assertTrue(ProfileUtils.checkRetailLogin());
    }
}
