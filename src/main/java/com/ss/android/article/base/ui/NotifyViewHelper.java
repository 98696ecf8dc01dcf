/*
 * Owns a vertical LinearLayout, with AbsListView layout params so it can sit in a list, that
 * notice views are moved into when shown and removed from when hidden. After destroy the container
 * is gone: getContainer returns null, isShowing reports false, and the other methods return at
 * once.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A container for the notice bars at the top of a list: a notice view is added when it is shown
 * and taken out again when it is hidden.
 */
public class NotifyViewHelper {

    private LinearLayout container;

    public NotifyViewHelper(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getContainer() {
        return container;
    }

    public void showView(View view) {
        if (container == null || view == null) {
            return;
        }
        // A view can have only one parent, so a view held elsewhere is detached first. A view
        // already in this container is only made visible.
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hideView(View view) {
        if (container == null || view == null) {
            return;
        }
        // Removing a view that is not a child here does nothing.
        container.removeView(view);
    }

    /**
     * Keeps the notice bars in place while the list they head is pulled down to refresh: scrollY
     * is the pull layout's vertical scroll, negative while pulled.
     */
    public void updatePosition(View list, int scrollX, int scrollY) {
        if (container == null) {
            return;
        }
        // E.g. a scrollY of -120 shifts the bars up by 120 pixels, while 40 leaves them at 0.
        container.setTranslationY(scrollY < 0 ? scrollY : 0);
    }

    /**
     * Whether a notice bar is in the container now.
     */
    public boolean isShowing() {
        return container != null && container.getChildCount() > 0;
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
