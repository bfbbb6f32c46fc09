/*
 * Flexjson factory that turns a JSON id into an IdEnum constant: it asks the ExtendersProvider for
 * the enum class mapped to the declared target, then looks the id up with IdEnumUtils. Like the
 * other factories it is a lazily created singleton whose extendersProvider must be injected before
 * instantiate runs.
 */
package com.telsaria.china.ws;

import com.google.inject.Inject;
import com.telsaria.china.IdEnum;
import com.telsaria.china.app.ExtendersProvider;
import com.telsaria.china.utils.IdEnumUtils;

import flexjson.JsonNumber;
import flexjson.ObjectBinder;
import flexjson.ObjectFactory;

import java.lang.reflect.Type;

public class IdEnumFactory extends ChinaFactory {
    private static volatile IdEnumFactory instance;

    @Inject
    private ExtendersProvider extendersProvider;

    public static ObjectFactory getInstance() {
        if (instance == null) {
            synchronized (IdEnumFactory.class) {
                if (instance == null) {
                    instance = new IdEnumFactory();
                }
            }
        }
        return instance;
    }

    public Object instantiate(ObjectBinder context, Object value, Type targetType, Class targetClass) {
        final Class<? extends IdEnum> extClass = extendersProvider.get(targetClass);
        // A JSON number becomes an int id, so 5 is looked up as Integer 5; any other value uses
        // its toString, so a string "5" stays the String "5".
        final Object idObj = value instanceof JsonNumber ? ((JsonNumber) value).intValue() : value.toString();
        return IdEnumUtils.getById(extClass, idObj);
    }
}
