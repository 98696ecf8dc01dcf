/*
 * ToastManager's default Toaster, which returns Toast.makeText as it is, so the system style and
 * duration apply.
 */
package com.ss.android.auto.toast.impl;

import android.content.Context;
import android.widget.Toast;

import com.ss.android.auto.toast.Toaster;

/**
 * The system text toast, made from the application context so that it outlives the page.
 */
public class DefaultToaster implements Toaster {
    @Override
    public Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
