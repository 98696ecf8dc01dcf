/*
 * Lets ToastManager change how text toasts are made without changing its callers.
 */
package com.ss.android.auto.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the toast for a plain text message; ToastManager shows it.
 */
public interface Toaster {
    Toast makeText(Context context, CharSequence text, int duration);
}
