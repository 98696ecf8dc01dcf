/*
 * Show adds a view once and remembers it; dismiss removes it and forgets it, so a show after a
 * dismiss can add again. Add and remove failures never propagate.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.Logger;

/**
 * A window floating over the app, added straight to the window manager with the layout params
 * that the subclass gives.
 */
public abstract class FloatWindow {
    protected final Context context;
    private final WindowManager windowManager;
    private View contentView;

    public FloatWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public abstract WindowManager.LayoutParams createLayoutParams();

    /** Adds the view; a refused window (no overlay permission) is logged and left out. */
    public void show(View view) {
        // Only one view at a time; a null view or a missing window manager does nothing.
        if (contentView != null || view == null || windowManager == null) {
            return;
        }
        try {
            windowManager.addView(view, createLayoutParams());
            // Recorded only after addView succeeds, so a refused add leaves the window free for
            // another try.
            contentView = view;
        } catch (Exception e) {
            Logger.w("FloatWindow", "add window failed: " + e);
        }
    }

    public void dismiss() {
        if (contentView == null) {
            return;
        }
        try {
            windowManager.removeView(contentView);
        } catch (Exception ignored) {
        }
        // Cleared even when removeView threw, so the window always counts as hidden afterwards.
        contentView = null;
    }
}
