/*
 * Extends RestManager with an endpoint made of the working server URI plus "/sherbook", and
 * exposes cookie and connection control through the first OkHttp interceptor of the underlying
 * client. A static block injects the shared SharedPreferences when the class loads, so they are
 * set before any instance exists. When an OnServerUriChangedEvent arrives, the handler picks the
 * first entry that formats to a valid URI and stores it under WORKING_SERVER_URI. It then switches
 * this manager's endpoint, but only if the new URI differs from the current one.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.telsaria.china.json.SerializeExclusionPlan;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.ChinaOkClient;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor;
import com.telsaria.china.rest.JsonManagerConverter;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.RestHelper;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SettingsActivity;

import java.net.HttpCookie;
import java.util.List;

import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;

import retrofit.converter.Converter;

public class ClientRestManager extends RestManager {

    @Inject
    static SharedPreferences prefs;

    public ClientRestManager() {
        super(getLoggedUri());
    }

    public ClientRestManager(String endpoint, @Nullable Converter converter) {
        super(endpoint, converter);
    }


    public void closeConnections(Object tag) {
        getOkHttpClientInterceptor().closeConnections(tag);
    }

    public void closeActiveConnections() {
        getOkHttpClientInterceptor().closeActiveConnections();
    }

    /**
     * Assumes the client is a ChinaOkClient whose first interceptor is a
     * ChinaOkHttpClientInterceptor; any other setup fails with ClassCastException, and
     * closeConnections, clearCookies and getCookies all depend on this lookup.
     */
    public ChinaOkHttpClientInterceptor getOkHttpClientInterceptor() {
        return (ChinaOkHttpClientInterceptor) ((ChinaOkClient) client).getClient().interceptors().get(0);
    }

    public void clearCookies() {
        getOkHttpClientInterceptor().clearCookies();
    }

    public List<HttpCookie> getCookies() {
        return getOkHttpClientInterceptor().getCookies();
    }

    /**
     * Builds a separate manager for the current working URI with a new converter configured by the
     * given exclusion plan; this instance's converter is not passed on.
     */
    public ClientRestManager create(SerializeExclusionPlan plan) throws RestNetworkError {
        return new ClientRestManager(getLoggedUri(), new JsonManagerConverter(plan));
    }

    @NonNull
    public static String getLoggedUri() {
        String workingUri = RestHelper.getWorkingUri();
        if (workingUri == null) {
            return "Stub!";
        }
        return workingUri + "/sherbook";
    }


    //--------------------------------------------------------------------------------------------------
    // Events handling
    //--------------------------------------------------------------------------------------------------

    /**
     * Injects the static {@link #prefs} object.
     */
    static {
        MetaHelper.injectStatic(ClientRestManager.class);
    }

    @Subscribe
    public void onServerUriChangedEvent(SettingsActivity.OnServerUriChangedEvent event) {

        String serverUri = event.getServerUri();
        // the first valid URI of the ';'-separated list is used
        String realUri = null;
        for (String s : serverUri.split(";")) {
            serverUri = RestHelper.formatServerUri(s);
            if (serverUri != null) {
                realUri = serverUri;
                break;
            }
        }

        if (realUri == null) {
            Logger.INSTANCE.w("New servers URI is wrong!");
            return;
        }

        realUri = realUri + "/sherbook";
        // Objects.equal compares without failing on null. An unchanged URI skips both the
        // preference write and setEndpoint, so repeating the same event has no effect.
        if (!Objects.equal(realUri, getLoggedUri())) {
            Logger.INSTANCE.d("applying new server uri. was: '%s', new: '%s'", getLoggedUri(), realUri);
            // Stores the chosen entry, the same form that RestHelper and the failover store.
            prefs.edit().putString("WORKING_SERVER_URI", serverUri).apply();
            setEndpoint(realUri);
        }
    }

}
