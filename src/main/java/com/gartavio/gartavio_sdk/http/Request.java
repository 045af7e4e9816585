package com.gartavio.gartavio_sdk.http;

import com.gartavio.gartavio_sdk.http.cache.CacheMode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: its url, method, parameters (sent as a form for POST) and cache mode.
 */
public class Request<T> {

    final String url;
    final RequestMethod method;
    final Map<String, String> params = new LinkedHashMap<>();
    CacheMode cacheMode;
    String contentType = "application/x-www-form-urlencoded";

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** The same request made again has the same key: its cache entry. */
    String cacheKey() {
        return method + " " + url + " " + params;
    }
}
