/*
 * Pull-to-refresh list whose inner list is a PinnedHeaderListView. createListView picks the inner
 * class by API level; from GINGERBREAD on, the SDK9 subclass also hands over-scroll deltas to
 * OverscrollHelper. The inner list adds the outer view's footer loading frame on setAdapter and
 * routes setEmptyView through the outer view. It also passes raw over-scroll arguments to the
 * outer overScrollListener. Index errors while drawing, and any Throwable while dispatching
 * touches, are printed instead of thrown.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.ss.android.common.ui.view.PinnedHeaderListView;

public class PullToRefreshSectionListView extends PullToRefreshListView {

    public PullToRefreshSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshSectionListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public PullToRefreshSectionListView(Context context, Mode mode){
        super(context, mode);
    }

    public PullToRefreshSectionListView(Context context, Mode mode, AnimationStyle style){
        super(context, mode, style);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        final ListView lv;
        // overScrollBy exists on View from API 9 (GINGERBREAD), so only there can the SDK9
        // override take part; older versions get the plain inner list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            lv = new InternalSectionListViewSDK9(context, attrs);
        } else {
            lv = new InternalSectionListView(context, attrs);
        }
        return lv;
    }

    protected class InternalSectionListView extends PinnedHeaderListView implements EmptyViewMethodAccessor {

        /**
         * Set once the footer frame is added, so a later setAdapter call does not add it a second
         * time.
         */
        private boolean footerAdded = false;

        public InternalSectionListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            try {
                // An IndexOutOfBoundsException during drawing is printed, and the frame keeps what
                // was drawn so far instead of crashing the app.
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException exception){
                ThrowableExtension.printStackTrace(exception);
            }

        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                // Any Throwable, errors included, is printed, and the event is reported as
                // unhandled with false.
                return super.dispatchTouchEvent(ev);
            } catch (Throwable e){
                ThrowableExtension.printStackTrace(e);
                return false;
            }
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // The footer goes in before super.setAdapter, since older ListView versions take
            // footers only before an adapter is set, and it is added as not selectable. With no
            // footer frame yet, nothing is added and footerAdded stays false, so a later
            // setAdapter can still add it.
            if (PullToRefreshSectionListView.this.footerLoadingFrame != null && !footerAdded) {
                addFooterView(PullToRefreshSectionListView.this.footerLoadingFrame, null, false);
                footerAdded = true;
            }
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Calls go to the outer view; setEmptyViewInternal is the route to ListView's own
            // setEmptyView.
            PullToRefreshSectionListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {
            // When set, overScrollListener receives every raw over-scroll argument before ListView handles it.
            if (PullToRefreshSectionListView.this.overScrollListener != null) {
                PullToRefreshSectionListView.this.overScrollListener.onOverScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    maxOverScrollY, isTouchEvent);
        }

    }

    /**
     * createListView builds this class only on API 9 and up.
     */
    final class InternalSectionListViewSDK9 extends InternalSectionListView {

        public InternalSectionListViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }


        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

            // The base call runs first, which also notifies overScrollListener, and its result is
            // returned unchanged. OverscrollHelper then acts on the same deltas.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshSectionListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }


}
