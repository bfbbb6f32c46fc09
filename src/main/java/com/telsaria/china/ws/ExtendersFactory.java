/*
 * Flexjson factory that swaps the declared target class for the class the ExtendersProvider maps
 * it to, then binds the JSON value into a bean of that class through BeanObjectFactory. The
 * instance is a lazily created singleton made with new, so its extendersProvider field is only set
 * once something injects that instance.
 */
package com.telsaria.china.ws;

import com.google.inject.Inject;
import com.telsaria.china.app.ExtendersProvider;

import flexjson.ObjectBinder;
import flexjson.ObjectFactory;
import flexjson.factories.BeanObjectFactory;

import java.lang.reflect.Type;

public class ExtendersFactory extends ChinaFactory {
    private static volatile ExtendersFactory instance;

    @Inject
    private ExtendersProvider extendersProvider;

    public static ObjectFactory getInstance() {
        if (instance == null) {
            synchronized (ExtendersFactory.class) {
                if (instance == null) {
                    instance = new ExtendersFactory();
                }
            }
        }
        return instance;
    }

    public Object instantiate(ObjectBinder context, Object value, Type targetType, Class targetClass) {
        // The mapped class replaces targetClass, and its generic superclass is passed as the
        // target type for binding.
        final Class extClass = extendersProvider.get(targetClass);
        final BeanObjectFactory beanObjectFactory = new BeanObjectFactory();
        return beanObjectFactory.instantiate(context, value, extClass.getGenericSuperclass(), extClass);
    }
}
