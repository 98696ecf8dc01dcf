/*
 * Builds one TextView per page of the ViewPager's adapter inside a horizontal LinearLayout, and
 * listens to the pager through PageListener. Page scroll callbacks store the current position and
 * offset, scroll the strip to keep that tab in view, and redraw. onDraw then slides the indicator
 * between the current tab and the next. A page selection restyles every tab from
 * currentSelectedPosition, calls a TabItem's own listener, and passes every callback on to an
 * optional delegate. Subclasses change the look of tabs through the protected hooks that
 * updateTabStyles and notifyDataSetChanged call.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of page titles over a ViewPager: tapping a title shows its page, and an indicator under
 * the titles follows the pages as they scroll.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** A tab: its title. */
    public static class Tab {
        private final String title;

        public Tab(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /** An adapter that gives the tab of each page. */
        public interface TabProvider {
            Tab getTab(int position);
        }
    }

    /** A tab with an id, told when it is selected. */
    public static class TabItem extends Tab {
        private final String id;
        /**
         * Called from PageListener.onPageSelected when a TabProvider adapter returns this item;
         * may be null.
         */
        private final OnTabSelectListener selectListener;

        public TabItem(String id, String title, OnTabSelectListener selectListener) {
            super(title);
            this.id = id;
            this.selectListener = selectListener;
        }

        public String getId() {
            return id;
        }
    }

    /** Told when a tab is tapped. */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /** Told when its tab becomes the selected one. */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    /**
     * Indicator thickness in pixels, 2 dp from the constructor.
     */
    protected int indicatorHeight;
    /**
     * Inset from both ends of the tab, applied in drawIndicator.
     */
    protected int indicatorPadding;
    /**
     * Gap between the indicator's bottom and this view's bottom edge.
     */
    protected int indicatorMargin;
    protected Typeface tabTypeface;
    /** The indicator's colour; 0 draws it in the selected title's colour. */
    protected int indicatorColor;
    /**
     * Index of the selected page; updateTabStyles colours this tab with selectColor.
     */
    protected int currentSelectedPosition;
    /** The position selected before the current one. */
    protected int lastPosition;
    /** Top and bottom padding of every tab. */
    protected int tabPaddingTopBottom;
    /** Layout params each tab is added with. */
    protected LinearLayout.LayoutParams defaultTabLayoutParams;
    OnTabClickListener onTabClickListener;

    protected final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();
    protected ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private CompeteListener competeListener;
    private int tabCount;
    /**
     * With currentPositionOffset, the pager's last scroll position: the left page shown and how
     * far, 0 to 1, the next one has come in. onDraw reads both.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Last value sent to scrollTo, so an unchanged position causes no new scroll.
     */
    private int lastScrollX;
    protected int tabPadding;
    /**
     * Text size in pixels, 15 sp converted at construction.
     */
    private int textSizePx;
    private int textColor = 0xFF666666;
    private int selectColor = 0xFF333333;
    private boolean allowBackground = true;
    private final int touchSlop;
    /**
     * Down point of the current touch, for telling a horizontal swipe from a vertical one.
     */
    private float downX;
    private float downY;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport stretches a short row of tabs across the strip.
        // setWillNotDraw(false) makes onDraw run, and the indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        defaultTabLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        tabTypeface = Typeface.DEFAULT;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tabs come from the adapter, so a pager without one is refused.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps a second call with the same pager from registering the listener
        // twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        currentSelectedPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setTabClickCallBack(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setCompeteListener(CompeteListener listener) {
        competeListener = listener;
    }

    public void setSelectColored(int color) {
        selectColor = color;
        updateTabStyles();
        invalidate();
    }

    public void allowBackground(boolean allow) {
        allowBackground = allow;
        updateTabStyles();
    }

    /** Layout params given to each tab view added from now on. */
    public void setTabLayoutParams(LinearLayout.LayoutParams params) {
        this.defaultTabLayoutParams = params;
    }

    public void setTabPadding(int paddingPx) {
        tabPadding = paddingPx;
        updateTabStyles();
    }

    public void setindicatorPadding(int paddingPx) {
        indicatorPadding = paddingPx;
        invalidate();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Does nothing until a pager with an adapter is set.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title;
            // A TabProvider adapter names tabs through getTab; otherwise getPageTitle is used. A
            // null title shows as empty text.
            if (adapter instanceof Tab.TabProvider) {
                Tab tab = ((Tab.TabProvider) adapter).getTab(i);
                title = tab != null ? tab.getTitle() : null;
            } else {
                title = adapter.getPageTitle(i);
            }
            TextView tabView = new TextView(getContext());
            tabView.setText(title != null ? title : "");
            tabView.setGravity(Gravity.CENTER);
            tabView.setSingleLine();
            tabView.setFocusable(true);
            tabView.setOnClickListener(new TabClickListener(this, i, pager, true));
            tabsContainer.addView(tabView, i, defaultTabLayoutParams);
            // Runs once per new tab, before updateTabStyles applies padding, size and colour, so
            // those override what the hook sets.
            customAfterBuildTabView(i, tabView);
        }
        updateTabStyles();
        currentPosition = pager.getCurrentItem();
        // post runs PagerStripScroller later on the UI thread instead of during this call.
        post(new PagerStripScroller(this));
    }

    /**
     * Reapplies padding, background, text size and colour to every tab. It runs after each style
     * setter and on every page selection, so changes to these properties made elsewhere are
     * overwritten.
     */
    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // A subclass that returns true from customTabViewPadding has padded the tab itself,
            // and the default padding is skipped.
            if (!customTabViewPadding(i, tab, tabPadding)) {
                tab.setPadding(tabPadding, tabPaddingTopBottom, tabPadding, tabPaddingTopBottom);
            }
            if (!allowBackground) {
                tab.setBackgroundDrawable(null);
            }
            if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                if (!ignoreColorSet()) {
                    text.setTextColor(i == currentSelectedPosition ? selectColor : textColor);
                }
            }
            // The select and unselect hooks run after the colour above, so a subclass override
            // decides the final look.
            if (i == currentSelectedPosition) {
                customSelectTabView(tab);
            } else {
                customUnSelectTabView(tab);
            }
        }
    }

    protected void customSelectTabView(View tabView) {
        if (tabView instanceof TextView && !ignoreColorSet()) {
            ((TextView) tabView).setTextColor(selectColor);
        }
    }

    protected void customUnSelectTabView(View tabView) {
        if (tabView instanceof TextView && !ignoreColorSet()) {
            ((TextView) tabView).setTextColor(textColor);
        }
    }

    protected void customAfterBuildTabView(int position, View tabView) {
    }

    /** Sets the padding of a tab itself and returns true, or returns false for the default. */
    protected boolean customTabViewPadding(int position, View tabView, int tabPadding) {
        return false;
    }

    /** True when a subclass colours the titles itself. */
    protected boolean ignoreColorSet() {
        return false;
    }

    /** Told while the pages scroll: the tab at position and its right neighbour share offset. */
    protected void changeTabStyle(int position, float positionOffset) {
    }

    /** Told when a page is selected, before the selection moves to it. */
    protected void onPageSelectedInner(int position) {
    }

    /** Draws the indicator over the rectangle under the current tab. */
    protected void drawIndicator(Canvas canvas, RectF tabRect, View currentTabView) {
        canvas.drawRect(tabRect.left + indicatorPadding, tabRect.top, tabRect.right - indicatorPadding,
                tabRect.bottom, indicatorPaint);
    }

    /**
     * Scrolls so the tab at position (moved by offset pixels) sits near the left edge.
     */
    void scrollToChild(int position, int offset) {
        // Ignored before any tabs exist, or for an index outside the row.
        if (tabCount == 0 || position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Except at the very start, a third of the strip's width is left before the tab so earlier
        // tabs stay partly visible. Example: width 900, tab left 600, offset 50 gives scrollX 650
        // - 300 = 350.
        if (position > 0 || offset > 0) {
            newScrollX -= getWidth() / 3;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // While the next page slides in, both edges blend linearly. Offset 0.25 between a tab at 0
        // to 100 and the next at 100 to 220 gives 25 to 130.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor != 0 ? indicatorColor : selectColor);
        // The indicator rect is indicatorHeight tall, with its bottom indicatorMargin above this
        // view's bottom.
        int bottom = getHeight() - indicatorMargin;
        drawIndicator(canvas, new RectF(left, bottom - indicatorHeight, right, bottom), currentTab);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Watched only when a CompeteListener is set. The listener is told on every move past the
        // touch slop that is more horizontal than vertical, and the event still goes to the scroll
        // view.
        if (competeListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    competeListener.onSlideHorizontal();
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Pages beyond the built tabs are ignored, for example when the adapter grew before
            // notifyDataSetChanged.
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            changeTabStyle(position, positionOffset);
            // The strip scroll follows the page fraction: halfway past a 200 px tab scrolls 100 px
            // further.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When paging stops, the strip settles on the current tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The hook runs while currentSelectedPosition still holds the old page; lastPosition
            // keeps that page after the move.
            onPageSelectedInner(position);
            lastPosition = currentSelectedPosition;
            currentSelectedPosition = position;
            updateTabStyles();
            PagerAdapter adapter = pager.getAdapter();
            // Only a TabItem from a TabProvider adapter that has a listener is told. The delegate
            // hears every selection last.
            if (adapter instanceof Tab.TabProvider) {
                Tab tab = ((Tab.TabProvider) adapter).getTab(position);
                if (tab instanceof TabItem && ((TabItem) tab).selectListener != null) {
                    ((TabItem) tab).selectListener.onTabSelected(position);
                }
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
