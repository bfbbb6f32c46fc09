/*
 * Adds automatic relogin to REST calls whose response says the retail or corporate session is
 * invalid or on hold. execute runs the subclass request. On such a status it takes the shared
 * relogin lock, runs the matching relogin action at most once per instance, and repeats the
 * request if relogin succeeded and the matching LOGGED_IN key is present in preferences. A failed
 * relogin logs an error, may publish a ReloginFailedMessage, and yields null. A caller that finds
 * the lock already taken also gets null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginCorporateAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginRetailAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ReloginResponse;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

public abstract class ClientRestAction<T extends BaseResponse> extends SecurityRestAction<T> {

    /* FIELDS */

    private volatile Boolean reloginSuccess;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected EventBus bus;

    /* PUBLIC CLASSES */

    public static class ReloginFailedMessage extends BaseMessage {
        public CustomerType invalidCustomerType;

        public ReloginFailedMessage(CustomerType invalidCustomerType, int code, String message) {
            super(code, message);
            this.invalidCustomerType = invalidCustomerType;
        }
    }

    /* PUBLIC METHODS */

    public abstract T execute(ClientRestManager client) throws RestError;

    @Override
    public T execute(final RestManager rest) throws RestError {
        T retVal = execute((ClientRestManager) rest);
        // A null response skips all status checks and is returned as is.
        if (retVal == null) {
            return null;
        }

        // INVALID_RETAIL_REQUEST counts as retail, and INVALID_CORPORATE_REQUEST or
        // ACCOUNT_ON_HOLD counts as corporate; any other status returns the response unchanged.
        if (isRetailOnHoldResponse(retVal) || isCorporateOnHoldResponse(retVal)) {
            // tryLock does not wait: if another thread holds the lock, this call returns null at
            // once instead of queuing behind that relogin.
            if (C.monitors.reloginLock.tryLock()) {
                try {
                    RestActionResult<ReloginResponse> reloginAction = null;
                    // Relogin runs at most once per action instance. Later executions reuse the
                    // cached result, and on those passes reloginAction stays null.
                    if (reloginSuccess == null) {
                        // Only INVALID_RETAIL_REQUEST selects the retail relogin; both corporate
                        // statuses take the else branch.
                        if (retVal.status == ResponseStatus.INVALID_RETAIL_REQUEST) {
                            reloginAction = executeAction(new ReloginRetailAction());
                        } else {
                            reloginAction = executeAction(new ReloginCorporateAction());
                        }
                        if (reloginAction.networkError != null) {
                            // A network failure during relogin is thrown to the caller instead of
                            // being stored, so reloginSuccess stays null and a later execution
                            // tries relogin again.
                            throw reloginAction.networkError;
                        }
                        // Success needs all three conditions: a successful result, a non-null
                        // value and hasProblems false.
                        reloginSuccess = reloginAction.isSuccessful() && reloginAction.value != null && !reloginAction.value.hasProblems;
                    }
                    // The retry calls execute again on the same instance with the lock still held.
                    // When a cached false result is reused, reloginAction is null, so the failure
                    // is logged but no message is published.
                    return (reloginSuccess && (isRetailReloggined(retVal) || isCorporateReloggined(retVal))) ?
                            execute((ClientRestManager) rest) : (notifyReloginFailed(reloginAction));
                } finally {
                    // Released in finally so that a relogin network error thrown above does not
                    // leave the lock held.
                    C.monitors.reloginLock.unlock();
                }
            }
            // another relogin is already in progress
            return null;
        }
        return retVal;
    }

    /* PRIVATE METHODS */

    private T notifyReloginFailed(RestActionResult<ReloginResponse> reloginAction) {
        Logger.INSTANCE.e("Relogin failed");
        // The message needs the relogin response for the rejected customer type; without it only
        // the log line is written.
        if (reloginAction != null && reloginAction.value != null) {
            bus.publish(new ReloginFailedMessage(reloginAction.value.invalidCustomerType, C.context.ACCOUNT_ON_HOLD
                    , reloginAction.value.errorMessage));
        }
        return null;
    }

    private boolean isCorporateReloggined(T retVal) {
        // Both conditions must hold; the login flag is checked by key presence only, whatever
        // value is stored.
        return prefs.contains("LOGGED_IN_CORPORATE") && isCorporateOnHoldResponse(retVal);
    }

    private boolean isRetailReloggined(T retVal) {
        return prefs.contains("LOGGED_IN_RETAIL") && isRetailOnHoldResponse(retVal);
    }

    private boolean isCorporateOnHoldResponse(T retVal) {
        return retVal.status == ResponseStatus.INVALID_CORPORATE_REQUEST
                || retVal.status == ResponseStatus.ACCOUNT_ON_HOLD;
    }

    private boolean isRetailOnHoldResponse(T retVal) {
        return retVal.status == ResponseStatus.INVALID_RETAIL_REQUEST;
    }
}
