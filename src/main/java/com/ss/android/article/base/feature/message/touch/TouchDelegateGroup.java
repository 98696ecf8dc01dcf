/*
 * Lets one parent view hold several expanded touch delegates by passing each event to every
 * delegate in the order added. It returns true if any of them handled the event.
 */
package com.ss.android.article.base.feature.message.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class TouchDelegateGroup extends TouchDelegate {

    // Empty rect.
    private static final Rect emptyRect = new Rect();

    // List of TouchDelegates
    private final List<ExpandedTouchDelegate> delegates = new ArrayList<ExpandedTouchDelegate>();

    // Creates an empty group attached to the given view.
    public TouchDelegateGroup(View view) {
        // The empty rect is never used for hit testing because onTouchEvent is overridden.
        super(emptyRect, view);
    }

    /**
     * Add new TouchDelegate to TouchDelegateGroup.
     */
    public final void addDelegate(ExpandedTouchDelegate delegate) {
        delegates.add(delegate);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent eventParent) {
        boolean res = false;
        float x = eventParent.getX();
        float y = eventParent.getY();

        for (TouchDelegate delegate : delegates) {
            // Each delegate rewrites the event location, so the parent's coordinates are restored
            // before every call.
            eventParent.setLocation(x, y);
            // The call comes before || so every delegate still gets the event after one has
            // handled it.
            res = delegate.onTouchEvent(eventParent) || res;
        }
        return res;
    }
}
