/*
 * Converts java.util.Date values to and from JSON strings in the pattern dd/MM/yyyy HH:mm, using
 * the default locale and the JVM default time zone in effect at each call. getInstance lazily
 * creates one shared adapter. serialize and deserialize both use the single SimpleDateFormat held
 * in format, and are synchronized because that formatter keeps mutable state between calls.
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

public class DateTypeJsonAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * volatile, so the double-checked read in getInstance sees a fully constructed adapter.
     */
    private static volatile DateTypeJsonAdapter instance;

    public final SimpleDateFormat format;

    public static DateTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (DateTypeJsonAdapter.class) {
                if (instance == null) {
                    instance = new DateTypeJsonAdapter();
                }
            }
        }
        return instance;
    }

    public DateTypeJsonAdapter() {
        // The minute is the finest unit in this pattern. Seconds and milliseconds are dropped on
        // output, so a round trip truncates a date to the start of its minute.
        format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
    }

    @Override
    public synchronized JsonElement serialize(Date value, Type type, JsonSerializationContext jsonSerializationContext) {
        // Reset before every use, so a change to the default time zone after construction is
        // honoured.
        format.setTimeZone(TimeZone.getDefault());
        return new JsonPrimitive(format.format(value));
    }

    @Override
    public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        format.setTimeZone(TimeZone.getDefault());
        try {
            return format.parse(jsonElement.getAsString());
        } catch (ParseException e) {
            // A string that does not fit the pattern reaches Gson as a JsonParseException, with
            // the ParseException as its cause.
            throw new JsonParseException(e);
        }
    }
}
