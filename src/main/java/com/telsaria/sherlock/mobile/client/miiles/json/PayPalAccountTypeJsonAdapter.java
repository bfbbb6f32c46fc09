/*
 * Maps PayPalAccount between JSON and local objects. The JSON id carries the server's identifier,
 * which is stored locally in serverEntityId. deserialize parses with a Gson from the base builder,
 * saves the parsed id into serverEntityId and then calls genarateId. serialize writes a copy whose
 * id holds serverEntityId again. getInstance lazily builds one shared adapter and injects
 * jsonManager before publishing it.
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
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;

import java.lang.reflect.Type;

import org.brooth.jeta.inject.Inject;

public class PayPalAccountTypeJsonAdapter implements JsonSerializer<PayPalAccount>, JsonDeserializer<PayPalAccount> {

    private static volatile PayPalAccountTypeJsonAdapter instance;

    @Inject
    protected JsonManager jsonManager;

    public static PayPalAccountTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (PayPalAccountTypeJsonAdapter.class) {
                if (instance == null) {
                    PayPalAccountTypeJsonAdapter adapter = new PayPalAccountTypeJsonAdapter();
                    MetaHelper.inject(adapter);
                    instance = adapter;
                }
            }
        }
        return instance;
    }

    @Override
    public PayPalAccount deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {

        // A fresh Gson from the base builder does the parsing, not the given context. jsonManager
        // must be a SherlockJsonManager.
        PayPalAccount result = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().fromJson(jsonElement,
                PayPalAccount.class);

        // Saving the parsed id has to come before genarateId, which is called on the same object.
        // A JSON id of 7, for example, is kept as serverEntityId 7.
        result.serverEntityId = result.id;
        result.genarateId();

        return result;
    }

    @Override
    public JsonElement serialize(PayPalAccount value, Type type, JsonSerializationContext jsonSerializationContext) {
        // The id is changed on a new PayPalAccount built from value, so the caller's object keeps
        // its own id.
        PayPalAccount copy = new PayPalAccount(value);
        copy.id = copy.serverEntityId;

        // The JSON id written is the server's identifier taken from serverEntityId.
        return ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().toJsonTree(copy, type);
    }
}
