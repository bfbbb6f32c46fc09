/*
 * Produces a copy of a JSON object that is safe to log: values whose matching Java field carries
 * @PersonalData are replaced with "***". The JSON is parsed into a JSONObject and walked alongside
 * the object it was built from. Each key is matched to a field by name or by @SerializedName;
 * nested objects recurse, and arrays recurse element by element against a List at the same
 * positions. On any parse or reflection failure the input comes back unchanged, and so does JSON
 * whose top level is not an object, such as an array.
 */
package com.telsaria.china.rest;

import com.google.gson.annotations.SerializedName;
import com.telsaria.china.log.PersonalData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMasker {

    public static String maskedJson(String json, Object object) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            maskJSONObject(jsonObject, object);
            return jsonObject.toString();
        } catch (JSONException | IllegalAccessException e) {
            return json;
        }
    }

    private static void maskJSONObject(JSONObject jsonObject, Object object) throws IllegalAccessException, JSONException {
        // Fields come from the class and every superclass, so inherited @PersonalData fields are
        // masked too.
        List<Field> allFields = getAllFields(object.getClass());
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Field serializableField = null;
            for (Field field : allFields) {
                // The first match wins. Subclass fields are checked before superclass fields, and
                // a field whose Java name equals the key matches even if its @SerializedName
                // differs.
                if (field.getName().equals(key) || (field.isAnnotationPresent(SerializedName.class) && field.getAnnotation(SerializedName.class).value().equals(key))) {
                    serializableField = field;
                    break;
                }
            }
            // Keys with no matching field, such as extra server values, are left as they are.
            if (serializableField == null) continue;
            serializableField.setAccessible(true);
            if (serializableField.isAnnotationPresent(PersonalData.class)) {
                // The whole value is replaced whatever its type, so {"phone":"123"} becomes
                // {"phone":"***"}, and nothing under it is visited.
                jsonObject.put(key, "***");
                continue;
            }
            Object value = serializableField.get(object);
            // With a null field there is no object to match nested JSON against, so that subtree
            // is left unmasked.
            if (value == null) {
                continue;
            }
            Object jsonValue = jsonObject.get(key);
            if (jsonValue instanceof JSONObject) {
                maskJSONObject((JSONObject) jsonValue, value);
            } else if (jsonValue instanceof JSONArray && value instanceof List) {
                maskJsonArray((JSONArray) jsonValue, (List<?>) value);
            }
        }
    }

    private static void maskJsonArray(JSONArray jsonArray, List<?> array) throws IllegalAccessException, JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            Object arrayElement = jsonArray.get(i);
            // When the JSON array is longer than the list, the extra elements have no matching
            // object and are skipped.
            Object objectElement = array.size() > i ? array.get(i) : null;
            if (arrayElement instanceof JSONObject && objectElement != null) {
                maskJSONObject((JSONObject) arrayElement, objectElement);
            }
        }
    }

    private static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            Field[] declaredFields = currentClass.getDeclaredFields();
            for (Field field : declaredFields) {
                fields.add(field);
            }
            // The walk ends after Object, whose superclass is null.
            currentClass = currentClass.getSuperclass();
        }
        return fields;
    }
}
