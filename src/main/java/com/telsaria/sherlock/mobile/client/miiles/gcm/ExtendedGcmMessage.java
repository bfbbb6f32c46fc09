/*
 * Adds the full text, a message type string and a driver phone number to the base push payload.
 */
package com.telsaria.sherlock.mobile.client.miiles.gcm;

public class ExtendedGcmMessage extends BaseClientGcmMessage {

    public String fullText;
    public String messageType;
    public String driverPhoneNumber;
}
