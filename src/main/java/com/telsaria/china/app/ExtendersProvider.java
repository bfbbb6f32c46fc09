/*
 * A process-wide registry that maps a base class to a substitute subclass. getInstance creates the
 * registered subclass when one was added, and the class itself otherwise. The map is synchronized,
 * and getAll returns that same live map.
 */
package com.telsaria.china.app;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtendersProvider {

    private static final String LOG_TAG = ExtendersProvider.class.getSimpleName();

    /**
     * Created once at class load. The private constructor keeps this the only instance.
     */
    private static ExtendersProvider instance = new ExtendersProvider();

    private Map<Class<?>, Class<?>> extenders;

    private ExtendersProvider() {
        extenders = Collections.synchronizedMap(new HashMap<Class<?>, Class<?>>());
    }

    public static ExtendersProvider getExtendersProviderInstance() {
        return instance;
    }

    public <T> void add(Class<T> clazz, Class<? extends T> extClazz) {
        Log.d(LOG_TAG, "add extender " + clazz + " -> " + extClazz);
        extenders.put(clazz, extClazz);
    }

    @SuppressWarnings("unchecked")
    public <T> Class<? extends T> get(Class<T> clazz) {
        // An unregistered class maps to itself. Adding the same key again replaces the earlier
        // subclass.
        return (Class<? extends T>)(extenders.containsKey(clazz) ? extenders.get(clazz) : clazz);
    }

    public Map<Class<?>, Class<?>> getAll() {
        return extenders;
    }

    /**
     * Needs an accessible no-argument constructor. Reflection failures are rethrown as unchecked
     * RuntimeException.
     */
    public <T> T getInstance(Class<T> clazz) {
        try {
            return get(clazz).newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
