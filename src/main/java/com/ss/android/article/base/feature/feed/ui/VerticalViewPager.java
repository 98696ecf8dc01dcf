/*
 * Stacks pager pages vertically by pairing a page transformer with swapped touch coordinates. The
 * transformer cancels each page's horizontal slide and moves it down by its height times its
 * position. Touches are remapped so that a vertical drag reaches ViewPager as a horizontal one.
 * Two flags can shut off all touches or only swiping.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A pager whose pages follow one another from top to bottom, as in the swipe-up video feed. The
 * horizontal pager is turned on its side: every page is moved back and up by the transformer, and
 * the touch coordinates are swapped before the pager sees them.
 */
public class VerticalViewPager extends ViewPager {

    /**
     * The position of a page along the pager.
     */
    static class ItemInfo {
        int offset;
    }

    private boolean touchable = true;
    private boolean canScroll = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        // A horizontal edge glow would appear at the sides rather than at the top or bottom, so
        // overscroll effects are off.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Whether touches reach the pager at all.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Whether the user may swipe to another page; the pages can still be changed in code.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Replaces the scroller that animates page changes, for example to slow them down.
     */
    public void setScroller(Scroller scroller) {
        try {
            // ViewPager keeps its scroller in a private field, so it is replaced by reflection. A
            // missing field or denied access throws into the empty catch.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            // The pager keeps its own scroller.
        }
    }

    /**
     * Ends a running page animation and lays the pages out again around the current one.
     */
    void endScroll() {
        // Without smooth scrolling, setting the same page jumps there at once.
        setCurrentItem(getCurrentItem(), false);
    }

    void populate() {
        requestLayout();
    }

    /**
     * Maps each axis onto the other, scaled to its length: in a 1080x1920 pager, (540, 480)
     * becomes (270, 960). Applying it twice restores the point, and a zero size keeps the raw
     * coordinate.
     */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        float newX = height > 0 ? (event.getY() / height) * width : event.getY();
        float newY = width > 0 ? (event.getX() / width) * height : event.getX();
        event.setLocation(newX, newY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchable || !canScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swaps back so the event, which goes on to the pages when not intercepted, carries its
        // real coordinates.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !canScroll) {
            return false;
        }
        return super.onTouchEvent(swapXY(event));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When untouchable nothing is dispatched, so neither the pager nor its pages see the
        // touch.
        return touchable && super.dispatchTouchEvent(event);
    }

    private static final class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
                return;
            }
            page.setAlpha(1f);
            // Undo the horizontal slide and move the page vertically instead.
            page.setTranslationX(page.getWidth() * -position);
            // At position 0.5 on a 1080x1920 page, x shifts by -540 to cancel the slide and y by
            // 960, half a page below.
            page.setTranslationY(position * page.getHeight());
        }
    }

    /**
     * The current page, kept across a configuration change.
     */
    public static class SavedState extends AbsSavedState {
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Read in the order writeToParcel wrote: the superclass state first, then position.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
