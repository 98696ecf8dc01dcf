/*
 * Passes each touch event to an optional listener before the normal LinearLayout dispatch, so the
 * listener sees every gesture on the page even when a child consumes it.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Root of a video detail page: every touch on it is first shown to the comment listener (the
 * page's gesture handling), then dispatched to the children as usual.
 */
public class CommentLinearLayout extends LinearLayout {

    public interface CommentListener {
        boolean dispatchTouchEvent(MotionEvent event);
    }

    private CommentListener mCommentListener;

    public CommentLinearLayout(Context context) {
        super(context);
    }

    public CommentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null stops the forwarding.
     */
    public void setCommentListener(CommentListener listener) {
        mCommentListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener's return value is ignored: it can watch events but never stop them reaching
        // the children, and the result of the normal dispatch is what is returned.
        if (mCommentListener != null) {
            mCommentListener.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
