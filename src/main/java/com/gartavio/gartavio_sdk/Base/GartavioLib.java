package com.gartavio.gartavio_sdk.Base;

import android.content.Context;

/**
 * The library's hold on the app: the Application sets CONTEXT in its onCreate.
 */
public class GartavioLib {

    public static Context CONTEXT;
}
