package com.gartavio.gartavio_sdk.http;

/**
 * The answer to a Request: its body and HTTP status code.
 */
public class Response<T> {

    private final T result;
    private final int responseCode;

    Response(T result, int responseCode) {
        this.result = result;
        this.responseCode = responseCode;
    }

    public T get() {
        return result;
    }

    public int responseCode() {
        return responseCode;
    }
}
