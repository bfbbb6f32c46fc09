/*
 * Maps LoyaltyCard between JSON and local objects, keeping the server's identifier apart from the
 * local id. Deserializing parses with a Gson built from the base builder, moves the parsed id into
 * serverEntityId and then calls genarateId. Serializing writes a copy whose id is replaced by
 * serverEntityId. getInstance lazily builds one shared adapter and injects jsonManager before
 * publishing it.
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
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;

import java.lang.reflect.Type;

import org.brooth.jeta.inject.Inject;

public class LoyaltyCardTypeJsonAdapter implements JsonSerializer<LoyaltyCard>, JsonDeserializer<LoyaltyCard> {

    private static volatile LoyaltyCardTypeJsonAdapter instance;

    @Inject
    protected JsonManager jsonManager;

    public static LoyaltyCardTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (LoyaltyCardTypeJsonAdapter.class) {
                if (instance == null) {
                    LoyaltyCardTypeJsonAdapter adapter = new LoyaltyCardTypeJsonAdapter();
                    MetaHelper.inject(adapter);
                    instance = adapter;
                }
            }
        }
        return instance;
    }

    @Override
    public LoyaltyCard deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        // Parses with a fresh Gson from the base builder rather than the given context.
        // jsonManager must be a SherlockJsonManager.
        LoyaltyCard result = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().fromJson(jsonElement,
                LoyaltyCard.class);

        // Must run before genarateId is called on the same object, so the server value is saved
        // first. For example, a JSON id of 42 becomes serverEntityId 42.
        result.serverEntityId = result.id;
        result.genarateId();

        return result;
    }

    @Override
    public JsonElement serialize(LoyaltyCard value, Type type, JsonSerializationContext jsonSerializationContext) {
        // The id swap is done on a new instance built from value, so the caller's object keeps its
        // own id.
        LoyaltyCard copy = new LoyaltyCard(value);
        copy.id = copy.serverEntityId;

        // The outgoing id is the server's identifier. With serverEntityId 42, the JSON id is 42
        // whatever the local id was.
        return ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().toJsonTree(copy, type);
    }

}
