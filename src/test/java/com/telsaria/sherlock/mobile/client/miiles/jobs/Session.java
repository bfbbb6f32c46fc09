package com.telsaria.sherlock.mobile.client.miiles.jobs;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginResponse;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.server.StandInServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.rules.ExternalResource;

/**
 * Test helper: the stand-in server for one test, the app pointed at it through its own setting, and a
 * customer of the server signed in through the app's own login action.
 */
public class Session extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
        AppHost.pointAppAt(server.getUrl());
    }

    @Override
    protected void after() {
        closeScreens();
        server.stop();
    }

    /** Registers the phone on the server (as the registration screen would) and returns its password. */
    public String registerRetail(String phone) throws IOException {
        post("/sherbook/registration/new", "{\"phone\":\"" + phone + "\",\"name\":\"Test Rider\",\"email\":\"rider@example.com\"}");
        return phone.substring(phone.length() - 4);
    }

    /** Signs a registered phone in through the app's LoginRetailAction. */
    public RestActionResult<RetailLoginResponse> loginRetail(String phone, String password) {
        return executor().execute(new LoginRetailAction(password, phone));
    }

    /** Registers and signs in a new retail customer; returns its phone. */
    public String signedInRetail(String phone) throws IOException {
        loginRetail(phone, registerRetail(phone));
        return phone;
    }

    /** The app's own action executor, as the app scope hands it out. */
    public static ActionExecutor executor() {
        return ((ChinaAppScope_Metacode.MetaScopeImpl<?>) MetaHelper.appMetaScope())
                .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }

    /**
     * Closes every screen still open (pause, stop, destroy), as leaving the app does: their models stop listening, so
     * an answer still on its way reaches no screen of a later test.
     */
    public static void closeScreens() {
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
                activity.finish();
                if (stage == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (stage != Stage.STOPPED && stage != Stage.CREATED) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            }
        }
    }

    /** What the server's control route `state` shows (users, push tokens, positions, bookings, log results, ...). */
    public String state() {
        try {
            return post("/stub/state", "");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public String post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
