/*
 * Parses chat messages with the base Gson builder plus ChatDateTypeJsonAdapter for Date fields,
 * then copies timestamp into timestampLocal. getInstance creates one instance lazily and injects
 * jsonManager before publishing it.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;

import java.lang.reflect.Type;
import java.util.Date;

import org.brooth.jeta.inject.Inject;

public class ChatMessageTypeDeserializer implements JsonDeserializer<ChatMessage> {

    private static volatile ChatMessageTypeDeserializer instance;

    @Inject
    protected JsonManager jsonManager;

    public static ChatMessageTypeDeserializer getInstance() {
        if (instance == null) {
            synchronized (ChatMessageTypeDeserializer.class) {
                if (instance == null) {
                    ChatMessageTypeDeserializer adapter = new ChatMessageTypeDeserializer();
                    MetaHelper.inject(adapter);
                    instance = adapter;
                }
            }
        }
        return instance;
    }

    @Override
    public ChatMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The chat date adapter is registered on the builder before create is called, so Date
        // fields in the message, timestamp included, are read with the chat date pattern.
        GsonBuilder gsonBuilder = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, ChatDateTypeJsonAdapter.getInstance());
        ChatMessage mess = gsonBuilder.create().fromJson(json, ChatMessage.class);
        // After this assignment both fields refer to the same Date object.
        mess.timestampLocal = mess.timestamp;
        return mess;
    }
}
