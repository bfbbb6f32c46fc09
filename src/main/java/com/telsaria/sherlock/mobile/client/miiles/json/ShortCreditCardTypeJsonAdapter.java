/*
 * Converts ShortCreditCard entities to and from server JSON for Gson by swapping between the
 * server id and a local id. deserialize parses with the base Gson builder, stores the parsed id as
 * serverEntityId and then generates a local id. serialize copies the card and puts serverEntityId
 * back into id before writing. getInstance creates one injected instance lazily with
 * double-checked locking.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;

import java.lang.reflect.Type;

import org.brooth.jeta.inject.Inject;

public class ShortCreditCardTypeJsonAdapter implements JsonSerializer<ShortCreditCard>, JsonDeserializer<ShortCreditCard>
{

@Inject
protected JsonManager jsonManager;

private static volatile ShortCreditCardTypeJsonAdapter instance = null;

public static ShortCreditCardTypeJsonAdapter getInstance()
{
    if (instance == null)
    {
        synchronized (ShortCreditCardTypeJsonAdapter.class)
        {
            if (instance == null)
            {
                ShortCreditCardTypeJsonAdapter adapter = new ShortCreditCardTypeJsonAdapter();
                MetaHelper.inject(adapter);
                instance = adapter;
            }
        }
    }
    return instance;
}

@Override
public ShortCreditCard deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
{
    ShortCreditCard newCard = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().fromJson(json, ShortCreditCard.class);
    // Must run before genarateId, so the id read from JSON lands in serverEntityId whatever
    // genarateId does to id.
    newCard.serverEntityId = newCard.id;
    newCard.genarateId();
    return newCard;
}

@Override
public JsonElement serialize(ShortCreditCard src, Type typeOfSrc, JsonSerializationContext context)
{
    ShortCreditCard clCard = new ShortCreditCard(src);
    clCard.id = clCard.serverEntityId;
    // The base builder has no ShortCreditCard adapter, so writing does not call serialize again.
    Gson gson = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create();
    return gson.toJsonTree(clCard, typeOfSrc);
}
}
