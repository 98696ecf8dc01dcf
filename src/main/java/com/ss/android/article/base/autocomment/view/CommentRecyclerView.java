/*
 * RecyclerView that feeds every touch event to a GestureTracker before normal dispatch. The
 * direction of the latest gesture can then be read later, as LoadMoreScrollListener does when the
 * list settles.
 */
package com.ss.android.article.base.autocomment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.android.basicapi.ui.view.GestureTracker;

public class CommentRecyclerView extends RecyclerView {
    private GestureTracker scrollDetector;

    public CommentRecyclerView(Context context) {
        super(context);
        init();
    }

    public CommentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // All three constructors call init, so scrollDetector is set before any touch arrives.
        scrollDetector = new GestureTracker(getContext());
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because the tracker runs before super, it sees every event, including ones children go
        // on to consume.
        scrollDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public int getLastScrollDirection(){
        // Returns the tracker's value unchanged.
        return this.scrollDetector.getDirection();
    }

}
