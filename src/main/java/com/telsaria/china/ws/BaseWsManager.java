/*
 * Base web-service client that turns a path and payload into an HTTP request, sends it through the
 * parent WsManager, and maps the HTTP status onto a WsResponse with value, serverError or
 * networkProblems set. Paths starting with "/" are resolved against the subclass's context URI and
 * cached. A 401 triggers one relogin through the subclass, coordinated across threads by a lock, a
 * relogin counter and outcome flags, after which the request is retried once. Server errors and
 * failed relogins are announced on the injected EventBus.
 */
package com.telsaria.china.ws;

import com.telsaria.china.app.Logger;
import com.telsaria.china.events.EventBus;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class BaseWsManager extends WsManager {
    private static final String LOG_TAG = BaseWsManager.class.getSimpleName();

    /**
     * Outcome of the most recent relogin attempt, read by threads whose request was sent before
     * that attempt finished.
     */
    private volatile boolean reloginIsOk;
    private volatile boolean reloginIsRefused = false;
    /**
     * Bumped once per relogin attempt, successful or not, so a thread can tell that an attempt
     * happened after its request began.
     */
    private volatile int reloginCount;

    /**
     * Cache from a "/"-relative path to its full URI, concurrent since requests may run on several
     * threads.
     */
    protected Map<String, String> uris = new ConcurrentHashMap<String, String>();

    @Inject
    protected EventBus bus;

    public BaseWsManager(boolean useCookies) {
        super(useCookies, false);
    }

    public BaseWsManager(boolean useCookies, boolean persistCookies) {
        super(useCookies, persistCookies);
    }

    /**
     * Called under this object's lock; returns true when a new session was obtained.
     */
    protected abstract boolean relogin();

    protected abstract void clearLoginState();

    protected abstract String getWsContextUri();

    public WsResponse<Void> doRequest(String path) {
        return doRequest(path, null, null, Void.class);
    }

    public <T> WsResponse<T> doRequest(String path, Class<T> clazz) {
        return doRequest(path, null, null, clazz);
    }

    public <T> WsResponse<T> doRequest(String path, Object data, Class<T> clazz) {
        return doRequest(path, data, null, clazz);
    }

    public <T> WsResponse<T> doRequest(String path, Object data, TransformPlan plan, Class<T> clazz) {
        WsRequest request = new WsRequest(path, clazz, data, plan);
        //noinspection unchecked
        return doRequest(request);
    }

    /**
     * Validates the request, resolves its URI, sends it, then picks one outcome by status: 401,
     * 500, 409, any other non-200, or 200 with a parsed value.
     */
    public <T> WsResponse<T> doRequest(WsRequest<T> request) {
        if (request == null) {
            throw new NullPointerException("request");
        }
        if (request.path == null) {
            throw new NullPointerException("request.path");
        }
        if (request.clazz == null) {
            throw new NullPointerException("request.clazz");
        }

        // A path not starting with "/" is used as a full URI; "/user" becomes getWsContextUri() +
        // "/user" and is cached on first use.
        boolean fullPath = !request.path.startsWith("/");

        String uri = fullPath ? request.path : uris.get(request.path);
        if (!fullPath && uri == null) {
            uri = getWsContextUri() + request.path;
            uris.put(request.path, uri);
        }

        WsResponse<T> res = new WsResponse<T>();

        // Snapshot taken before sending, so a relogin finished by another thread in the meantime
        // shows up as a changed count.
        int reloginsBefore = reloginCount;
        HttpUriRequest httpRequest = makeRequest(uri, request.data, request.plan);
        HttpResponse httpResponse;
        try {
            WsHttpRequest wsHttpRequest = new WsHttpRequest(httpRequest, request.httpParams, request.forceEnable);
            httpResponse = doRequest(wsHttpRequest);
        } catch (NetworkProblemsException e) {
            res.networkProblems = true;
            return res;
        }

        // forbidden
        if (httpResponse.getStatusLine().getStatusCode() == 401) {
            Logger.w(LOG_TAG, "forbidden request to " + request.path);
            // Requests that do not allow relogin, including retries, fail at once.
            if (!request.relogin) {
                res.networkProblems = true;
            }
            else {
                // Threads whose request was sent before a relogin finished read its outcome from
                // these flags. They then retry or fail without calling relogin again.
                synchronized (this) {
                    // Cleared before any retry so a second 401 on the retried request cannot start
                    // another relogin.
                    request.relogin = false;
                    if (reloginCount != reloginsBefore && reloginIsOk) {
                        res = doRequest(request);
                    } else if (reloginCount != reloginsBefore && reloginIsRefused) {
                        res.networkProblems = true;
                    } else {
                        // Neither case applies, so this thread runs the relogin itself while
                        // holding the lock.
                        reloginIsOk = false;
                        reloginIsRefused = false;
                        if (relogin()) {
                            reloginIsOk = true;
                            reloginCount++;
                            res = doRequest(request);
                        }
                        else {
                            Logger.w(LOG_TAG, "Can't relogin");
                            reloginIsRefused = true;
                            reloginCount++;
                            // A refused relogin drops the stored login state and tells listeners
                            // through a ReloginFailedEvent before failing the request.
                            clearLoginState();
                            bus.publish(new ReloginFailedEvent());
                            res.networkProblems = true;
                        }
                    }
                }
            }
        }

        // the server error
        else if (httpResponse.getStatusLine().getStatusCode() == 500) {
            try {
                // The body is read as text and each literal backslash-n sequence becomes a real
                // line break before logging and publishing.
                String error = getResponse(httpResponse, String.class).replaceAll("\\\\n", "\n");
                Logger.e(LOG_TAG, "server error. " + request.path + "\n" + error);
                bus.publishAsync(new ServerErrorEvent(error));
            } catch (NetworkProblemsException e) {
                res.networkProblems = true;
            }
            // Set even when reading the body failed, so the result may carry both flags.
            res.serverError = true;
        }

        else if (httpResponse.getStatusLine().getStatusCode() == 409) {
            Logger.w(LOG_TAG, "server returned 409 status. refused request");
            res.networkProblems = true;
        }

        // another error
        else if (httpResponse.getStatusLine().getStatusCode() != 200) {
            String error =  "server returned '" + httpResponse.getStatusLine().getStatusCode() + "' status. " + request.path;
            Logger.e(LOG_TAG, error);
            res.serverError = true;
            bus.publishAsync(new ServerErrorEvent(error));
        }

        else {
            try {
                // Only a 200 reaches parsing; a read failure turns into the network-problem flag.
                res.value = getResponse(httpResponse, request.clazz);
            } catch (NetworkProblemsException e) {
                res.networkProblems = true;
            }
        }

        return res;
    }

    /**
     * Published when relogin is refused; the protected constructor keeps creation to this package
     * and subclasses.
     */
    public static class ReloginFailedEvent {
        protected ReloginFailedEvent() {
        }
    }

    public static class ServerErrorEvent {
        private String message;

        public ServerErrorEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
