package com.telsaria.china.gcm;

import com.telsaria.china.IdEnum;

import org.brooth.jeta.inject.Producer;

/**
 * A kind of push message: its id (the "type" of the push data) and the class its payload is read
 * into (null or String: the raw payload). The app produces its own implementation in its scope.
 */
@Producer
public interface GcmMessageType extends IdEnum<String> {

    Class<?> getPayloadClass();

    GcmMessageType getType();
}
