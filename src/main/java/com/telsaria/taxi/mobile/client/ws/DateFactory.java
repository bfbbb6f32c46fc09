/*
 * Turns date strings from web-service replies back into Date objects for ClientWsManager, using
 * the same day/month/year hour:minute pattern that DateTransformer writes. One lazily created
 * instance is shared through double-checked locking on a volatile field.
 */
package com.telsaria.taxi.mobile.client.ws;

import flexjson.ObjectBinder;
import flexjson.ObjectFactory;
import flexjson.factories.DateObjectFactory;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.TimeZone;

public class DateFactory extends DateObjectFactory {

    private static volatile DateFactory instance;

    public static ObjectFactory getInstance() {
        if (instance == null) {
            synchronized (DateFactory.class) {
                if (instance == null) {
                    instance = new DateFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public Object instantiate(ObjectBinder context, Object value, Type targetType, Class targetClass) {
        try {
            // A new DateTransformer is built on each call, so its formatter is never shared
            // between threads and needs no lock here. Parsing uses the default time zone current
            // at that moment.
            DateTransformer transformer = new DateTransformer();
            transformer.format.setTimeZone(TimeZone.getDefault());
            return transformer.format.parse((String) value);
        } catch (ParseException e) {
            // Text that does not match the pattern surfaces as an unchecked RuntimeException
            // wrapping the ParseException; a value that is not a String fails the cast instead.
            throw new RuntimeException(e);
        }
    }
}
