package com.ss.android.article.base.fpsmonitor;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.dialog.FloatWindow;

/**
 * Overlay window placement for the FPS dialog.
 */
final class FpsWindow extends FloatWindow {
    final FpsDialog dialog;

    FpsWindow(FpsDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Uses full width (MATCH_PARENT) and wraps its height.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Gravity TOP|LEFT. Type 2005 is TYPE_TOAST. Flags 24 are NOT_FOCUSABLE|NOT_TOUCHABLE, so
        // input passes through to the app.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.format = 1;
        layoutParams.type = 2005;
        layoutParams.flags = 24;
        layoutParams.packageName = MainProcessApp.getAppContext().getPackageName();
        return layoutParams;
    }
}
