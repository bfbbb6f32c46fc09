/*
 * OkHttp interceptor that gates, logs and retries REST calls, and keeps shared control over the
 * registered clients. A request fails at once with IOException("disabled") when the static enabled
 * flag is off, unless it carries the force-enabled header. Otherwise it goes through process(),
 * and the interceptor records whether that attempt failed with an IOException. For any non-200
 * response it publishes an UnsuccessfulResponseEvent on the bus, and a subscriber's answer decides
 * whether the call is retried. The clients set, filled through addOkHttpClient, is what the cancel
 * and cookie methods iterate over. A connectivity receiver registered in the constructor cancels
 * all calls when the network disconnects.
 */
package com.telsaria.china.rest;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.os.SimpleAsyncTask;
import com.telsaria.china.utils.BooleanUtils;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class ChinaOkHttpClientInterceptor implements Interceptor {
    /**
     * The public constants are full "name: value" header lines to add to requests; intercept only
     * checks whether the header name is present.
     */
    private static final String FORCE_ENABLED_HEADER_KEY = "force-enabled";
    public static final String FORCE_ENABLED_HEADER = FORCE_ENABLED_HEADER_KEY + ": 1";
    private static final String DO_NOT_RESOLVE_ERRORS_HEADER_KEY = "no-resolved-error-codes";
    public static final String DO_NOT_RESOLVE_ERRORS_HEADER = DO_NOT_RESOLVE_ERRORS_HEADER_KEY + ": 1";
    /**
     * Static, so enable and disable affect every instance, and the static isEnabled reads the same
     * flag.
     */
    protected static boolean enabled = true;

    @Inject
    protected Application app;
    @Inject
    protected EventBus bus;

    /**
     * Unsuccessful responses waiting for resolution. The value means:
     * <ul>
     * <li>null - the error response has not been resolved yet</li>
     * <li>false - the error response was not resolved, return it as is</li>
     * <li>true - the error response was resolved, restart the original request</li>
     * </ul>
     */
    protected final Map<Response, Boolean> unresolvedResponses = Collections.synchronizedMap(new HashMap<Response, Boolean>());
    /**
     * Weak keys let a client be garbage-collected without being removed first. Iterating a
     * synchronized set requires holding its lock, which the loops below do.
     */
    protected final Set<OkHttpClient> clients = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<OkHttpClient, Boolean>()));
    /**
     * Reflects only the most recent attempt: set on an IOException, cleared when a response or any
     * other exception comes back.
     */
    protected volatile boolean networkProblems = false;

    public ChinaOkHttpClientInterceptor() {
        // Injection has to run before the receiver is registered below, because registration uses
        // app.
        MetaHelper.inject(this);
        MetaHelper.registerSubscriber(this);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the network info from the broadcast extras. Only the CONNECTED and
                // DISCONNECTED states trigger any action; other states are ignored.
                if (intent.getExtras() != null) {
                    NetworkInfo network = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (network == null) return;
                    if (network.getState() == NetworkInfo.State.CONNECTED) {
                        Logger.INSTANCE.i("connected to connection provider: " + network.getTypeName() + "/" + network.getSubtypeName());
                    } else if (network.getState() == NetworkInfo.State.DISCONNECTED) {
                        Logger.INSTANCE.i("disconnected from connection provider: " + network.getTypeName() + "/" + network.getSubtypeName());

                        // don't close connections on the main thread
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            new SimpleAsyncTask() {
                                @Override
                                public Void doInBackground(Object... params) {
                                    ChinaOkHttpClientInterceptor.this.closeActiveConnections();
                                    return null;
                                }
                            }.executeFromPool();
                        } else {
                            // Already off the main thread, so the cancel runs in place.
                            closeActiveConnections();
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        app.registerReceiver(receiver, filter);
    }

    public void enable() {
        Logger.INSTANCE.i("enable");
        enabled = true;
    }

    public void disable() {
        Logger.INSTANCE.i("disable");
        // Disabling also cancels calls already in flight; new calls then fail in intercept with
        // "disabled".
        enabled = false;

        closeActiveConnections();
    }

    /**
     * Cancels, on every registered client, the calls that match the given tag.
     */
    public void closeConnections(Object tag) {
        Logger.INSTANCE.i("closeConnections");
        synchronized (clients) {
            for (OkHttpClient client : clients) {
                client.cancel(tag);
            }
        }
    }

    /**
     * Called by disable and by the disconnect receiver.
     */
    public void closeActiveConnections() {
        Logger.INSTANCE.i("closeActiveConnections");
        closeConnections(new Object() {
            @Override
            public boolean equals(Object o) {
                // matches any tag, so all calls are cancelled
                return true;
            }
        });
    }

    /**
     * Only clients whose cookie handler is a CookieManager are cleared; any other handler is left
     * alone.
     */
    public void clearCookies() {
        Logger.INSTANCE.i("clearCookies()");
        synchronized (clients) {
            for (OkHttpClient client : clients) {
                CookieHandler cookieHandler = client.getCookieHandler();
                if (cookieHandler instanceof CookieManager) {
                    CookieStore cookieStore = ((CookieManager) cookieHandler).getCookieStore();
                    cookieStore.removeAll();
                }
            }
        }
    }

    /**
     * Builds one flat list from all such clients, so a cookie held by two clients appears twice.
     */
    public List<HttpCookie> getCookies() {
        Logger.INSTANCE.i("getCookies()");
        List<HttpCookie> result = new ArrayList<>();
        synchronized (clients) {
            for (OkHttpClient client : clients) {
                CookieHandler cookieHandler = client.getCookieHandler();
                if (cookieHandler instanceof CookieManager) {
                    CookieStore cookieStore = ((CookieManager) cookieHandler).getCookieStore();
                    result.addAll(cookieStore.getCookies());
                }
            }
        }
        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request req = chain.request();

        // A retry re-enters intercept, so the check also applies to each retry.
        if (!isEnabled(req)) {
            throw new IOException("disabled");
        }

        long t = SystemClock.elapsedRealtime();
        Logger.INSTANCE.rest(String.format("> %s %s", req.method(), req.url().toString()));

        Response resp;

        // This flag keeps the finally block from clearing networkProblems on the IOException path.
        boolean hasNetworkIssue = false;
        try {
            resp = process(chain, req);
        } catch (IOException ex) {
            networkProblems = true;
            hasNetworkIssue = true;
            throw ex;
        } finally {
            if (!hasNetworkIssue) {
                networkProblems = false;
            }
        }

        Logger.INSTANCE.rest(String.format(Locale.US, "< %d, %dms",
                resp.code(), SystemClock.elapsedRealtime() - t));
        // Resolution is skipped for 200 and for requests with the no-resolved-error-codes header.
        // Other success codes, such as 204, still go through it.
        if (resp.code() != 200
                && req.header(DO_NOT_RESOLVE_ERRORS_HEADER_KEY) == null) {
            // A null value marks the response as pending. Inside the lock only one thread at a
            // time publishes. A response that another thread's batch answer has already decided
            // while it waited is not published again.
            unresolvedResponses.put(resp, null);
            synchronized (this) {
                if (unresolvedResponses.get(resp) == null) {
                    UnsuccessfulResponseEvent event = new UnsuccessfulResponseEvent(resp);
                    bus.publish(event);
                    // for batch resolution mark all similar responses
                    if (event.isResolvedAll() != null) {
                        synchronized (unresolvedResponses) {
                            for (Response r : unresolvedResponses.keySet()) {
                                if (r.code() == resp.code()) {
                                    unresolvedResponses.put(r, event.isResolvedAll());
                                }
                            }
                        }
                    } else {
                        unresolvedResponses.put(resp, BooleanUtils.isTrue(event.isResolved()));
                    }
                }
            }
            boolean retry = unresolvedResponses.get(resp);
            // Removed before any retry, so the map only holds responses that are still waiting.
            unresolvedResponses.remove(resp);
            if (retry) {
                // The failed body is closed before the retry. The retry recurses into intercept
                // with the same chain, so each repeated retry adds a stack frame and goes through
                // the enabled check and resolution again.
                resp.body().close();
                return this.intercept(chain);
            }
        }

        return resp;
    }

    /**
     * A request passes when interception is enabled globally, or when it carries the force-enabled
     * header with any value.
     */
    public boolean isEnabled(Request request) {
        return enabled || request.header(FORCE_ENABLED_HEADER_KEY) != null;
    }

    /**
     * Override this method if you need to process requests in different way.
     */
    public Response process(Chain chain, Request req) throws IOException {
        return chain.proceed(req);
    }

    /**
     * Only clients registered here are reached by the cancel and cookie methods; adding the same
     * client twice has no effect.
     */
    public void addOkHttpClient(OkHttpClient client) {
        clients.add(client);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public boolean hasNetworkProblems() {
        return networkProblems;
    }
}
