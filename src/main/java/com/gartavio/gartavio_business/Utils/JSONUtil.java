/*
 * Gson conversions: JSON to one model, JSON to a typed list, an object to JSON, and JSON to an
 * untyped map.
 */
package com.gartavio.gartavio_business.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Gson conversions used by JSONModel and the app.
 */
public class JSONUtil {

    /**
     * Gson is thread-safe, so one instance serves all calls.
     */
    private static final Gson gson = new Gson();

    public static <T> T parseModel(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * The TypeToken carries the element type that List<T> loses at runtime, e.g. new
     * TypeToken<List<Foo>>(){}.
     */
    public static <T> List<T> parseModelList(String json, TypeToken<List<T>> token) {
        return gson.fromJson(json, token.getType());
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static Map<?, ?> jsonToMap(String json) {
        // Gson turns JSON numbers in an untyped map into Double.
        return gson.fromJson(json, Map.class);
    }
}
