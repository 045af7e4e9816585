/*
 * Shows a short toast; it must be called on a thread with a Looper, usually the main thread.
 */
package com.gartavio.gartavio_common.utils;

import android.content.Context;
import android.widget.Toast;

public class UIUtil {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
