/*
 * Reports the web view's scroll position on every scroll change, plus how far a touch pulls past
 * the bottom of the page. While detection is on, it also reports how much the page content has
 * grown since the last report. Scroll changes notify the scroll bar listener as well. Growth is
 * checked both on size changes and in computeScroll, which runs during drawing, so a page that
 * keeps loading is noticed as it draws.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.article.base.feature.detail.view.OnContentScrollListener;
import com.ss.android.article.base.feature.detail.view.ScrollFrameListener;

/**
 * The article web view of the detail page. It reports its scrolling, its pull past the end of
 * the page and, while asked to, the growth of its content to the detail page that holds it.
 */
public class MyWebViewV9 extends ScrollWebView {

    /**
     * Told how far the content grew while content size detection is on.
     */
    public interface ContentSizeListener {
        void onWebViewPreScroll(int distance);
    }

    private OnContentScrollListener overScrolledListener;
    private ScrollFrameListener scrollBarShowListener;
    private ContentSizeListener contentSizeListener;
    private boolean detectContentSize;
    private int lastContentHeight;

    public MyWebViewV9(Context context) {
        super(context);
    }

    public MyWebViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverScrolledListener(OnContentScrollListener listener) {
        overScrolledListener = listener;
    }

    public void setOnScrollBarShowListener(ScrollFrameListener listener) {
        scrollBarShowListener = listener;
    }

    public void setContentSizeChangeListener(ContentSizeListener listener) {
        contentSizeListener = listener;
    }

    public void setDetectContentSize(boolean detect) {
        detectContentSize = detect;
        // The current content height becomes the baseline, so only growth after this call is
        // reported.
        lastContentHeight = getContentHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (overScrolledListener != null) {
            // Passes the new top t, t <= 0 as the at-top flag, the old top and the full scroll
            // range.
            overScrolledListener.onContentScrolled(this, t, t <= 0, oldt, computeVerticalScrollRange());
        }
        if (scrollBarShowListener != null) {
            scrollBarShowListener.onFrame();
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A pull past the end of the page goes to the holder, which scrolls on to the comments.
        if (isTouchEvent && deltaY > 0 && overScrolledListener != null && scrollY + deltaY > scrollRangeY) {
            // Only the part beyond the range is passed; e.g. scrollY 900, deltaY 150 and range
            // 1000 give 50.
            overScrolledListener.onContentOverscroll(scrollY + deltaY - scrollRangeY);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        checkContentSize();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        checkContentSize();
    }

    private void checkContentSize() {
        if (!detectContentSize || contentSizeListener == null) {
            return;
        }
        int contentHeight = getContentHeight();
        // A shrink is neither reported nor stored, so later growth counts from the highest height
        // seen.
        if (contentHeight > lastContentHeight) {
            // The difference is scaled by the display density; e.g. growing from 2000 to 2050 at
            // density 3 reports 150.
            int grown = (int) ((contentHeight - lastContentHeight) * getResources().getDisplayMetrics().density);
            lastContentHeight = contentHeight;
            contentSizeListener.onWebViewPreScroll(grown);
        }
    }
}
