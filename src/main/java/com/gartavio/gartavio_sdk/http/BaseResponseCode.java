package com.gartavio.gartavio_sdk.http;

/**
 * return_code values with a meaning of their own.
 */
public class BaseResponseCode {

    /** The session token has expired or is unknown. */
    public static final String SESSION_TOKEN_INVALID = "-1";
}
