/*
 * Converts Retrofit request and response bodies to and from JSON through the injected JsonManager,
 * and logs each body with personal-data fields masked by JsonMasker. Incoming bodies are read as
 * UTF-8 text. A class type that has a meta producer is swapped for the producer's entity class
 * before deserializing. Outgoing objects are serialized, with the optional exclusion plan, unless
 * they are already a JsonString, and are sent as UTF-8 application/json bytes.
 */
package com.telsaria.china.rest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.io.CharStreams;
import com.google.gson.reflect.TypeToken;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.json.SerializeExclusionPlan;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.MetaProducer;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter backed by {@link JsonManager}.
 */
public class JsonManagerConverter implements Converter {

    /**
     * When null, toBody uses the serialize overload without a plan.
     */
    @Nullable
    protected SerializeExclusionPlan plan;

    public JsonManagerConverter() {
        // The plan constructor calls this one first, so injection has always happened before plan
        // is set.
        MetaHelper.inject(this);
    }

    @Inject
    protected JsonManager jsonManager;

    /**
     * @param plan set rules how to serialize data access objects.
     */
    public JsonManagerConverter(@Nullable SerializeExclusionPlan plan) {
        this();
        this.plan = plan;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            if (type instanceof Class) {
                // Only raw Class types are looked up, so a parameterized type such as List<Foo>
                // goes straight to deserialize. A producer registered for an interface lets the
                // JSON be built as the concrete class it produces.
                MetaProducer metaProducer = MetaHelper.appMetaScope().getMetaProducer((Class) type);
                if (metaProducer != null) {
                    // deserialize into the class produced by the meta producer
                    type = metaProducer.getEntityClass();
                }
            }
            String json = readJson(body);
            Object o = jsonManager.deserialize(json, type);
            // Masking parses the JSON again and walks it against the deserialized object; if that
            // fails, the unmasked text is logged.
            logInput(type, JsonMasker.maskedJson(json, o));
            return o;
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }

    public void logInput(Type type, String json) {
        Logger.INSTANCE.rest("< " + json);
    }

    @NonNull
    public String readJson(TypedInput body) throws IOException {
        return CharStreams.toString(new InputStreamReader(body.in(), "UTF-8"));
    }

    /**
     * Creates an instance of the type's raw class through its no-argument constructor; any failure
     * is rethrown unchecked.
     */
    public <T> T newInstance(Type type) {
        TypeToken<?> typeToken = TypeToken.get(type);
        try {
            return (T) typeToken.getRawType().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            String json;
            // A JsonString is sent verbatim, with no serialization and no plan.
            if (object instanceof JsonString) {
                json = ((JsonString) object).get();
            } else {
                json = plan != null ? jsonManager.serialize(object, plan) : jsonManager.serialize(object);
            }
            // Empty output is still sent, but not logged.
            if (!json.isEmpty())
                logOutput(object, JsonMasker.maskedJson(json, object));
            return getTypedOutput(json);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public void logOutput(Object object, String json) {
        Logger.INSTANCE.rest("> " + json);
    }

    public TypedOutput getTypedOutput(String json) throws UnsupportedEncodingException {
        // The JVM always supports UTF-8, so the declared exception does not occur in practice.
        byte[] bytes = json.getBytes("UTF-8");
        return new TypedByteArray("application/json; charset=UTF-8", bytes);
    }

}
