/*
 * Routes all of a ListView's scroll events through one internal listener, installed at
 * construction, which calls onListScroll. That method hands each event to the outside listener and
 * to the content scroll listener, with an at-top flag for the latter. Touch pulls down past the
 * top also go to the content listener through overScrollBy.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ss.android.article.base.feature.detail.view.OnContentScrollListener;

/**
 * A list that reports its scrolling and its pull past the top to the detail page that holds it.
 * The scroll listener set from outside still gets every scroll event.
 */
public class MyListViewV9 extends ListView {

    AbsListView.OnScrollListener scrollListener;
    private OnContentScrollListener contentScrollListener;

    public MyListViewV9(Context context) {
        super(context);
        init();
    }

    public MyListViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyListViewV9(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Calls the superclass directly because the override below only stores the caller's
        // listener, so the internal listener is never replaced.
        super.setOnScrollListener(new ListScrollListener(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnContentScrollListener(OnContentScrollListener listener) {
        contentScrollListener = listener;
    }

    final void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (contentScrollListener != null) {
            // firstVisibleItem goes in as the scroll position and isAtTop() as the at-top flag.
            contentScrollListener.onContentScrolled(this, firstVisibleItem, isAtTop(), visibleItemCount, totalItemCount);
        }
    }

    /**
     * The first item must be showing with its top edge not above the top padding; e.g. top 8 with
     * padding 8 counts, top 7 does not. An empty list counts as at top.
     */
    public final boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A pull down past the top of the list goes to the holder, which scrolls back to the
        // content above the list.
        if (isTouchEvent && deltaY < 0 && contentScrollListener != null && isAtTop()) {
            contentScrollListener.onContentOverscroll(deltaY);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }
}
