/*
 * Maps Reference between JSON and local objects, where the JSON id is the server's identifier and
 * is kept locally in serverEntityId. Deserializing parses with a Gson from the base builder, moves
 * id into serverEntityId and then calls genarateId. Serializing writes a copy with id set back to
 * serverEntityId. getInstance lazily creates one shared adapter with jsonManager injected before
 * it is published.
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
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;

import java.lang.reflect.Type;

import org.brooth.jeta.inject.Inject;

public class ReferenceTypeJsonAdapter implements JsonSerializer<Reference>, JsonDeserializer<Reference> {

    private static volatile ReferenceTypeJsonAdapter instance;

    @Inject
    protected JsonManager jsonManager;

    public static ReferenceTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (ReferenceTypeJsonAdapter.class) {
                if (instance == null) {
                    ReferenceTypeJsonAdapter adapter = new ReferenceTypeJsonAdapter();
                    MetaHelper.inject(adapter);
                    instance = adapter;
                }
            }
        }
        return instance;
    }

    @Override
    public Reference deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        // Parses with a fresh Gson from the base builder rather than the given context.
        // jsonManager must be a SherlockJsonManager.
        Reference result = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().fromJson(jsonElement, Reference.class);
        // Done before genarateId is called on the same object, so the server's value is captured
        // first. A JSON id of 15, for example, becomes serverEntityId 15.
        result.serverEntityId = result.id;
        result.genarateId();

        return result;
    }

    @Override
    public JsonElement serialize(Reference value, Type type, JsonSerializationContext jsonSerializationContext) {
        // The swap is applied to a new Reference built from value, leaving the caller's id as it
        // was.
        Reference copy = new Reference(value);
        copy.id = copy.serverEntityId;
        // The JSON id written is serverEntityId, and the declared type decides which fields Gson
        // emits.
        return ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().toJsonTree(copy, type);
    }

}
