package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

/**
 * Enum describing the status of receiving an ETA. Valid states are <code>LOADING</code>,<code>UNDEFINED</code>,<code>PREBOOK</code>,<code>UNAVAILABLE</code>,<code>LOADED</code>.
 */
public enum DelayState {

    /**
     * A request to get the eta to the specified address is being executed.
     */
    LOADING,
    /**
     * No request has been made to get the eta to the specified address.
     */
    UNDEFINED,
    /**
     * A booking can only be made for this address.
     */
    PREBOOK,
    /**
     * Address is unavailable.
     */
    UNAVAILABLE,
    /**
     * The answer to the eta query has been received.
     */
    LOADED;

    /**
     * True once an answer has arrived, whether usable or not: LOADED, PREBOOK or UNAVAILABLE.
     * LOADING, UNDEFINED and null give false.
     */
    public static boolean isDelayReceivedState(DelayState state) {
        return state == LOADED || state == PREBOOK || state == UNAVAILABLE;
    }
}
