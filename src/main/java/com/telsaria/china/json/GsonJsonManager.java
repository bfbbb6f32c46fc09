package com.telsaria.china.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telsaria.china.IdEnum;

import java.lang.reflect.Type;

import org.brooth.jeta.inject.Producer;

/**
 * JsonManager on Gson. Subclasses add their type adapters in {@link #getGsonBuilder()}; the Gson
 * built from it is kept for the later calls.
 */
@Producer
public class GsonJsonManager implements JsonManager {

    private volatile Gson gson;

    /**
     * The base: every IdEnum goes on the wire as its id.
     */
    protected GsonBuilder getGsonBuilder() {
        return new GsonBuilder().registerTypeHierarchyAdapter(IdEnum.class, new IdEnumAdapter());
    }

    private static class IdEnumAdapter implements JsonSerializer<IdEnum<?>>, JsonDeserializer<IdEnum<?>> {
        @Override
        public JsonElement serialize(IdEnum<?> src, Type typeOfSrc, JsonSerializationContext context) {
            return context.serialize(src.getId());
        }

        @Override
        public IdEnum<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            for (Object constant : ((Class<?>) typeOfT).getEnumConstants()) {
                if (json.getAsString().equals(String.valueOf(((IdEnum<?>) constant).getId())))
                    return (IdEnum<?>) constant;
            }
            return null;
        }
    }

    protected Gson getGson() {
        if (gson == null) {
            synchronized (this) {
                if (gson == null) gson = getGsonBuilder().create();
            }
        }
        return gson;
    }

    @Override
    public String serialize(Object object) {
        return getGson().toJson(object);
    }

    @Override
    public String serialize(Object object, SerializeExclusionPlan plan) {
        return getGsonBuilder().addSerializationExclusionStrategy(plan).create().toJson(object);
    }

    @Override
    public <T> T deserialize(String json, Type type) {
        return getGson().fromJson(json, type);
    }
}
