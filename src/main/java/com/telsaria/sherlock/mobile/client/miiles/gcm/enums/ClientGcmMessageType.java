/*
 * Push message kinds of the client, implemented as a GcmMessageType. Each constant carries an id
 * string equal to its name and a payload class, which is ExtendedGcmMessage for all three. The
 * @Producer annotation ties the enum to a producer in the ClientAppScope metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.gcm.enums;

import com.telsaria.china.gcm.GcmMessageType;
import com.telsaria.sherlock.mobile.client.miiles.gcm.ExtendedGcmMessage;

import org.brooth.jeta.inject.Producer;

@Producer
public enum ClientGcmMessageType implements GcmMessageType {
    STATUS_CHANGED("STATUS_CHANGED", ExtendedGcmMessage.class),
    BONUS_PROGRAM("BONUS_PROGRAM", ExtendedGcmMessage.class),
    DRIVER_TO_CLIENT_CHAT("DRIVER_TO_CLIENT_CHAT", ExtendedGcmMessage.class);

    private String id;
    private Class<?> payloadClass;

    ClientGcmMessageType(String id, Class<?> payloadClass) {
        this.id = id;
        this.payloadClass = payloadClass;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Class<?> getPayloadClass() {
        return payloadClass;
    }

    /**
     * Returns the constant itself, so the interface's type accessor yields the concrete enum
     * value.
     */
    @Override
    public ClientGcmMessageType getType() {
        return this;
    }
}
