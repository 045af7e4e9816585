/*
 * Lists the two HTTP methods a Request can carry: GET or POST.
 */
package com.gartavio.gartavio_sdk.http;

public enum RequestMethod {
    GET, POST
}
