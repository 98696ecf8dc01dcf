/*
 * Floating overlay dialog with two stacked text lines, a status line and an FPS line, which
 * FpsMonitor's monitor thread updates through the setters. createContentView builds the views, and
 * createWindow supplies an FpsWindow for placement.
 */
package com.ss.android.article.base.fpsmonitor;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.dialog.FloatDialog;
import com.ss.android.common.dialog.FloatWindow;

public final class FpsDialog extends FloatDialog {
    private TextView statusText;
    private TextView fpsText;

    @Override
    public final ViewGroup createContentView() {
        final Context context = MainProcessApp.getAppContext();
        LinearLayout content = new LinearLayout(context);
        // Translucent dark grey background; the text color below is a light grey.
        content.setBackgroundColor(Color.parseColor("#a0505050"));
        content.setOrientation(LinearLayout.VERTICAL);
        final int color = Color.parseColor("#ffdadada");
        statusText = new TextView(context);
        statusText.setTextColor(color);
        content.addView(statusText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fpsText = new TextView(context);
        fpsText.setTextColor(color);
        content.addView(fpsText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return content;
    }

    @Override
    public final FloatWindow createWindow() {
        return new FpsWindow(this, MainProcessApp.getAppContext());
    }

    public final void setStatusText(String text) {
        // Setters do nothing until createContentView has built the text views.
        if (statusText != null) {
            this.statusText.setText(text);
        }
    }

    public final void setFpsText(String text) {
        if (fpsText != null) {
            this.fpsText.setText(text);
        }
    }

    @Override
    public final void dismiss(int i) {
        // Dismiss codes -2 and -3 are ignored, so the overlay stays up; every other code,
        // including the -1 that QuitTask sends, reaches the base dismiss.
        switch (i) {
            case -2:
            case -3:
                return;
            default:
                super.dismiss(i);
                break;
        }
    }
}
