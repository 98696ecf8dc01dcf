/*
 * Stretches a view's touch area to its parent's full height by installing a touch delegate on the
 * parent, keeping the view's own left and right edges.
 */
package com.ss.android.article.base.feature.touch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

/**
 * Posted once a bar is laid out: lets the view take touches over the full height of its parent.
 */
public final class ExpandTouchRunnable implements Runnable {

    private final View view;

    public ExpandTouchRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        Rect rect = new Rect();
        view.getHitRect(rect);
        // The hit rectangle is in the parent's coordinates, so 0 to the parent height spans it top
        // to bottom. Any delegate the parent had is replaced.
        rect.top = 0;
        rect.bottom = parent.getHeight();
        parent.setTouchDelegate(new TouchDelegate(rect, view));
    }
}
