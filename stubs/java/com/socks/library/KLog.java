// Stand-in for the KLog library's com.socks.library.KLog (not served by any registry):
// writes through android.util.Log with tag "KLog".
package com.socks.library;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
