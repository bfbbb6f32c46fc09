/*
 * Runs a REST request and turns its errors into RestActionResult values instead of exceptions.
 * execute calls the subclass request with the injected RestManager. A network error, or a server
 * error of 502 or above, goes to processRestError: when the device is online, it counts the
 * problem in preferences and retries the request against each other server URL in turn, storing
 * the first one that answers. Lower server errors become results directly. Error types that are
 * neither network nor server errors are thrown as IllegalStateException.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.RestHelper;

import org.brooth.jeta.inject.Inject;

import retrofit.RetrofitError;

public abstract class SecurityRestAction<T> extends Action<RestActionResult<T>> {

    /**
     * Failover threshold: a 503 response starts failover, while a 500 response is returned as a
     * server-error result.
     */
    protected static final int SERVER_ERROR_RESPONSE_CODE = 502;
    @Inject
    protected RestManager rest;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected Application app;

    @NonNull
    public RestActionResult<T> processRestError(RestError restError) {
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Failover is tried only while a network is connected; offline, the original error is
        // returned at once.
        if (networkInfo != null && networkInfo.isConnected()) {
            Logger.INSTANCE.w("Connection established but server is unavailable. Trying other URLs.");

            // The counter grows by one for each failover round and is not reset here.
            int connectionProblemCount = prefs.getInt("CONNECTION_PROBLEM_COUNT", 0);

            prefs.edit().putInt("CONNECTION_PROBLEM_COUNT", connectionProblemCount + 1).apply();

            String[] serverUrls = RestHelper.getServerUrls();
            String endpoint = rest.getEndpoint();

            for (String serverUrl : serverUrls) {
                String formattedServerUrl = RestHelper.formatServerUri(serverUrl);
                if(StringUtils.isNotBlank(formattedServerUrl)) {
                    String newEndpoint = formattedServerUrl + "/sherbook";

                    // The URL that just failed is skipped. If every candidate fails, the
                    // RestManager keeps pointing at the last candidate tried.
                    if (!endpoint.equals(newEndpoint)) {
                        rest.setEndpoint(newEndpoint);
                        try {
                            // This calls the abstract subclass request, not the final execute, so
                            // a failing candidate cannot start another failover round.
                            RestActionResult<T> result = new RestActionResult<>(execute(rest));
                            // Stored only once the candidate has answered.
                            prefs.edit().putString("WORKING_SERVER_URI", formattedServerUrl).apply();
                            return result;
                        } catch (RestNetworkError ex) {
                            continue;
                        } catch (RestServerError ex) {
                            // A network error or a status of 502 and up moves on to the next URL.
                            // A lower status means the server answered, so the URL is stored and
                            // the error is handled normally; for example, a 404 from the second
                            // URL stores that URL and returns a server-error result.
                            if (ex.getResponseCode() >= SERVER_ERROR_RESPONSE_CODE) continue;
                            prefs.edit().putString("WORKING_SERVER_URI", formattedServerUrl).apply();
                            return processRestServerError(ex);
                        } catch (RestError error) {
                            throw new IllegalStateException(getRestErrorMessage(error));
                        }
                    }
                }
            }
        }

        // Reached when offline or when no candidate answered; the original error is wrapped, so
        // the caller sees the first failure, not those from the candidates.
        if (restError instanceof RestNetworkError) {
            return new RestActionResult<>((RestNetworkError) restError);
        } else if (restError instanceof RestServerError) {
            return new RestActionResult<>((RestServerError) restError);
        } else {
            throw new IllegalStateException(getRestErrorMessage(restError));
        }
    }

    @NonNull
    private String getRestErrorMessage(RestError restError) {
        return "unhandled rest error " + restError.getClass().getCanonicalName();
    }

    @NonNull
    public RestActionResult<T> processRestServerError(RestServerError ex) {
        // For status 432 with a Retrofit cause, the result is built from the response error body
        // instead of the exception.
        if (ex.getResponseCode() == 432
                && ex.getCause() instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) ex.getCause();
            return new RestActionResult<>(retrofitError.getBody());
        } else {
            return new RestActionResult<>(ex);
        }
    }

    public abstract T execute(RestManager rest) throws RestError;

    /**
     * Hook for 449 responses; the default does nothing, and execute ignores the returned value.
     */
    public boolean processCaptchaError() {
        return false;
    }

    @Override
    public final RestActionResult<T> execute() {
        try {
            return new RestActionResult<>(execute(rest));
        } catch (RestServerError ex) {
            // After the hook, a 449 continues into the normal handling below, where, being under
            // 502, it becomes a server-error result unless the hook throws.
            if (ex.getResponseCode() == 449) {
                processCaptchaError();
            }
            if (ex.getResponseCode() >= SERVER_ERROR_RESPONSE_CODE) {
                return processRestError(ex);
            }
            return processRestServerError(ex);
        } catch (RestNetworkError ex) {
            return processRestError(ex);
        } catch (RestError error) {
            // Any other RestError subtype is thrown as an unchecked IllegalStateException naming
            // the error class.
            throw new IllegalStateException(getRestErrorMessage(error));
        }
    }
}
