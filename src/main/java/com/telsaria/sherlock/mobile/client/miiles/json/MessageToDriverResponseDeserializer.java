/*
 * Parses MessageToDriverResponse JSON so that its Date fields are read through
 * ChatDateTypeJsonAdapter. getInstance lazily creates one shared deserializer and injects
 * jsonManager before publishing it. Each deserialize call builds its own Gson from the
 * SherlockJsonManager base builder, with the chat Date adapter registered on it.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverResponse;

import java.lang.reflect.Type;
import java.util.Date;

import org.brooth.jeta.inject.Inject;

public class MessageToDriverResponseDeserializer implements JsonDeserializer<MessageToDriverResponse> {

    private static volatile MessageToDriverResponseDeserializer instance;

    @Inject
    protected JsonManager jsonManager;

    public static MessageToDriverResponseDeserializer getInstance() {
        if (instance == null) {
            synchronized (MessageToDriverResponseDeserializer.class) {
                if (instance == null) {
                    MessageToDriverResponseDeserializer adapter = new MessageToDriverResponseDeserializer();
                    // Injection completes before the object is stored in instance, so no caller
                    // sees it with jsonManager unset.
                    MetaHelper.inject(adapter);
                    instance = adapter;
                }
            }
        }
        return instance;
    }

    @Override
    public MessageToDriverResponse deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        // jsonManager must be a SherlockJsonManager, or this cast throws ClassCastException.
        GsonBuilder builder = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder();
        builder.registerTypeAdapter(Date.class, ChatDateTypeJsonAdapter.getInstance());
        // Always parses into MessageToDriverResponse.class, ignoring the type argument. A JSON
        // null produces null, and the passed-in context is not used.
        return builder.create().fromJson(json, MessageToDriverResponse.class);
    }

}
