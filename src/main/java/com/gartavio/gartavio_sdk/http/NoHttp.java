package com.gartavio.gartavio_sdk.http;

import com.gartavio.gartavio_sdk.http.cache.CacheMode;
import com.gartavio.gartavio_sdk.http.res.RequestQueue;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Makes requests and queues, and runs a request through OkHttp. A request whose cache mode is
 * REQUEST_NETWORK_FAILED_READ_CACHE keeps its last good answer (in memory, for the app's run) and
 * gets it back when the network fails.
 */
public class NoHttp {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    /**
     * Runs the request on the calling thread. Throws when the network fails and no cached answer
     * may stand in.
     */
    public static Response<String> execute(Request<String> request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
        if (request.method == RequestMethod.POST) {
            builder.post(RequestBody.create(MediaType.get(request.contentType), formOf(request.params)));
        }
        boolean cached = request.cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            String body = response.body().string();
            if (cached && response.code() == 200) {
                cache.put(request.cacheKey(), body);
            }
            return new Response<>(body, response.code());
        } catch (IOException e) {
            String last = cached ? cache.get(request.cacheKey()) : null;
            if (last == null) {
                throw e;
            }
            return new Response<>(last, 200);
        }
    }

    /** key=value&… in UTF-8; parameters without a value are left out. */
    private static String formOf(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return form.toString();
    }
}
