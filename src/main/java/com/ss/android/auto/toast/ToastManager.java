/*
 * Keeps one Toaster and the last shown Toast for the whole process. Every show stores its toast in
 * sCurrent, so cancel acts on the latest one. All methods lock the class, so a show and a cancel
 * on different threads do not interleave.
 */
package com.ss.android.auto.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ss.android.auto.toast.impl.DefaultToaster;

/**
 * Shows one toast at a time: a text toast made by the current Toaster, or a custom view.
 * Duration 0 is short and 1 is long, as in Toast.
 */
public final class ToastManager {
    /**
     * Starts as the system text toast and can be replaced through setToaster.
     */
    private static Toaster sToaster = new DefaultToaster();
    private static Toast sCurrent;

    private ToastManager() {
    }

    public static synchronized void setToaster(Toaster toaster) {
        // Null is ignored, so sToaster is never null.
        if (toaster != null) {
            sToaster = toaster;
        }
    }

    public static synchronized void showText(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        // Any earlier toast is not cancelled here; it only stops being the one that cancel acts
        // on.
        sCurrent = sToaster.makeText(context, text, duration);
        sCurrent.show();
    }

    public static synchronized void showView(Context context, View view, int duration) {
        // Centered, with no offset.
        showView(context, view, duration, Gravity.CENTER, 0, 0);
    }

    static synchronized void showView(Context context, View view, int duration, int gravity, int xOffset, int yOffset) {
        if (context == null || view == null) {
            return;
        }
        // Built on the application context, so the toast holds no reference to the page.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        sCurrent = toast;
        toast.show();
    }

    /**
     * Only the last toast shown through this class is cancelled; with none shown, nothing happens.
     */
    public static synchronized void cancel() {
        if (sCurrent != null) {
            sCurrent.cancel();
            sCurrent = null;
        }
    }
}
