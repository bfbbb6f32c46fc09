/*
 * Handles logging in to the mobile web service and tunes the request machinery inherited from
 * BaseWsManager. Each public login overload posts to its own path through the private login. On an
 * OK status it writes the session id into the injected ClientContext and keeps the request under a
 * context key. relogin later replays whichever stored request it finds, and logout removes them
 * all. The server root comes from the SERVER_URI shared preference, which must be set before any
 * login, and dates travel as day/month/year hour:minute text through DateTransformer and
 * DateFactory.
 */
package com.telsaria.taxi.mobile.client.ws;

import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.ws.BaseWsManager;
import com.telsaria.china.ws.TransformPlan;
import com.telsaria.china.ws.UuidFactory;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstructionField;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginAccountRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginEmailRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginPublicRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginResponse;

import flexjson.JSONDeserializer;
import flexjson.ObjectFactory;
import flexjson.transformer.Transformer;

import java.util.Date;
import java.util.Map;

public class ClientWsManager extends BaseWsManager {

    private static final String USER_SESSION_ID_HEADER = "UserSessionId";
    private static final String LOG_TAG = ClientWsManager.class.getSimpleName();

    @Inject private ClientContext context;
    @Inject private SharedPreferences prefs;

    public ClientWsManager() {
        super(true);
    }

    /**
     * The request is stored under USER_LOGIN_REQUEST only when the reply has a value with OK
     * status; relogin uses this key only when neither the account nor the email request is stored.
     */
    public WsResponse<LoginResponse> login(LoginPublicRequest request) {
        WsResponse<LoginResponse> result = login("/login/public", request);

        if (result.value != null && result.value.status == ResponseStatus.OK) {
            context.sessionId = result.value.sessionId.toString();
            context.put("USER_LOGIN_REQUEST", request);
        }
        return result;
    }

    /**
     * The request is stored under ACCOUNT_LOGIN_REQUEST, the key relogin checks first.
     */
    public WsResponse<LoginResponse> login(LoginAccountRequest request) {
        WsResponse<LoginResponse> result = login("/login/account", request);

        if (result.value != null && result.value.status == ResponseStatus.OK) {
            context.sessionId = result.value.sessionId.toString();
            context.put("ACCOUNT_LOGIN_REQUEST", request);
        }
        return result;
    }

    /**
     * The request is stored under EMAIL_LOGIN_REQUEST, which relogin replays when no account
     * request is stored.
     */
    public WsResponse<LoginResponse> login(LoginEmailRequest request) {
        WsResponse<LoginResponse> result = login("/login/email", request);

        if (result.value != null && result.value.status == ResponseStatus.OK) {
            context.sessionId = result.value.sessionId.toString();
            context.put("EMAIL_LOGIN_REQUEST", request);
        }
        return result;
    }

    private WsResponse<LoginResponse> login(String path, Object data) {

        // This check sits outside the try, so a missing SERVER_URI throws IllegalStateException to
        // the caller, including relogin, instead of becoming a network-problem response.
        String serverUri = prefs.getString("SERVER_URI", null);

        if (serverUri == null) {
            throw new IllegalStateException("There is no server uri in shared prefs. init it with key C.context.SERVER_URI");
        }

        WsResponse<LoginResponse> loginResponse;
        try {
            uris.clear();

            // login requests are serialized
            synchronized (ClientWsManager.class) {
                loginResponse = doRequest(path, data, null, LoginResponse.class);
                // Only a response without problems is returned as it is; a response with problems,
                // or any Throwable caught below, falls through to a fresh response flagged as a
                // network problem.
                if (!loginResponse.hasProblems()) {
                    uris.clear();
                    return loginResponse;
                }
            }
        } catch (Throwable t) {
            Logger.w(LOG_TAG, "Can't connect to server '" + serverUri + "', error = " + t.getMessage());
        }

        loginResponse = new WsResponse<LoginResponse>();
        loginResponse.networkProblems = true;

        // sessionId is cleared on every failed attempt, so a failed relogin also drops the session
        // the caller had been using.
        context.sessionId = null;

        return loginResponse;
    }

    @Override
    protected String getWsContextUri() {
        String serverUri = prefs.getString("SERVER_URI", null);
        // A stored value S yields S followed by /mobile-ws; without the preference the result is
        // null.
        return (serverUri != null) ? serverUri + "/mobile-ws" : null;
    }

    /**
     * Clears the stored uris before every request.
     */
    @Override
    public <T> WsResponse<T> doRequest(String path, Object data, TransformPlan transformPlan, Class<T> classOfT) {
        uris.clear();
        return super.doRequest(path, data, transformPlan, classOfT);
    }

    @Override
    protected boolean relogin() {
        WsResponse<LoginResponse> loginResponse;

        // Replays the stored login in the order account, then email, then public; a successful
        // replay stores the same request again under its key through the public overload.
        if (context.containsKey("ACCOUNT_LOGIN_REQUEST")) {
            loginResponse = login((LoginAccountRequest) context.get("ACCOUNT_LOGIN_REQUEST"));
        } else if (context.containsKey("EMAIL_LOGIN_REQUEST")) {
            loginResponse = login((LoginEmailRequest) context.get("EMAIL_LOGIN_REQUEST"));
        } else {
            loginResponse = login((LoginPublicRequest) context.get("USER_LOGIN_REQUEST"));
        }

        // Reports success only when the replay had no problems and the server status is OK.
        return !loginResponse.hasProblems() && loginResponse.value.status == ResponseStatus.OK;
    }

    @Override
    protected Map<Transformer,Class<?>> getTransformers() {
        Map<Transformer, Class<?>> result = super.getTransformers();
        // Registered for Date, so outgoing dates are written as quoted day/month/year hour:minute
        // text in the device's default time zone.
        result.put(DateTransformer.getInstance(), Date.class);
        return result;
    }

    @Override
    protected Map<Class<?>, ObjectFactory> getFactories() {
        Map<Class<?>, ObjectFactory> factories = super.getFactories();
        // This is the counterpart of the transformer: incoming Date fields are parsed from that
        // same pattern.
        factories.put(Date.class, DateFactory.getInstance());
        return factories;
    }

    @Override
    protected void configDeserializer(JSONDeserializer deserializer) {
        super.configDeserializer(deserializer);

        // Keys of the instructions map are built as UUIDs through UuidFactory, and each element
        // under values.values is bound as a SpecialInstructionField.
        deserializer.use("instructions.keys", UuidFactory.getInstance());
        deserializer.use("instructions.values.values", SpecialInstructionField.class);
    }

    @Override
    protected void clearLoginState() {
        uris.clear();
    }

    /**
     * Once all three stored requests are removed, relogin has no saved login to replay; the
     * cookies held by the base manager are then cleared.
     */
    public void logout() {
        context.sessionId = null;
        if (context.containsKey("ACCOUNT_LOGIN_REQUEST"))
            context.remove("ACCOUNT_LOGIN_REQUEST");
        if (context.containsKey("USER_LOGIN_REQUEST"))
            context.remove("USER_LOGIN_REQUEST");
        if (context.containsKey("EMAIL_LOGIN_REQUEST"))
            context.remove("EMAIL_LOGIN_REQUEST");

        clearCookies();
    }
}
