/*
 * Lazily created singleton flexjson factory that turns a JSON string back into a UUID; WsManager
 * registers it for UUID.class when configuring deserializers.
 */
package com.telsaria.china.ws;

import flexjson.ObjectBinder;
import flexjson.ObjectFactory;

import java.lang.reflect.Type;
import java.util.UUID;

public class UuidFactory implements ObjectFactory {

    private volatile static UuidFactory instance;

    public static ObjectFactory getInstance() {
        if (instance == null) {
            synchronized (UuidFactory.class) {
                if (instance == null) {
                    instance = new UuidFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public Object instantiate(ObjectBinder context, Object value, Type targetType, Class targetClass) {
        // A value that is not a String fails the cast, and a badly formed string makes
        // UUID.fromString throw IllegalArgumentException.
        return UUID.fromString((String) value);

    }
}
