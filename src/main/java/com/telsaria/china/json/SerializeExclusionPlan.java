package com.telsaria.china.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The fields to leave out of one serialization, named per class. A field is left out when it is
 * declared in the named class or in a subclass of it.
 */
public class SerializeExclusionPlan implements ExclusionStrategy {

    private final Map<Class<?>, Set<String>> excluded = new HashMap<>();

    public SerializeExclusionPlan exclude(Class<?> c, String... fields) {
        Set<String> names = excluded.get(c);
        if (names == null) excluded.put(c, names = new HashSet<>());
        for (String field : fields) names.add(field);
        return this;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        for (Map.Entry<Class<?>, Set<String>> entry : excluded.entrySet()) {
            if (entry.getKey().isAssignableFrom(f.getDeclaringClass()) && entry.getValue().contains(f.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
