/*
 * Puts a ListView inside the pull-to-refresh layout and adapts it to that layout.
 * createRefreshableView builds the list through the overridable createListView and gives it the
 * platform list id. The default InternalListView drops IndexOutOfBoundsException from drawing and
 * touch handling, and adds footerLoadingFrame once before its first adapter. It also hands its
 * empty view to the outer layout and passes every overscroll first to overScrollListener, then to
 * OverscrollHelper.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
    /** A footer that the list adds once, before its adapter is set; none by default. */
    protected FrameLayout footerLoadingFrame;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * Subclasses may return another ListView, but only InternalListView gives the empty-view
     * routing, the footer and the overscroll forwarding below.
     */
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new InternalListView(context, attrs);
    }

    @Override
    protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = createListView(context, attrs);
        // Set here, after creation, so that any list createListView returns is found by
        // android.R.id.list.
        listView.setId(android.R.id.list);
        return listView;
    }

    protected class InternalListView extends ListView implements EmptyViewMethodAccessor {
        /**
         * Guards against a second addFooterView when setAdapter is called again.
         */
        private boolean footerAdded = false;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** An IndexOutOfBoundsException while drawing, as a changing adapter may cause, is dropped. */
        @Override
        protected void dispatchDraw(Canvas canvas) {
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                // The failed event is reported as not handled.
                return false;
            }
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // The footer goes in before super.setAdapter so that the list's adapter includes it;
            // null data and false make it not selectable. A footerLoadingFrame assigned after the
            // first setAdapter is added on the next call.
            if (footerLoadingFrame != null && !footerAdded) {
                addFooterView(footerLoadingFrame, null, false);
                footerAdded = true;
            }
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // setEmptyViewInternal reaches ListView's own method through super, so this routing
            // does not loop back here.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The listener gets the raw arguments before the list applies the scroll.
            if (overScrollListener != null) {
                overScrollListener.onOverScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                        maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            // Runs after super, so the list has already applied the scroll; the arguments go as
            // each delta followed by its scroll position.
            OverscrollHelper.overScrollBy(PullToRefreshListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            // The platform's result is returned unchanged, whatever the helper does.
            return returnValue;
        }
    }
}
