// Stand-in for the app's backend: JSON exactly as the client reads and writes it.
package com.telsaria.stubs.server;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.telsaria.china.IdEnum;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as "dd/MM/yyyy HH:mm" (chat: "dd/MM/yyyy HH:mm:ss") in the default zone, IdEnum constants as their
 * ids, JobService with its vehicle model as {code, name} and its payment types as a list, and the wire `id`
 * as the server id (serverEntityId and the back-references are never written).
 */
final class StandInJson {

    static final String MINUTES = "dd/MM/yyyy HH:mm", SECONDS = "dd/MM/yyyy HH:mm:ss";
    private static final Gson BASE = builder(MINUTES).create();
    private static final Gson CHAT = builder(SECONDS).create();
    static final Gson GSON = builder(MINUTES)
            .registerTypeAdapter(JobService.class, (JsonSerializer<JobService>) (source, type, context) -> writeService(source))
            .registerTypeAdapter(JobService.class, (JsonDeserializer<JobService>) (json, type, context) -> readService(json))
            .registerTypeAdapter(ChatMessage.class, (JsonSerializer<ChatMessage>) (source, type, context) -> CHAT.toJsonTree(source))
            .registerTypeAdapter(MessageToDriverResponse.class,
                    (JsonSerializer<MessageToDriverResponse>) (source, type, context) -> CHAT.toJsonTree(source))
            .create();
    private StandInJson() {
    }

    private static GsonBuilder builder(String datePattern) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (source, type, context) ->
                        new JsonPrimitive(new SimpleDateFormat(datePattern, Locale.getDefault()).format(source)))
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> readDate(json.getAsString()))
                .registerTypeHierarchyAdapter(IdEnum.class, (JsonSerializer<IdEnum<?>>) (source, type, context) ->
                        source.getId() instanceof Number ? new JsonPrimitive((Number) source.getId())
                                : new JsonPrimitive(String.valueOf(source.getId())))
                .registerTypeHierarchyAdapter(IdEnum.class, (JsonDeserializer<IdEnum<?>>) (json, type, context) -> {
                    String value = json.getAsString();
                    for (Object constant : TypeToken.get(type).getRawType().getEnumConstants()) {
                        // the id is the wire form; the name is also taken
                        if (String.valueOf(((IdEnum<?>) constant).getId()).equals(value)
                                || ((Enum<?>) constant).name().equals(value)) {
                            return (IdEnum<?>) constant;
                        }
                    }
                    return null;
                })
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // the entities' back-references (a response's own bookingDetails field is written)
                        return (f.getName().equals("bookingDetails") && f.getDeclaringClass().getName().contains(".orm.entity."))
                                || f.getName().equals("serverEntityId")
                                || (f.getDeclaringClass() == PriceDetails.class && f.getName().equals("price"));
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                });
    }

    /** Both the chat and the plain pattern are read, so every request date parses. */
    static Date readDate(String text) {
        for (String pattern : new String[]{SECONDS, MINUTES}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            } catch (ParseException ignored) {
                // the next pattern
            }
        }
        throw new JsonParseException("not a date: " + text);
    }

    private static JsonElement writeService(JobService service) {
        JsonObject json = BASE.toJsonTree(service).getAsJsonObject();
        json.remove("availablePaymentTypesString");
        List<String> paymentTypes = service.getAvailablePaymentTypes();
        if (paymentTypes != null) {
            json.add("availablePaymentTypes", BASE.toJsonTree(paymentTypes));
        }
        if (service.vehicleModelType != null) {
            JsonObject model = new JsonObject();
            model.addProperty("code", service.vehicleModelType);
            model.addProperty("name", service.vehicleModelType.charAt(0) + service.vehicleModelType.substring(1).toLowerCase(Locale.ROOT).replace('_', ' '));
            json.add("vehicleModelType", model);
        }
        return json;
    }

    private static JobService readService(JsonElement json) {
        JsonObject object = json.getAsJsonObject().deepCopy();
        JsonElement model = object.get("vehicleModelType");
        if (model != null && model.isJsonObject()) {
            object.add("vehicleModelType", model.getAsJsonObject().get("code"));
        }
        JobService service = BASE.fromJson(object, JobService.class);
        if (object.has("availablePaymentTypes")) {
            service.setAvailablePaymentTypes(BASE.fromJson(object.get("availablePaymentTypes"),
                    new TypeToken<List<String>>() { }.getType()));
        }
        return service;
    }
}
