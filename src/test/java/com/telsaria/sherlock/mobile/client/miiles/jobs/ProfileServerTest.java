package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.miiles.actions.credentials.CheckApplicationVersionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.FindRealmsRetailAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ApplicationVersionResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SettingsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.MapScreenshotActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.stubs.server.StandInServer;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.IOException;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Which server the app talks to, the developer screen that sets it, failover and realm hosts. */
@RunWith(HostTestRunner.class)
public class ProfileServerTest {
    @Rule
    public Session session = new Session();

    private StandInServer backup;

    @Before
    public void startBackup() throws Exception {
        backup = StandInServer.start(0);
    }

    @After
    public void stopBackup() {
        backup.stop();
    }

    /** The server that answered: its update link names it. */
    private static String answeredBy(RestActionResult<ApplicationVersionResponse> result) {
        return result.value == null ? null : result.value.applicationLink.replace("/stub/page/update", "");
    }

    /** The server's next answer on that path is a 502. */
    private static void failNext(StandInServer server, String path) throws IOException {
        new URL(server.getUrl() + "/stub/fail?code=502&path=" + path).openStream().close();
    }

    private static RestActionResult<ApplicationVersionResponse> checkVersion() {
        return Session.executor().execute(new CheckApplicationVersionAction());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void developerScreenSwitchesTheServer() {
        assertEquals(session.server.getUrl(), answeredBy(checkVersion()));
        SettingsActivity settings = Steps.open(SettingsActivity.class, new Intent());
        EditTextPreference server = (EditTextPreference) settings.findPreference(settings.getString(R.string.pref_server_uri_key));
        assertEquals(session.server.getUrl(), server.getSummary());

        // what the preference's dialog does with the typed address on OK
        if (server.getOnPreferenceChangeListener().onPreferenceChange(server, backup.getUrl())) {
            server.setText(backup.getUrl());
        }
        assertEquals(backup.getUrl(), server.getSummary());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("MANUAL_SERVER_URI_SET", false));
        assertEquals(backup.getUrl(), answeredBy(checkVersion()));

        settings.getListView().performItemClick(null, 4, 0);
        assertEquals(MapScreenshotActivity.class.getName(), Steps.started(settings).getComponent().getClassName());
    }

    @Test
    public void serverErrorsFailOverToTheNextServerOnlyWithTheNetworkUp() throws Exception {
        assertEquals(session.server.getUrl(), answeredBy(checkVersion()));
        AppHost.pointAppAt(backup.getUrl() + ";" + session.server.getUrl());
        assertEquals(backup.getUrl() + "/sherbook", ClientRestManager.getLoggedUri());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        failNext(backup, "/credentials/application");
        assertEquals(502, checkVersion().serverError.getResponseCode());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        failNext(backup, "/credentials/application");
        assertEquals(session.server.getUrl(), answeredBy(checkVersion()));
        assertEquals(session.server.getUrl() + "/sherbook", ClientRestManager.getLoggedUri());
    }

    @Test
    public void loginCallsGoToTheCustomersRealm() throws Exception {
        String password = session.registerRetail("+447700900240");
        Session.executor().execute(new FindRealmsRetailAction("+447700900240"));
        // the configured server goes away (nothing listens on 127.0.0.2); the realm found for the phone still serves its login
        AppHost.pointAppAt("http://127.0.0.2:" + session.server.getPort());
        assertNotNull(checkVersion().networkError);
        assertEquals(ResponseStatus.OK, session.loginRetail("+447700900240", password).value.status);
        assertEquals(session.server.getUrl(), answeredBy(checkVersion()));
    }
}
