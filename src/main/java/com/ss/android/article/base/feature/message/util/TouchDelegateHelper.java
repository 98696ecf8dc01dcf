/*
 * Enlarges a view's touch area inside its parent by a dp margin per side. delegate posts the work
 * to the parent, reads the view's hit rectangle, grows it and registers a TouchDelegate for it. A
 * parent holds one touch delegate, so every call adds to a shared composite that offers each touch
 * to its delegates in turn.
 */
package com.ss.android.article.base.feature.message.util;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a small view easier to tap: its touch area inside the parent is grown by the given
 * number of dp on each side. Several views of one parent can be grown at once.
 */
public final class TouchDelegateHelper {

    private final View view;
    private final ViewGroup parent;

    private TouchDelegateHelper(View view, ViewGroup parent) {
        this.view = view;
        this.parent = parent;
    }

    public static TouchDelegateHelper getInstance(View view, ViewGroup parent) {
        return new TouchDelegateHelper(view, parent);
    }

    /**
     * Grows the touch area once the views are laid out; the sizes are in dp.
     */
    public void delegate(final int left, final int top, final int right, final int bottom) {
        if (view == null || parent == null) {
            return;
        }
        // Posted so the hit rectangle is read after layout; before layout it can be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                // Sides grow outward in pixels: with density 3, left 10 moves rect.left by 30.
                rect.left -= dp(left);
                rect.top -= dp(top);
                rect.right += dp(right);
                rect.bottom += dp(bottom);
                CompositeTouchDelegate composite;
                // A composite set by an earlier call is reused, so a second view of the same
                // parent is added rather than replacing the first. Any other delegate the parent
                // had is replaced.
                if (parent.getTouchDelegate() instanceof CompositeTouchDelegate) {
                    composite = (CompositeTouchDelegate) parent.getTouchDelegate();
                } else {
                    composite = new CompositeTouchDelegate(view);
                    parent.setTouchDelegate(composite);
                }
                composite.add(new TouchDelegate(rect, view));
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }

    /**
     * Passes a touch to the first of its delegates that takes it.
     */
    static final class CompositeTouchDelegate extends TouchDelegate {
        private final List<TouchDelegate> delegates = new ArrayList<>();

        CompositeTouchDelegate(View view) {
            // This empty rectangle is never tested, since onTouchEvent only consults the added
            // delegates.
            super(new Rect(), view);
        }

        void add(TouchDelegate delegate) {
            delegates.add(delegate);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            for (TouchDelegate delegate : delegates) {
                float x = event.getX();
                float y = event.getY();
                boolean handled = delegate.onTouchEvent(event);
                // A TouchDelegate moves the event into its view's coordinates, so the location is
                // restored before the next delegate sees it. The first delegate to handle the
                // touch wins, in the order they were added.
                event.setLocation(x, y);
                if (handled) {
                    return true;
                }
            }
            return false;
        }
    }
}
