/*
 * Flexjson date factory that reads Integer JSON values as epoch milliseconds and leaves all other
 * values to DateObjectFactory, shared through a lazily created singleton.
 */
package com.telsaria.china.ws;

import flexjson.ObjectBinder;
import flexjson.ObjectFactory;
import flexjson.factories.DateObjectFactory;

import java.lang.reflect.Type;
import java.util.Date;

public class DateFactory extends DateObjectFactory {
    private static volatile DateFactory instance;
    public static ObjectFactory getInstance() {
        // Double-checked creation on the volatile field builds at most one instance across
        // threads.
        if (instance == null) {
            synchronized (DateFactory.class) {
                if (instance == null) {
                    instance = new DateFactory();
                }
            }
        }
        return instance;
    }

    public Object instantiate(ObjectBinder context, Object value, Type targetType, Class targetClass) {
        // An Integer such as 86400000 becomes the Date one day after the epoch; any other value
        // type goes to the parent.
        if (value instanceof Integer) {
            return new Date(((Integer) value).longValue());
        }
        return super.instantiate(context, value, targetType, targetClass);
    }
}
