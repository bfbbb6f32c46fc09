/*
 * Carries one analytics event: a Name from a fixed set plus an optional map of parameters. Each
 * Name keeps a text label that getAfName returns.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics;

import java.util.Map;

public class AnalyticsEvent {

    private Name name;
    /**
     * Stays null until setAfParameters is called, so readers of getAfParameters must handle a
     * missing map.
     */
    private Map<String, Object> afParameters = null;

    public enum Name {
        SERVICE_NOT_AVAILABLE("unavailable_location"),
        HOME_ADDRESS_ADDED("home address added"),
        WORK_ADDRESS_ADDED("work address added"),
        SHARE_APP("share"),
        CAB_REQUESTED("cab requested"),
        CANCEL_BOOKING("cab cancelled"),
        PAYMENT_DETAILS_ADDED("payment details added");

        /**
         * Final and set once in the constructor, so each constant's label never changes at
         * runtime.
         */
        private final String afName;

        Name(String afName) {
            this.afName = afName;
        }

        public String getAfName() {
            return afName;
        }

    }

    public AnalyticsEvent(Name name) {
        this.name = name;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public Map<String, Object> getAfParameters() {
        return afParameters;
    }

    public void setAfParameters(Map<String, Object> afParameters) {
        this.afParameters = afParameters;
    }
}
