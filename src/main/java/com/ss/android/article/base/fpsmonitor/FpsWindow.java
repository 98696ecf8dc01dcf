/*
 * Supplies the window layout for FpsDialog's overlay: a full-width strip, as tall as its content,
 * pinned to the top-left corner.
 */
package com.ss.android.article.base.fpsmonitor;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.dialog.FloatWindow;

final class FpsWindow extends FloatWindow {
    final FpsDialog dialog;

    FpsWindow(FpsDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Full width; the height wraps the two text lines.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes neither focus nor touches, so input passes through to the app.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // RGBA_8888 keeps the alpha of the translucent background color.
        layoutParams.format = PixelFormat.RGBA_8888;
        // Shown as a TYPE_TOAST window and tagged below with this app's package name.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.packageName = MainProcessApp.getAppContext().getPackageName();
        return layoutParams;
    }
}
