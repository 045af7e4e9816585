package com.gartavio.gartavio_sdk.http.res;

import com.gartavio.gartavio_sdk.http.Response;

/**
 * Calls of a RequestQueue about one request, all on the main thread: onStart, then onSucceed or
 * onFailed, then onFinish.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
