/*
 * Holds client-side analytics state and decides whether events may be sent. App opens are counted
 * in SharedPreferences, address requests are counted in memory up to a cap, and canSendEvent gates
 * two events: payment details added, which is allowed once per hashed user identity, and service
 * not available, which is allowed once per instance and only before the address limit is hit. The
 * constructor must fill logger and prefs before any method runs, because every method reads one of
 * them.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics;

import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

public class AnalyticsHelper {

    /**
     * Counting stops at MAX_ADDRESS_REQUESTS + 1, which is 3, and the limit counts as reached only
     * at exactly that value.
     */
    private static final byte MAX_ADDRESS_REQUESTS = 2;

    /**
     * Both fields live in memory only, so they reset whenever a new AnalyticsHelper is created,
     * unlike the preference-backed values.
     */
    private boolean isUnavailableLocationEventSent = false;
    private int addressRequestCounter;

    protected Logger logger;

    protected SharedPreferences prefs;

    public AnalyticsHelper() {
        MetaHelper.createLoggers(this);
        MetaHelper.inject(this);
    }

    public void appOpen() {
        // Read, increment and write of APP_OPEN_COUNTER; with no stored value it starts from 0, so
        // the first open stores 1.
        int last = prefs.getInt("APP_OPEN_COUNTER", 0);
        last++;
        prefs.edit().putInt("APP_OPEN_COUNTER", last).apply();
    }

    public void addressRequested() {
        // Trace: three calls take the counter 0→1→2→3; after that 3 <= 2 fails, so later calls
        // neither increment nor log.
        if(addressRequestCounter <= MAX_ADDRESS_REQUESTS) {
            addressRequestCounter++;
            logger.d("addressRequestCounter: " + addressRequestCounter);
        }
    }

    public boolean addressRequestsLimitReached() {
        // True once addressRequested has been called at least three times, because the counter
        // then stays fixed at 3.
        return addressRequestCounter == MAX_ADDRESS_REQUESTS + 1;
    }

    private CustomerType getCurrentCustomerType() {
        // With no stored customer type, the id of ANONYMOUS is used as the default.
        return CustomerType.getById(prefs.getString("CURRENT_CUSTOMER_TYPE",
                CustomerType.ANONYMOUS.getId()));
    }

    private int getUserIdByCustomerType(CustomerType customerType) {
        // The identity is a String hashCode, not a stored id: RETAIL hashes the phone number, and
        // any other type hashes account number, PIN and name joined together. Different strings
        // can share a hash.
        if (customerType == CustomerType.RETAIL) {
            return prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", "").hashCode();
        } else {
            return (prefs.getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", "")
                    + prefs.getString("PRIORITY_ACCOUNT_ACCOUNT_PIN", "")
                    + prefs.getString("PRIORITY_ACCOUNT_NAME", "")).hashCode();
        }
    }

    public void paymentDetailsAddedEventSent() {
        CustomerType customerType = getCurrentCustomerType();
        String key = "LAST_INDIVIDUAL_ADDING_PAYMENT_TYPE_DETAILS";

        // Any type other than RETAIL, ANONYMOUS included, is recorded under the corporate key.
        if (customerType != CustomerType.RETAIL) {
            key = "LAST_CORPORATE_ADDING_PAYMENT_TYPE_DETAILS";
        }

        prefs.edit().putInt(key, getUserIdByCustomerType(customerType)).apply();
    }

    public boolean canSendEvent(AnalyticsEvent.Name name) {
        // Only these two names are gated; any other event is always allowed.
        switch (name) {
            case PAYMENT_DETAILS_ADDED:
                return canSandPaymentDetailsAddedEvent();
            case SERVICE_NOT_AVAILABLE:
                return canSandUnavailableLocationEvent();
            default:
                return true;
        }
    }

    public boolean canSandPaymentDetailsAddedEvent() {
        CustomerType currentCustomerType = getCurrentCustomerType();
        int currentUserId = getUserIdByCustomerType(currentCustomerType);
        // Stays 0 when no id is stored, or when the type is neither RETAIL nor CORPORATE. Such
        // types are written to the corporate key but never read back here, so they are always
        // compared against 0.
        int lastId = 0;

        switch (currentCustomerType) {
            case RETAIL: {
                if (prefs.contains("LAST_INDIVIDUAL_ADDING_PAYMENT_TYPE_DETAILS")) {
                    lastId = prefs.getInt("LAST_INDIVIDUAL_ADDING_PAYMENT_TYPE_DETAILS", 0);
                }
                break;
            }
            case CORPORATE: {
                if (prefs.contains("LAST_CORPORATE_ADDING_PAYMENT_TYPE_DETAILS")) {
                    lastId = prefs.getInt("LAST_CORPORATE_ADDING_PAYMENT_TYPE_DETAILS", 0);
                }
                break;
            }
        }

        // Sending is allowed when the current hash differs from the last one recorded. After
        // paymentDetailsAddedEventSent stores a retail user's hash, that user is blocked until the
        // stored phone changes. An identity whose hash is 0 is treated as already sent when
        // nothing is stored.
        return currentUserId != lastId;

    }

    private boolean canSandUnavailableLocationEvent() {
        // Both conditions must hold: the event has not been sent by this instance, and fewer than
        // three address requests have been counted.
        return !isUnavailableLocationEventSent && !addressRequestsLimitReached();
    }

    public void unavailableLocationEventSent(){
        // Callers must call this after sending; otherwise canSendEvent keeps allowing the
        // unavailable-location event.
        isUnavailableLocationEventSent = true;
    }
}
