/*
 * Switches a header view between full, collapsed and hidden by changing the visibility of its root
 * and of the first TextView inside it, which is found once in the constructor. setTitle writes to
 * that same TextView. getSnapshot separately draws a WebView into a bitmap.
 */
package com.ss.android.adwebview.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The header shown over an ad page whose navigation was held: fully (with the message as title),
 * collapsed (without it), or hidden.
 */
public class Appear360Header {
    private final View root;
    private final TextView titleView;

    public Appear360Header(View root) {
        this.root = root;
        this.titleView = findTextView(root);
    }

    /**
     * Depth-first search in child order that returns the view itself if it is a TextView. If none
     * is found it returns null, and the title calls then do nothing.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void showCollapsed() {
        root.setVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * The title's visibility is left as it is; show and showCollapsed set it again.
     */
    public void hide() {
        root.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A picture of what the web view shows now, or null when it has no size yet.
     */
    public static Bitmap getSnapshot(WebView webView) {
        if (webView == null || webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            return null;
        }
        try {
            // RGB_565 uses 2 bytes per pixel, so a 1080x1920 view needs about 4 MB; running out of
            // memory returns null.
            Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
            webView.draw(new Canvas(bitmap));
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
