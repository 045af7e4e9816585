package com.gartavio.gartavio_common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class QWDialogUtil {

    /**
     * A dialog without a title that holds view; the caller shows it. Back and outside touches
     * don't close it: the view's own buttons do.
     */
    public static Dialog showDialogWithAlertView(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }
}
