/*
 * Gson adapter that keeps an Airline's server id in serverEntityId. Deserializing parses with the
 * manager's base builder, copies the parsed id into serverEntityId and then calls genarateId.
 * Serializing builds a copy, moves serverEntityId back into the copy's id and writes that copy, so
 * the caller's object keeps its own id. The single instance is created lazily, and
 * MetaHelper.inject fills it before it is published.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Airline;

import java.lang.reflect.Type;

import org.brooth.jeta.inject.Inject;

public class AirlineTypeJsonAdapter implements JsonSerializer<Airline>, JsonDeserializer<Airline> {

    private static volatile AirlineTypeJsonAdapter instance;

    @Inject
    protected JsonManager jsonManager;

    /**
     * Double-checked locking on the volatile field. Injection runs before the assignment, so no
     * thread can see an instance whose jsonManager is still unset.
     */
    public static AirlineTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (AirlineTypeJsonAdapter.class) {
                if (instance == null) {
                    AirlineTypeJsonAdapter adapter = new AirlineTypeJsonAdapter();
                    MetaHelper.inject(adapter);
                    instance = adapter;
                }
            }
        }
        return instance;
    }

    @Override
    public Airline deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The cast requires the injected manager to be a SherlockJsonManager; any other
        // JsonManager throws ClassCastException here.
        Airline entity = ((SherlockJsonManager) jsonManager)
                .getBaseGsonBuilder().create().fromJson(json, Airline.class);
        entity.serverEntityId = entity.id;
        entity.genarateId();
        return entity;
    }

    @Override
    public JsonElement serialize(Airline src, Type typeOfSrc, JsonSerializationContext context) {
        final Airline copy = new Airline(src);
        copy.id = copy.serverEntityId;
        return ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().toJsonTree(copy, typeOfSrc);
    }
}
