/*
 * A HorizontalScrollView in which every page gets the layout's width in onSizeChanged, and a
 * page's scroll offset is its index times the screen width. Switches come from selectItem by tag
 * or from the end of a touch slide. An immediate switch scrolls, updates currentPosition and tells
 * the adapter at once, while a smooth switch is posted to ScrollToPositionRunnable. A switch asked
 * for before layout, or for a tag not yet present, is kept in the pending fields until
 * runPendingSwitch consumes it, and the default page is shown only while nothing is pending.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.ss.android.globalcard.ui.adapter.SlideSwitchAdapter;

/**
 * Horizontal pages of full width, switched by sliding or by tag. The pages are the children of the
 * single child container; each page is found by its view tag (such as "feed").
 */
public class SlideSwitchLayout extends HorizontalScrollView {

    /** Told when another page becomes current. */
    public interface OnPageChangeListener {
        void onPageChanged(int index);
    }

    /**
     * Index of the current page. In this class it is set only by immediate switches and by
     * showDefaultItem.
     */
    int currentPosition;
    int previousPosition;
    long lastScrollTime;
    SlideSwitchAdapter adapter;
    private OnPageChangeListener pageChangeListener;
    /**
     * When false, touches are neither intercepted nor handled, so the user cannot slide between
     * pages.
     */
    private boolean canScroll = true;
    private boolean scrollToChildOnFocus = true;
    private String defaultTag;
    private String pendingTag;
    private boolean pendingSmooth;
    private String pendingFrom;

    public SlideSwitchLayout(Context context) {
        this(context, null);
    }

    public SlideSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        getViewTreeObserver().addOnPreDrawListener(new SlideSwitchPreDrawListener(this));
    }

    /** The scroll offset of a page: pages are one screen wide. */
    static int scrollXFor(int position) {
        // Example: on a 1080px-wide screen, page 2 starts at scrollX 2160. The display width is
        // used, not this view's width.
        return position * Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** First pre-draw: the default page is shown without animation. */
    static void showDefaultItem(SlideSwitchLayout layout) {
        // A pending switch takes priority over the default page so the requested page is not shown
        // late. A default tag that matches no page leaves the scroll where it is.
        if (layout.defaultTag != null && layout.pendingTag == null) {
            int index = layout.indexOf(layout.defaultTag);
            if (index >= 0) {
                layout.scrollTo(scrollXFor(index), 0);
                layout.currentPosition = index;
            }
        }
    }

    /** Runs a switch that was asked for before the pages were laid out. */
    static void runPendingSwitch(SlideSwitchLayout layout) {
        String tag = layout.pendingTag;
        if (tag == null) {
            return;
        }
        // The request is cleared before switching, because selectItem may store a new pending
        // request if the pages are still not ready.
        layout.pendingTag = null;
        layout.selectItem(tag, layout.pendingSmooth, layout.pendingFrom);
    }

    public void setAdapter(SlideSwitchAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setScrowToChildWhenRequestChildFocus(boolean scrollToChild) {
        this.scrollToChildOnFocus = scrollToChild;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setDefaultItem(String tag) {
        this.defaultTag = tag;
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    public void setCurrentItem(String tag) {
        selectItem(tag, false, null);
    }

    /** Switches to the page with the given tag; before layout the switch waits for it. */
    public void selectItem(String tag, boolean smooth, String from) {
        int index = indexOf(tag);
        // A tag that matches no page, or a zero width, means the pages are not ready. Each such
        // call overwrites the pending fields, so only the latest request is kept.
        if (index < 0 || getWidth() == 0) {
            pendingTag = tag;
            pendingSmooth = smooth;
            pendingFrom = from;
            post(new SlideSwitchLayoutTask(this));
            return;
        }
        switchTo(index, smooth, from);
    }

    private void switchTo(int index, boolean smooth, String from) {
        // The old index is read first so the listener fires only on a real change. A smooth switch
        // does not change currentPosition here, but the listener is still told at once.
        int old = currentPosition;
        if (smooth) {
            post(new ScrollToPositionRunnable(this, index, from));
        } else {
            scrollTo(scrollXFor(index), 0);
            // previousPosition keeps the page being left.
            previousPosition = currentPosition;
            currentPosition = index;
            if (adapter != null) {
                adapter.selectItem(index);
            }
        }
        if (old != index && pageChangeListener != null) {
            pageChangeListener.onPageChanged(index);
        }
    }

    private ViewGroup pages() {
        // The page container must be the first child and a ViewGroup; anything else counts as
        // having no pages.
        return getChildCount() > 0 && getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
    }

    private int indexOf(String tag) {
        ViewGroup pages = pages();
        if (pages == null || tag == null) {
            return -1;
        }
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (tag.equals(pages.getChildAt(i).getTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup pages = pages();
        if (pages == null || w == 0) {
            return;
        }
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            ViewGroup.LayoutParams params = page.getLayoutParams();
            // Every page is forced to this view's width so that one page fills one width of the
            // scroll.
            if (params != null && params.width != w) {
                params.width = w;
                page.setLayoutParams(params);
            }
        }
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // With focus scrolling off, a child that gains focus does not scroll the layout away from
        // the current page.
        return scrollToChildOnFocus ? super.computeScrollDeltaToGetChildRectOnScreen(rect) : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
            // A slide ends on the nearest page.
            int index = (getScrollX() + getWidth() / 2) / getWidth();
            // The end of a slide is always a smooth switch, with the source FROM_SLIDE.
            switchTo(index, true, "FROM_SLIDE");
        }
        return handled;
    }
}
