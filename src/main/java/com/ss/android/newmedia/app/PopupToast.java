/*
 * Each show call builds a TextView, puts it in a PopupWindow centred over the anchor's window and
 * schedules dismiss on the main thread after 2 seconds. Only one popup is kept at a time: show
 * first dismisses the previous one and cancels its pending timer.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short message shown over a view (a list) for a moment: an optional icon and a text.
 */
public class PopupToast {
    private static final long DURATION_MS = 2000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;
    private PopupWindow window;

    public PopupToast(Context context) {
        this.context = context;
    }

    /**
     * Shows textId (with icon, when not 0) centred over anchor.
     */
    public void show(View anchor, int icon, int textId) {
        // Without a window token the anchor is not attached to a window, and showing a PopupWindow
        // on it would fail.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        dismiss();
        TextView text = new TextView(context);
        text.setText(textId);
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        // 12dp padding on every side, e.g. 36px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // ARGB: black at about 80% opacity behind the white text.
        text.setBackgroundColor(0xCC000000);
        if (icon != 0) {
            // The icon is placed above the text.
            text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        handler.postDelayed(dismissTask, DURATION_MS);
    }

    public void dismiss() {
        // Removing the timer first keeps an older delayed dismiss from closing a newer popup too
        // early.
        handler.removeCallbacks(dismissTask);
        if (window != null) {
            // Any exception is swallowed, such as one raised when the window is no longer
            // attached.
            try {
                window.dismiss();
            } catch (Exception ignore) {
            }
            window = null;
        }
    }

    public void release() {
        dismiss();
    }
}
