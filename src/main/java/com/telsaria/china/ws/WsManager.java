/*
 * Builds JSON POST requests from objects, runs them over HTTP and parses JSON replies back into
 * objects; callers go makeRequest, then doRequest, then getResponse. Each doRequest creates a new
 * DefaultHttpClient, but all clients share one optional cookie context. While a client runs it is
 * held in activeConnections, so disable() or a DISCONNECTED event can shut it down. The enabled
 * flag gates new requests, and the networkProblems flag records whether a request failed.
 * Transformers and factories handle UUID, IdEnum and Date values, plus extender classes.
 */
package com.telsaria.china.ws;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.SystemClock;

import com.google.inject.Inject;
import com.telsaria.china.IdEnum;
import com.telsaria.china.R;
import com.telsaria.china.app.ExtendersProvider;
import com.telsaria.china.app.Logger;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;
import flexjson.ObjectFactory;
import flexjson.transformer.Transformer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nullable;

import net.engio.mbassy.listener.Handler;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;

import roboguice.RoboGuice;

public class WsManager {
    private static final String LOG_TAG = "WsMgr";

    /**
     * Set to true when a request fails with an IOException or IllegalStateException, and back to
     * false by the next successful request.
     */
    protected boolean networkProblems;

    /**
     * Built once by getDefaultHttpParams and then reused, so later changes to the HTTP_TIMEOUT
     * preference have no effect on this instance.
     */
    private BasicHttpParams httpParams;

    /**
     * Holds the clients currently inside execute: each is added right before the call and removed
     * in a finally block, so only in-flight clients get shut down.
     */
    private final List<HttpClient> activeConnections = Collections.synchronizedList(new ArrayList<HttpClient>());

    @Inject
    protected Context context;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected ExtendersProvider extendersProvider;

    private String userAgent;
    private String acceptLanguage;
    /**
     * The persistent store needs the injected context, which is not yet set while the constructor
     * runs, so its init waits for the first doRequest.
     */
    protected boolean initPersistentCookieStore = false;
    /**
     * Volatile so that a change made by enable or disable on another thread is seen by the read in
     * doRequest.
     */
    private volatile boolean enabled = true;
    /**
     * Stays null when cookies are off; execute then gets a null context, and clearCookies does
     * nothing.
     */
    private BasicHttpContext httpContext;

    private static final String USER_AGENT = "http.useragent";
    private static final String ACCEPT_LANGUAGE = "Accept-Language";

    public WsManager(boolean cookies, boolean persistentCookies) {
        if (cookies) {
            httpContext = new BasicHttpContext();
            if (!persistentCookies) {
                httpContext.setAttribute(ClientContext.COOKIE_STORE, new BasicCookieStore());
            } else {
                httpContext.setAttribute(ClientContext.COOKIE_STORE, new PersistentCookieStore());
                initPersistentCookieStore = true;
            }
        }
    }

    public HttpUriRequest makeRequest(final String path, final Object t) {
        return makeRequest(path, t, null);
    }


