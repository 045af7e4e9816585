package com.gartavio.gartavio_sdk.http.cache;

/**
 * How a request uses the answers of earlier runs of the same request.
 */
public enum CacheMode {
    /** Ask the network; when it fails, answer with the request's last good answer, if any. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
