package com.gartavio.gartavio_business.Utils;

import com.google.gson.Gson;

/**
 * Parses an answer as it is, without JSONModel's "data" normalising.
 */
public class GsonParseModelUtil {

    private static final Gson gson = new Gson();

    public static <T> T parseJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
