package com.gartavio.gartavio_business.Utils;

/**
 * Parses an answer as it is, without JSONModel's "data" normalising.
 */
public class GsonParseModelUtil {

    public static <T> T parseJson(String json, Class<T> cls) {
        return JSONUtil.parseModel(json, cls);
    }
}
