/*
 * Runs each added request on one of three shared worker threads and reports to its listener
 * through a Handler on the main looper. onStart is posted before the work is queued, so it runs
 * ahead of the result task later posted to the same Handler. That task calls onSucceed or onFailed
 * and then onFinish.
 */
package com.gartavio.gartavio_sdk.http.res;

import android.os.Handler;
import android.os.Looper;

import com.gartavio.gartavio_sdk.http.NoHttp;
import com.gartavio.gartavio_sdk.http.Request;
import com.gartavio.gartavio_sdk.http.Response;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on worker threads and tells their listeners on the main thread.
 */
public class RequestQueue {

    private final ExecutorService workers = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    public void add(final int what, final Request<String> request, final OnResponseListener<String> listener) {
        main.post(() -> listener.onStart(what));
        workers.execute(() -> {
            Response<String> response;
            try {
                response = NoHttp.execute(request);
            } catch (IOException e) {
                // An IOException from the call becomes a null answer, which is reported as
                // onFailed with a null Response.
                response = null;
            }
            final Response<String> answer = response;
            main.post(() -> {
                if (answer != null) {
                    listener.onSucceed(what, answer);
                } else {
                    listener.onFailed(what, null);
                }
                listener.onFinish(what);
            });
        });
    }
}
