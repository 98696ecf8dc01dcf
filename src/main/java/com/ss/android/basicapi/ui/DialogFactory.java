/*
 * Creates dialogs. createProgressDialog picks a holo dark or light theme from the static
 * useHoloTheme flag, and createAlertBuilder returns a plain AlertDialog.Builder.
 */
package com.ss.android.basicapi.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

public final class DialogFactory {

    private static boolean useHoloTheme;

    public static ProgressDialog createProgressDialog(Context context) {
        int theme = useHoloTheme ? AlertDialog.THEME_HOLO_DARK : AlertDialog.THEME_HOLO_LIGHT;
        // The themed ProgressDialog constructor is used only from API 11 (Honeycomb); below that
        // the computed theme is ignored.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                ? new ProgressDialog(context)
                : new ProgressDialog(context, theme);
    }

    public static AlertDialog.Builder createAlertBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
