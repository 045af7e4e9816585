/*
 * Callback contract for OkhttpUtil: onParseResponse turns the response into T on the network
 * thread, and then onResponse or onFailure runs on the main thread.
 */
package com.eltetec.mall.utils.OkhttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求回调，onFailure/onResponse 在主线程执行
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * 在子线程把响应解析成 T
     */
    public abstract T onParseResponse(Call call, Response response) throws IOException;

    /**
     * 响应体按字符串返回
     */
    public static abstract class CallBackString extends CallBackUtil<String> {
        @Override
        public String onParseResponse(Call call, Response response) throws IOException {
            // Reads the whole body into a string; a body can be read only once.
            return response.body().string();
        }
    }
}
