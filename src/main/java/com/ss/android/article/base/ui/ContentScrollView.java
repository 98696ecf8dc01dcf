/*
 * Forwards touch-down and scroll-change callbacks to at most one listener. With no listener set,
 * nothing is forwarded and scrolling behaves as usual.
 */
package com.ss.android.article.base.ui;

import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports touch-down and scroll changes to a listener.
 */
public class ContentScrollView extends ScrollView {
    public interface ScrollListener {
        void onTouchDown();
        void onScrolled(int x, int y, int oldx, int oldy);
    }

    ScrollListener scrollListener;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener hears the touch-down before the scroll view handles the event, and the
        // scroll view's own return value is passed on.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && scrollListener != null) {
            scrollListener.onTouchDown();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        // The listener is called after the superclass, so it sees the scroll state already
        // updated.
        if (scrollListener != null) {
            scrollListener.onScrolled(x, y, oldx, oldy);
        }
    }

    public void setScrollListener(ScrollListener l) {
        scrollListener = l;
    }

    protected ContentScrollView() {
        super(null);
    }
}
