/*
 * Gson adapter that writes and reads java.util.Date as a day/month/year string with 24-hour time,
 * in the default time zone. One shared instance holds a single SimpleDateFormat. Because that
 * class is not thread-safe, both methods are synchronized on the instance.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ChatDateTypeJsonAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static volatile ChatDateTypeJsonAdapter instance;

    /**
     * Lazy double-checked singleton; no injection step is needed because the adapter has no
     * injected fields.
     */
    public static ChatDateTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (ChatDateTypeJsonAdapter.class) {
                if (instance == null) {
                    instance = new ChatDateTypeJsonAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * The locale is fixed when the instance is created. The time zone is reset on every call, so a
     * later change of the default zone takes effect.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

    @Override
    public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        timeFormat.setTimeZone(TimeZone.getDefault());
        return new JsonPrimitive(timeFormat.format(src));
    }

    @Override
    public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        timeFormat.setTimeZone(TimeZone.getDefault());
        // An unparsable string is rethrown as JsonParseException, so Gson reports it like any
        // other parse error.
        try {
            return timeFormat.parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
