/*
 * Holds the string constants used as AppsFlyer event names, parameter keys and parameter values.
 * Callers pass a Name value to AFManager.sendEvent, and Parameter keys with their nested values in
 * its parameter map.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer;

public class AFEvent {

    /**
     * These strings are sent to AppsFlyer exactly as written. AFHelper.canSendEvent switches on
     * them, so editing a value changes both what is reported and what is gated.
     */
    public interface Name {
        String SIGN_UP = "sign up";
        String INDIVIDUAL_SIGH_IN = "individual sigh in";
        String CORPORATE_SIGH_IN = "corporate sign in";
        String BOOKING_DONE = "booking_done";
        String REGISTRATION_DROP = "registration_drop";
        String LOGIN_DROP = "login_drop";
        String CREDIT_CARD_DROP = "credit_card_drop";
        String BOOKING_CONFIRMED = "booking_confirmed";
        String BOOKING_NOT_CONFIRMED = "booking_not_confirmed";
        String CAB_REQUESTED = "cab requested";
        String CAB_CANCELED = "cab cancelled";
        String PAYMENT_DETAILS_ADDED = "payment details added";
        String HOME_ADDRESS_ADDED = "home address added";
        String WORK_ADDRESS_ADDED = "work address added";
        String FIRST_TIME_RIDE_COMPLETED = "first time ride completed";
        String ADDITIONAL_RIDE_COMPLETED = "additional ride completed";
        String UNAVAILABLE_LOCATION = "unavailable_location";
        String SHARE_APP = "share";
        /**
         * This is the only name AFHelper.canSendEvent gates. It is allowed only while the stored
         * open counter equals 3.
         */
        String APP_OPENS_THIRD_TIMES = "app opens 3+";
    }

    /**
     * Keys for the parameters map of AFManager.sendEvent. The nested interfaces list the values
     * used with SIGN_IN_TYPE, RIDE_TYPE and CURRENCY.
     */
    public interface Parameter {
        String SIGN_IN_TYPE = "af_signin_type";
        String RIDE_TYPE = "af_ride_type";
        String CURRENCY = "af_currency";
        String REVENUE = "af_revenue";

        interface SignInType {
            String INDIVIDUAL = "individual";
            String CORPORATE = "corporate";
        }

        interface RideType {
            String NOW = "now";
            String PREBOOK = "prebook";
        }

        /**
         * ISO 4217 currency codes, paired with REVENUE in a parameter map.
         */
        interface Currency {
            String EUR = "EUR";
            String RON = "RON";
        }
    }
}
