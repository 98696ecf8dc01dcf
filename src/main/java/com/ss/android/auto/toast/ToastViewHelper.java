/*
 * Cancels the current toast first, then shows the view as a short toast.
 */
package com.ss.android.auto.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a custom toast view at a given place: horizontalGravity and verticalGravity are Gravity
 * flags, moved by the two offsets.
 */
public final class ToastViewHelper {
    private ToastViewHelper() {
    }

    public static void show(Context context, View view, int horizontalGravity, int verticalGravity, int offsetX, int offsetY) {
        ToastManager.cancel();
        // Gravity flags combine by OR: Gravity.TOP | Gravity.LEFT places the view at the top left
        // before the offsets move it.
        ToastManager.showView(context, view, Toast.LENGTH_SHORT, horizontalGravity | verticalGravity, offsetX, offsetY);
    }
}
