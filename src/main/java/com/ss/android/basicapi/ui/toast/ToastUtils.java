/*
 * Shows short toasts through one shared Toast and updates its text, so rapid calls replace the
 * message instead of stacking new ones.
 */
package com.ss.android.basicapi.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps any Activity out of the static toast.
        context = context.getApplicationContext();
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
