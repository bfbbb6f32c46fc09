/*
 * Serializes MessageToDriverRequest objects so that Date fields are written through
 * ChatDateTypeJsonAdapter. getInstance lazily creates one shared serializer and injects
 * jsonManager into it before storing it. Each serialize call then builds a separate Gson from the
 * SherlockJsonManager base builder.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverRequest;

import java.lang.reflect.Type;
import java.util.Date;

import org.brooth.jeta.inject.Inject;

public class MessageToDriverRequestSerializer implements JsonSerializer<MessageToDriverRequest> {

    private static volatile MessageToDriverRequestSerializer instance;

    @Inject
    protected JsonManager jsonManager;

    public static MessageToDriverRequestSerializer getInstance() {
        if (instance == null) {
            synchronized (MessageToDriverRequestSerializer.class) {
                if (instance == null) {
                    MessageToDriverRequestSerializer adapter = new MessageToDriverRequestSerializer();
                    // The serializer is injected before it becomes visible through instance, so
                    // callers never see it with jsonManager unset.
                    MetaHelper.inject(adapter);
                    instance = adapter;
                }
            }
        }
        return instance;
    }

    @Override
    public JsonElement serialize(MessageToDriverRequest value, Type type, JsonSerializationContext jsonSerializationContext) {
        GsonBuilder builder = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder();
        // Overrides Date handling only for the Gson built in this call; every other type keeps the
        // base builder's settings.
        builder.registerTypeAdapter(Date.class, ChatDateTypeJsonAdapter.getInstance());
        // A fresh Gson is created for each request, and the jsonSerializationContext argument is
        // ignored.
        return builder.create().toJsonTree(value, type);
    }

}