    /**
     * With a null object the POST carries no body, and neither the Content-Type nor the
     * Accept-Language header is set.
     */
    public HttpUriRequest makeRequest(final String path, final Object t, @Nullable TransformPlan includePlan) {
        Logger.d(LOG_TAG, path);
        HttpPost httpPost = new HttpPost(path);
        if (t != null) {
            JSONSerializer serializer = new JSONSerializer();
            // Keeps flexjson from writing the class property of the root object and of every
            // nested object.
            serializer.exclude("class").exclude("*.class");
            Map<Transformer, Class<?>> transformers = getTransformers();
            for (Transformer transformer : transformers.keySet()) {
                serializer.transform(transformer, transformers.get(transformer));
            }
            if (includePlan != null) {
                // plan entries are applied last-to-first
                String[] keySet = includePlan.plan.keySet().toArray(new String[includePlan.plan.size()]);
                // For a plan built as includePlan("a").exclude("b"), the keys are [a, b], so the
                // serializer first gets exclude("b") and then include("a").
                for (int i = keySet.length - 1; i >= 0; i--) {
                    String key = keySet[i];
                    Boolean v = includePlan.plan.get(key);
                    if (v) serializer.include(key);
                    else serializer.exclude(key);
                }
            }
            // Deep serialization also walks the collections and maps inside the object.
            String reqJsonText = serializer.deepSerialize(t);
            Logger.d(LOG_TAG, "req json[" + reqJsonText.length() + "]: " + reqJsonText);

            String charset = context.getString(R.string.wsManager_charset);
            HttpEntity entity = null;
            // Gzip is used only when the resource flag is on and the encoded body is at least
            // AndroidHttpClient.DEFAULT_SYNC_MIN_GZIP_BYTES long; otherwise entity stays null and
            // the plain branch below builds it.
            if (context.getResources().getBoolean(R.bool.wsManager_compress)) {
                byte[] buff = null;
                try {
                    buff = reqJsonText.getBytes(charset);
                } catch (UnsupportedEncodingException e) {
                    // An unknown charset name in the resources surfaces as an unchecked exception,
                    // not as a NetworkProblemsException.
                    throw new RuntimeException(e);
                }
                if (buff.length >= AndroidHttpClient.DEFAULT_SYNC_MIN_GZIP_BYTES) {
                    httpPost.setHeader("Content-Type", context.getString(R.string.wsManager_contentType_gzip));
                    try {
                        entity = AndroidHttpClient.getCompressedEntity(buff, null);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    Logger.d(LOG_TAG, "request compressed! content-length:" + entity.getContentLength());
                }
            }
            // Reached for uncompressed requests: either compression is off in the resources or the
            // body is below the size threshold.
            if (entity == null) {
                httpPost.setHeader("Content-Type", context.getString(R.string.wsManager_contentType_pojo));
                try {
                    entity = new StringEntity(reqJsonText, charset);
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
            httpPost.setHeader(ACCEPT_LANGUAGE, getHttpAcceptLanguage());
            httpPost.setEntity(entity);
        }
        return httpPost;
    }

    public HttpResponse doRequest(HttpUriRequest request) throws NetworkProblemsException {
        return doRequest(request, getDefaultHttpParams());
    }

    public BasicHttpParams getDefaultHttpParams() {
        if (httpParams == null) {
            // The preference is in seconds, so the default of 30 gives a 30000 ms timeout.
            int connectTimeout = prefs.getInt("HTTP_TIMEOUT", 30) * 1000;
            httpParams = createHttpParams(connectTimeout);
        }
        return httpParams;
    }

    /**
     * One value serves as both the connect timeout and the socket read timeout.
     */
    public BasicHttpParams createHttpParams(int connectTimeout) {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, connectTimeout);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        return params;
    }

    public HttpResponse doRequest(HttpUriRequest request, BasicHttpParams httpParams) throws NetworkProblemsException {
        return doRequest(new WsHttpRequest(request, httpParams));
    }

    public HttpResponse doRequest(WsHttpRequest wsHttpRequest) throws NetworkProblemsException {
        // Checked first, so a disabled manager refuses new requests without touching cookies or
        // creating a client.
        if (!enabled && !wsHttpRequest.forceEnable) {
            throw new NetworkProblemsException("WsManager is disabled");
        }
        // Runs once; clearing the flag keeps later requests from loading the cookie store again.
        if (initPersistentCookieStore) {
            PersistentCookieStore cookieStore = (PersistentCookieStore) httpContext.getAttribute(ClientContext.COOKIE_STORE);
            cookieStore.init(context);
            initPersistentCookieStore = false;
        }
        // A new client is built for every call, using the request's parameters or, when those are
        // null, the shared defaults.
        DefaultHttpClient httpClient = new DefaultHttpClient(wsHttpRequest.httpParams != null ? wsHttpRequest.httpParams : getDefaultHttpParams());

        httpClient.getParams().setParameter(USER_AGENT, getUserAgent());

        HttpResponse response;
        try {
            // Registered before execute so closeActiveConnections can shut the client down while
            // it waits; the finally block removes it on both success and failure.
            activeConnections.add(httpClient);
            // uptimeMillis counts from boot and does not jump with wall-clock changes, so the
            // difference is a usable elapsed time.
            long pingMillis = SystemClock.uptimeMillis();

            response = httpClient.execute(wsHttpRequest.request, httpContext);
            pingMillis = SystemClock.uptimeMillis() - pingMillis;
            // A response that arrives after the thread was interrupted is dropped, and
            // networkProblems is not set in this case.
            if (Thread.currentThread().isInterrupted()) {
                Logger.w(LOG_TAG, "current thread interrupted. ignore response");
                throw new NetworkProblemsException("Thread interrupted");
            }
            Logger.d(LOG_TAG, response.getStatusLine().getStatusCode() + ", " + response.getEntity().getContentLength() + ", " + pingMillis + "ms");

        } catch (IllegalStateException e) {
            // Both failure paths set networkProblems and wrap the cause in
            // NetworkProblemsException, the only checked exception this method declares.
            networkProblems = true;
            throw new NetworkProblemsException(e.getMessage());
        } catch (IOException e) {
            if (e.getMessage() != null) {
                Logger.w(LOG_TAG, "network problems: " + e.getMessage());
            }
            networkProblems = true;
            throw new NetworkProblemsException(e);
        } finally {
            activeConnections.remove(httpClient);
        }
        // A success clears the flag, so after any successful request networkProblems() reports
        // false.
        if (networkProblems) {
            networkProblems = false;
        }
        return response;

    }

    /**
     * Returns null when clazz is Void or the entity reports a content length of 0; an unknown
     * length (-1) is still read. A String class gets the raw body text, and any other class is
     * deserialized with the configured factories.
     */
    public <R> R getResponse(HttpResponse httpResponse, Class<R> clazz) throws NetworkProblemsException {
        R r = null;
        if (clazz != Void.class && httpResponse.getEntity().getContentLength() != 0) {
            InputStreamReader httpStream;
            // Compression is detected by the Content-Type starting with the gzip content type
            // resource, not by a Content-Encoding header.
            if (httpResponse.containsHeader("Content-Type") && httpResponse.getFirstHeader("Content-Type").getValue().startsWith(context.getString(R.string.wsManager_contentType_gzip))) {
                try {
                    httpStream = new InputStreamReader(new GZIPInputStream(httpResponse.getEntity().getContent()));
                    Logger.d(LOG_TAG, "compressed json response");
                } catch (IOException e) {
                    throw new NetworkProblemsException(e);
                }
            } else {
                try {
                    httpStream = new InputStreamReader(httpResponse.getEntity().getContent());
                } catch (IOException e) {
                    throw new NetworkProblemsException(e);
                }
            }

            BufferedReader bufferedReader = new BufferedReader(httpStream);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            try {
                // Lines are joined without their breaks; JSON needs no newlines outside strings
                // and cannot hold raw ones inside them, so the joined text still parses.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                throw new NetworkProblemsException(e);
            } catch (IllegalStateException e) {
                throw new NetworkProblemsException(e.getMessage());
            }

            Logger.d(LOG_TAG, "resp json [" + stringBuilder.length() + "]: " + stringBuilder.toString());

            JSONDeserializer<R> ds = new JSONDeserializer<R>();
            configDeserializer(ds);
            // Deserializes into the class that extendersProvider returns for clazz.
            r = (clazz == String.class) ? (R) stringBuilder.toString() : ds.deserialize(stringBuilder.toString(), extendersProvider.get(clazz));
        }
        return r;
    }

    /**
     * Builds a new map on each call: Date, UUID and IdEnum factories, then ExtendersFactory for
     * every mapped class whose extender implements JsonExtender. An extender entry with one of the
     * first three keys replaces that factory.
     */
    protected Map<Class<?>, ObjectFactory> getFactories() {
        Map<Class<?>, ObjectFactory> map = new HashMap<Class<?>, ObjectFactory>();
        map.put(Date.class, DateFactory.getInstance());
        map.put(UUID.class, UuidFactory.getInstance());
        map.put(IdEnum.class, IdEnumFactory.getInstance());

        Map<Class<?>, Class<?>> extenders = extendersProvider.getAll();
        for (Class<?> from : extenders.keySet()) {
            if (JsonExtender.class.isAssignableFrom(extenders.get(from)))
                map.put(from, ExtendersFactory.getInstance());
        }
        return map;
    }

    /**
     * Keyed by transformer because serializer.transform takes the transformer first and the target
     * type second.
     */
    protected Map<Transformer, Class<?>> getTransformers() {
        Map<Transformer, Class<?>> map = new HashMap<Transformer, Class<?>>();
        map.put(com.telsaria.china.ws.IdEnumTransformer.getInstance(), IdEnum.class);
        map.put(com.telsaria.china.ws.UuidTransformer.getInstance(), UUID.class);
        return map;
    }

    protected void configDeserializer(JSONDeserializer jsonDeserializer) {
        Map<Class<?>, ObjectFactory> map = getFactories();
        for (Class<?> clazz : map.keySet()) {
            ObjectFactory objectFactory = map.get(clazz);
            // The inited flag lives on the factory object, so Guice injects its members only the
            // first time that object is met here.
            if (objectFactory instanceof ChinaFactory) {
                if (!((ChinaFactory) objectFactory).inited) {
                    RoboGuice.getInjector(context).injectMembersWithoutViews(objectFactory);
                    ((ChinaFactory) objectFactory).inited = true;
                }
            }
            jsonDeserializer.use(clazz, objectFactory);
        }
    }

    public void closeActiveConnections() {
        Logger.d(LOG_TAG, "closing all active connections");
        // Iterating a synchronizedList needs a lock on the list itself; a later finally-block
        // remove in doRequest finds nothing after the clear.
        synchronized (activeConnections) {
            for (HttpClient httpClient : activeConnections) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        activeConnections.clear();
    }

    public void enable() {
        Logger.d(LOG_TAG, "turn WsManager on");
        enabled = true;
    }

    /**
     * Besides refusing new requests, this shuts down the connection managers of clients that are
     * still running a request.
     */
    public void disable() {
        Logger.d(LOG_TAG, "turn WsManager off");
        enabled = false;
        closeActiveConnections();
    }

    public boolean networkProblems() {
        return networkProblems;
    }

    protected void clearCookies() {
        if (httpContext != null) {
            CookieStore cookieStore = (CookieStore) httpContext.getAttribute(ClientContext.COOKIE_STORE);
            if (cookieStore != null) {
                cookieStore.clear();
            }
        }
    }

    /**
     * Built once from preferences and device data, for example "2.3(23)/1045 Maker/Model
     * Android/9"; a missing APP_VERSION_NAME appears as the text null.
     */
    protected Object getUserAgent() {
        if (userAgent == null) {
            userAgent = prefs.getString("APP_VERSION_NAME", null) + "(" + prefs.getInt("APP_VERSION_CODE", 0) + ")/" + prefs.getLong("APP_BUILD_NUMBER", 0) + " " + Build.MANUFACTURER + "/" + Build.MODEL + " Android/" + Build.VERSION.RELEASE;
        }
        return userAgent;
    }

    /**
     * Cached language tag such as en-US, or only the language when the country is empty; later
     * changes to the default locale are not picked up.
     */
    protected String getHttpAcceptLanguage() {
        if (acceptLanguage == null) {
            Locale current = Locale.getDefault();
            StringBuilder acceptLanguageSb = new StringBuilder();
            String language = current.getLanguage();
            if (language != null) {
                acceptLanguageSb.append(language);
                String country = current.getCountry();
                if (country != null && !country.isEmpty()) {
                    acceptLanguageSb.append("-").append(country);
                }
            }
            acceptLanguage = acceptLanguageSb.toString();
        }
        return acceptLanguage;
    }

    /**
     * Event bus handler: only a DISCONNECTED state closes running clients, and other states are
     * just logged.
     */
    @Handler
    public void onConnectionChangedEvent(ConnectionChangedBroadcastReceiver.ConnectionChangedEvent event) {
        Logger.d(LOG_TAG, "onConnectionChangedEvent()");
        if (event.getState() == NetworkInfo.State.DISCONNECTED) {
            closeActiveConnections();
        }
    }
}
