/*
 * Feeds every touch event to a SwipeDetector before normal ScrollView handling. lockTouchIntercept
 * makes this view intercept the rest of the current gesture and rewrites the next event as
 * ACTION_DOWN, so the scroll tracking starts fresh from that point. A real ACTION_DOWN clears both
 * flags, so a lock never outlasts its gesture. Otherwise interception defers to the superclass,
 * except at the bottom or when the detector reports a direction other than 0, 1 or 2. Exceptions
 * thrown by touch handling are printed and the event is reported as not consumed.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.compete.SwipeDetector;

public class SuperScrollView extends ObservableScrollView {

    private static final String TAG = "SuperScrollView";
    private SwipeDetector touchHelper;
    private boolean forceIntercept;
    private boolean pendingDown;

    public SuperScrollView(@NonNull Context context) {
        super(context);
        initTouchHelper();
    }

    public SuperScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchHelper();
    }

    public SuperScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchHelper();
    }

    private void initTouchHelper() {
        touchHelper = new SwipeDetector(getContext());
    }

    /**
     * Takes effect on the next event of the current gesture.
     */
    public final void lockTouchIntercept() {
        forceIntercept = true;
        pendingDown = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees each event before the flags change, including the rewritten ones in
        // their original form.
        touchHelper.onTouch(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            forceIntercept = false;
            pendingDown = false;
        }
        // The first event after a lock is copied and relabelled ACTION_DOWN, so the superclass
        // begins a new drag at the current finger position.
        if (pendingDown) {
            pendingDown = false;
            event = MotionEvent.obtain(event);
            event.setAction(MotionEvent.ACTION_DOWN);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (forceIntercept) {
            return true;
        }
        // When isAtBottom() is true this view never intercepts, leaving events to its children.
        if (isAtBottom()) {
            return false;
        }
        if (touchHelper.getDirection() != 0
                && touchHelper.getDirection() != 2
                && touchHelper.getDirection() != 1) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }
}
