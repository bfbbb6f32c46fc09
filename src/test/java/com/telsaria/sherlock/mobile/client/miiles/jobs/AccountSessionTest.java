package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.stubs.host.HostTestRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A later launch logs in again with the stored profile and reloads the session data, relogging in once on an invalid session. */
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
        // the server has dropped the session: the system settings call answers INVALID_RETAIL_REQUEST once
        session.post("/stub/fail?path=/settings/system&code=200&status=INVALID_RETAIL_REQUEST", "");

        main();
        until(() -> prefs.contains("DRIVER_POSITION_REFRESH_PERIOD"));
        assertEquals(3, prefs.getInt("DRIVER_POSITION_REFRESH_PERIOD", 0));
        assertTrue(ProfileUtils.checkRetailLogin());
    }

    /** The system settings stored at the login keep the values that the server sent, the job details' refresh period among them. */
    @Test
    public void storedSystemSettingsKeepTheServersValues() throws Exception {
        session.signedInRetail("+40712345678");
        assertEquals(Integer.valueOf(5), Session.executor().execute(new GetSystemSettingsAction()).jobDetailsRefreshPeriod);
    }

    /** The server fails the relogin itself (HTTP 500): the call ends without a crash, and the customer stays signed in. */
    @Test
    public void reloginThatTheServerFailsKeepsTheCustomerSignedIn() throws Exception {
        session.signedInRetail("+40712345678");
        session.post("/stub/fail?path=/settings/system&code=200&status=INVALID_RETAIL_REQUEST", "");
        session.post("/stub/fail?path=/login/retail&code=500", "");
        assertNull(Session.executor().execute(new LoadSystemSettingsAction()).value);
        assertTrue(ProfileUtils.checkRetailLogin());
    }
}
