package com.telsaria.china.json;

import java.lang.reflect.Type;

/**
 * Turns objects into JSON and back.
 */
public interface JsonManager {

    String serialize(Object object);

    /**
     * Leaves out the fields that the plan excludes.
     */
    String serialize(Object object, SerializeExclusionPlan plan);

    <T> T deserialize(String json, Type type);
}
