/*
 * Lets one parent view carry several ExpandedTouchDelegates, since a view holds only one
 * TouchDelegate. Every touch event is offered to each delegate in insertion order. The result is
 * true if any of them handled it.
 */
package com.ss.android.utils.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TouchDelegateGroup extends TouchDelegate {
    private static final Rect emptyRect;
    private final List<ExpandedTouchDelegate> delegates = new ArrayList<>();
    static { emptyRect = new Rect(); }

    public TouchDelegateGroup(View view) {
        // The superclass gets an empty rect because onTouchEvent is overridden and each delegate
        // does its own hit testing.
        super(TouchDelegateGroup.emptyRect, view);
    }

    public final void addDelegate(ExpandedTouchDelegate delegate) {
        this.delegates.add(delegate);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Iterator<ExpandedTouchDelegate> iterator = this.delegates.iterator();

        boolean handled;
        boolean result;
        for (handled = false; iterator.hasNext(); handled = result) {
            ExpandedTouchDelegate delegate = iterator.next();
            // Each delegate rewrites the event location, so the original coordinates are restored
            // before every call.
            event.setLocation(x, y);
            result = delegate.onTouchEvent(event);
            // Later delegates still receive the event after one handles it; the flag only
            // accumulates.
            if (result || handled) {
                handled = true;
                result = handled;
            }
        }

        return handled;
    }
}
