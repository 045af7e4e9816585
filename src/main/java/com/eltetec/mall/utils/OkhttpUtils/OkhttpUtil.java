/*
 * Runs asynchronous GET requests on one shared OkHttp client. It builds the URL with its query,
 * parses the answer on OkHttp's thread through the callback, and posts success or failure to the
 * main thread.
 */
package com.eltetec.mall.utils.OkhttpUtils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUtil {
    /**
     * One client for all calls, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * GET 请求，paramsMap 拼成查询参数（跳过 null 值）；非 2xx 算失败
     */
    public static <T> void okHttpGet(String url, Map<String, String> paramsMap, final CallBackUtil<T> callBack) {
        // A malformed url throws IllegalArgumentException here, on the caller's thread, before any
        // request is made.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) {
                    // Values are URL-encoded; e.g. {"a":"1","b":null} gives "?a=1". Parameter
                    // order follows the map's iteration order.
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        final Handler handler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // Closes the response once parsing is done, whatever the outcome.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // Routes non-2xx answers to onFailure, e.g. as "HTTP 404".
                        throw new IOException("HTTP " + r.code());
                    }
                    // Any exception from parsing also ends in onFailure, never in onResponse.
                    final T result = callBack.onParseResponse(call, r);
                    handler.post(() -> callBack.onResponse(result));
                } catch (final Exception e) {
                    handler.post(() -> callBack.onFailure(call, e));
                }
            }
        });
    }
}
