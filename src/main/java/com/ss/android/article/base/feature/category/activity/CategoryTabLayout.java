/*
 * A horizontally scrolling tab strip driven by a ViewPager. It builds one TextView per adapter
 * page, optionally with divider views between them. As the pager scrolls, it blends text color,
 * size and boldness between the current tab and the next one, and slides a bottom indicator
 * drawable across. Pager callbacks reach the strip through PageListener, which posts
 * onTabScrolled; that method in turn posts the indicator update, so all restyling runs on later
 * message-loop passes. The expected order is bindViewPager, then registerPageListener.
 * selectedPosition and lastPosition are shared by the click, page-selection and scroll paths.
 */
package com.ss.android.article.base.feature.category.activity;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

/**
 * 频道分类标签栏
 */
public class CategoryTabLayout extends HorizontalScrollView {

    /**
     * Default pixel sizes for unselected and selected tab text, computed once when the class
     * loads.
     */
    private static final int normalTextSize = LayoutUtils.dpToPx(16f);
    private static final int selectedTextSize = LayoutUtils.dpToPx(20f);

    LinearLayout  tabContainer;
    ViewPager     viewPager;
    private int unselectedColor = Color.parseColor("#FF999999");
    private int selectedColor   = Color.parseColor("#FF333333");
    /**
     * currentTextSize is the unselected text size and maxTextSize the selected one; the
     * constructor may override both from styled attributes.
     */
    private int currentTextSize = normalTextSize;
    private int maxTextSize     = selectedTextSize;
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    private Drawable      indicator;
    /**
     * With factor 0.7 the curve is offset^1.4, so the indicator's left edge lags while its right
     * edge leads. At offset 0.5 both move about 38% of the gap from their own side, which widens
     * the bar mid-swipe.
     */
    private Interpolator indicatorInterpolator = new AccelerateInterpolator(0.7f);
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * -1 means no tab has been selected yet.
     */
    private int lastPosition     = -1;
    int selectedPosition = -1;
    int redDotPosition   = -1;
    /**
     * Set by onPageSelected when a selection jumps more than one page. While it is set, only the
     * tabs at selectedPosition or lastPosition get blended styling, so tabs passed over during the
     * jump stay unselected. It is cleared once onTabScrolled reports selectedPosition with a zero
     * offset.
     */
    private boolean scrolling;
    private int     tabCount;
    private int     currentPosition;
    private boolean showIndex    = true;
    private boolean showDivider  = false;
    boolean         smoothScroll = true;
    /**
     * Pixel height of the indicator and its gap above the bottom padding; both are set by
     * setShowIndex.
     */
    private int indicatorHeight;
    private int indicatorBottom;
    /**
     * Lazily resolved divider color, cached for every divider built afterwards.
     */
    private Integer dividerColor;
    OnTabClickListener tabClickListener;
    View redDot;

    public CategoryTabLayout(Context context) {
        this(context, null);
    }

    public CategoryTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the two tab text sizes by index from the CategoryTabStrip styleable. It then builds a
     * RelativeLayout that holds the centered tab container and a hidden red dot.
     */
    public CategoryTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CategoryTabStrip, 0, 0);

        // 0: 普通字号, 1: 高亮字号
        currentTextSize = typedArray.getDimensionPixelSize(0, normalTextSize);
        maxTextSize = typedArray.getDimensionPixelSize(1, selectedTextSize);

        typedArray.recycle();

        // Filling the viewport stretches the container to full width when the tabs are narrower,
        // so Gravity.CENTER centers them.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);

        // layout : relative layout + tabContainer + redDot
        RelativeLayout relativeLayout = new RelativeLayout(context);
        addView(relativeLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tabContainer = new LinearLayout(context);
        tabContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams wrapLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        wrapLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(tabContainer, wrapLp);

        // An 8dp dot placed at the top-left of the relative layout, initially GONE.
        redDot = new View(context);
        redDot.setBackgroundResource(R.drawable.of);
        RelativeLayout.LayoutParams padLp = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(8f), LayoutUtils.dpToPx(8f));
        padLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, tabContainer.getId());
        padLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, tabContainer.getId());
        relativeLayout.addView(redDot, padLp);
        redDot.setVisibility(View.GONE);
    }

    /**
     * 是否显示索引
     */
    public void setShowIndex(boolean show) {
        // Turning the index off drops the drawable. Turning it on loads getIndexDrawable() if
        // needed, zeroes its bounds and requests layout, so onLayout can set the vertical extent.
        // The horizontal extent comes later from updateIndicator.
        showIndex = show;
        if (!show) {
            indicator = null;
        } else {
            if (indicator == null) {
                indicator = getContext().getResources().getDrawable(getIndexDrawable());
            }
            indicator.setBounds(0, 0, 0, 0);
            indicatorHeight = getIndexHeight();
            indicatorBottom = getIndexBottom();
            requestLayout();
        }
    }

    public void setShowDivider(boolean value) {
        // Tabs are rebuilt only when the value changes, because getTabView's child-index mapping
        // depends on it.
        if (showDivider != value) {
            showDivider = value;
            if (viewPager != null) {
                populateTabs();
            }
        }
    }

    public void setSmoothScroll(boolean value) {
        smoothScroll = value;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (indicator != null) {
            final Rect padding = indicator.getBounds();
            // Left and right are kept from updateIndicator, and only the vertical bounds are
            // recomputed. For example, with height 100, no padding, indicatorBottom 18 and
            // indicatorHeight 15, the bar spans y 67 to 82.
            indicator.setBounds(padding.left, getHeight() - getPaddingBottom() - indicatorBottom - indicatorHeight, padding.right, getHeight() -
                    getPaddingBottom() - indicatorBottom);
        }
    }

    /**
     * Overridable gap between the indicator and the bottom edge.
     */
    protected int getIndexBottom() {
        return LayoutUtils.dpToPx(6f);
    }

    /**
     * Overridable indicator thickness.
     */
    protected int getIndexHeight() {
        return LayoutUtils.dpToPx(5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getRedDotPosition() {
        return redDotPosition;
    }

    /**
     * Requires a pager that has an adapter, otherwise it throws. It records the page count and
     * initial position and builds the tabs, but it does not attach a page listener.
     */
    public final void bindViewPager(ViewPager pager, int currentPosition) {
        this.viewPager = pager;
        if (pager == null) {
            throw new IllegalArgumentException("viewpager not is null");
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalArgumentException("pagerAdapter not is null");
        }
        tabCount = adapter.getCount();
        this.currentPosition = currentPosition;
        populateTabs();
    }

    /**
     * Each call adds a further PageListener to the pager.
     */
    public final void registerPageListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
        }
    }

    /**
     * Clears the container first, so it can be called repeatedly. It builds one tab per adapter
     * title, with dividers between tabs but not after the last. It then styles the tab at
     * currentPosition as selected.
     */
    public final void populateTabs() {
        tabContainer.removeAllViews();
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        tabCount = adapter.getCount();

        for (int i = 0; i < tabCount; i++) {
            TextView view = new TextView(getContext());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
            view.setGravity(Gravity.CENTER);
            view.setMaxLines(1);
            view.setText(adapter.getPageTitle(i));
            view.setOnClickListener(new TabClickListener(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = LayoutUtils.dpToPx(15);
            lp.rightMargin = LayoutUtils.dpToPx(15);
            view.setPadding(0, LayoutUtils.dpToPx(5f), 0, LayoutUtils.dpToPx(5f));
            lp.gravity = Gravity.CENTER_VERTICAL;
            tabContainer.addView(view, lp);

            if (showDivider && i != tabCount - 1) {
                tabContainer.addView(getDivider());
            }
        }

        // This also shifts the previous selectedPosition into lastPosition.
        setSelectedTabView(currentPosition);
    }

    private View getDivider() {
        if (dividerColor == null) {
            dividerColor = getContext().getResources().getColor(R.color.fs);
        }
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(dividerColor);
        // Each divider is 1dp wide and 15dp tall.
        dividerView.setLayoutParams(new ViewGroup.LayoutParams(LayoutUtils.dpToPx(1f), LayoutUtils.dpToPx(15f)));
        return dividerView;
    }

    /**
     * Only stores the position; it takes effect on the next populateTabs.
     */
    public void setCurrentTabPosition(int position) {
        currentPosition = position;
    }

    /**
     * Out-of-range positions are ignored. The scroll is posted so it reads tab bounds after
     * layout, and the second argument selects smooth scrolling.
     */
    public final void scrollToTab(int position, boolean offset) {
        if (position < 0 || position >= tabCount) {
            return;
        }

        post(new TabIndicatorRunnable(offset, position));
    }

    protected void setSelectedTabView(int position) {
        lastPosition = selectedPosition;
        selectedPosition = position;
        // A zero offset styles this tab fully selected and the next one fully unselected.
        onTabScrolled(position, 0f);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    protected final boolean isScrolling() {
        return scrolling;
    }

    /**
     * The position tab's style moves from selected toward unselected as positionOffset grows, and
     * the position+1 tab's style does the reverse. Every other TextView is reset to unselected.
     */
    protected void onTabScrolled(int position, float positionOffset) {
        if (position == selectedPosition && positionOffset == 0) {
            scrolling = false;
        }

        // Bold switches at 0.6 when swiping forward from the current item and at 0.4 otherwise.
        // For example, with position 2, current item 2 and offset 0.5, the first tab stays bold;
        // at 0.7 the second tab becomes bold.
        final boolean offsetBig = (positionOffset < (viewPager != null ? (position >= viewPager.getCurrentItem() ? 0.6f : 0.4f) : 0.5f));

        TextView firstView = null;
        if (!scrolling || selectedPosition == position || lastPosition == position) {
            firstView = getTabView(position);
            if (firstView != null) {
                firstView.setTextColor((Integer) evaluator.evaluate(positionOffset, selectedColor, unselectedColor));
                // Linear size blend: with max 60 and normal 48, both tabs are 54px at offset 0.5.
                firstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize - (maxTextSize - currentTextSize) * positionOffset);
                firstView.setTypeface(offsetBig ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }

        TextView secondView = null;
        if (!scrolling || selectedPosition == position + 1 || lastPosition == position + 1) {
            secondView = getTabView(position + 1);
            if (secondView != null) {
                secondView.setTextColor((Integer) evaluator.evaluate(positionOffset, unselectedColor, selectedColor));
                secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize + (maxTextSize - currentTextSize) * positionOffset);
                secondView.setTypeface(!offsetBig ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }

        // Divider children fail the instanceof check, so only tabs are reset.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (child != firstView && child != secondView && child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
                ((TextView) child).setTypeface(Typeface.DEFAULT);
                ((TextView) child).setTextColor(unselectedColor);
            }
        }

        // The indicator is moved on a later pass, after these size changes have had a chance to
        // re-layout the tabs.
        post(new PageScrollRunnable(position, positionOffset));
    }

    /**
     * Edge positions are converted to strip coordinates by adding the container's left. For the
     * last tab there is no next tab, so the target equals the current tab and the bar stays put.
     */
    final void updateIndicator(int position, float positionOffset) {
        if (indicator == null)
            return;

        TextView curTab = getTabView(position);
        TextView nextTab = getTabView(position + 1);

        int curIndexLeft = 0;
        int curIndexRight = 0;
        int nextIndexLeft = 0;
        int nextIndexRight = 0;
        int offset = tabContainer.getLeft();
        if (curTab != null) {
            curIndexLeft = curTab.getLeft() + offset;
            curIndexRight = curTab.getRight() + offset;
            nextIndexLeft = curIndexLeft;
            nextIndexRight = curIndexRight;
        }

        if (nextTab != null) {
            nextIndexLeft = offset + nextTab.getLeft();
            nextIndexRight = offset + nextTab.getRight();
        }

        // A zero left or right edge is taken to mean the tab is not laid out yet, and the
        // indicator is left unchanged.
        if (curIndexLeft != 0 && curIndexRight != 0) {
            // Example: current tab 100–200, next tab 230–330, offset 0.5 and interpolation 0.379
            // give a left edge of 149 and a right edge of 281.
            curIndexLeft = (int) (curIndexLeft + indicatorInterpolator.getInterpolation(positionOffset) * (nextIndexLeft - curIndexLeft));
            curIndexRight = (int) (nextIndexRight - (indicatorInterpolator.getInterpolation(1f - positionOffset) * (nextIndexRight - curIndexRight)));
            indicator.setBounds(curIndexLeft, indicator.getBounds().top, curIndexRight, indicator.getBounds().bottom);
            invalidate();
        }
    }

    /**
     * Maps a tab index to its child view. With dividers shown, tab 3 is child 6. Out-of-range
     * indices, and children that are not TextViews, yield null.
     */
    public final TextView getTabView(int index) {
        TextView view = null;
        int position = index;
        // 显示分隔线时标签与分隔线交替排列
        if (showDivider) {
            position = index * 2;
        }
        if (position >= 0 && position < tabContainer.getChildCount()) {
            View child = tabContainer.getChildAt(position);
            if (child instanceof TextView) {
                view = (TextView) child;
            }
        }
        return view;
    }

    protected int getIndexDrawable() {
        return R.drawable.o0;
    }

    /**
     * A null drawable hides the indicator. Otherwise its bounds are zeroed, then placed under the
     * selected tab, and the vertical extent is set in the next layout.
     */
    public void setBottomIndicator(Drawable indicator) {
        this.indicator = indicator;
        if (this.indicator != null) {
            this.indicator.setBounds(0, 0, 0, 0);
        }
        updateIndicator(selectedPosition, 0f);
        requestLayout();
    }

    public void setEnable(boolean enabled) {
        // The container and the strip are toggled inside the loop, so with zero tabs only nothing
        // changes.
        for (int i = 0; i < tabCount; i++) {
            View view = getTabView(i);
            if (view != null) {
                view.setEnabled(enabled);
            }
            tabContainer.setEnabled(enabled);
            setEnabled(enabled);
        }
    }

    public LinearLayout getContainer() {
        return tabContainer;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Waits 200ms for the new layout, then re-centers the selected tab without animation.
        postDelayed(new ResetScrollRunnable(), 200L);
    }

    /**
     * Bridges pager callbacks into this strip, then forwards them to the optional
     * pageChangeListener.
     */
    final class PageListener implements ViewPager.OnPageChangeListener {
        final CategoryTabLayout layout = CategoryTabLayout.this;

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Deferred through post, so the tab styling runs on a later message-loop pass.
            post(new PageScrollDispatchRunnable(position, positionOffset, positionOffsetPixels));
        }

        @Override
        public final void onPageSelected(int position) {
            // A jump of two or more pages, as from a tab click, enters the scrolling mode that
            // limits restyling to the two endpoint tabs.
            if (Math.abs(selectedPosition - position) > 1) {
                scrolling = true;
            }
            lastPosition = selectedPosition;
            selectedPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Restyles the tabs for one scroll callback, then forwards that callback to the external
     * listener.
     */
    private final class PageScrollDispatchRunnable implements Runnable {
        private final int position;
        private final float positionOffset;
        private final int positionOffsetPixels;

        PageScrollDispatchRunnable(int position, float positionOffset, int positionOffsetPixels) {
            this.position = position;
            this.positionOffset = positionOffset;
            this.positionOffsetPixels = positionOffsetPixels;
        }

        @Override
        public void run() {
            onTabScrolled(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
    }

    private final class PageScrollRunnable implements Runnable {
        private final int position;
        private final float positionOffset;

        PageScrollRunnable(int position, float positionOffset) {
            this.position = position;
            this.positionOffset = positionOffset;
        }

        @Override
        public void run() {
            updateIndicator(position, positionOffset);
        }
    }

    /**
     * Centers the given tab in the strip, either animated or at once.
     */
    private final class TabIndicatorRunnable implements Runnable {
        private final boolean smooth;
        private final int position;

        TabIndicatorRunnable(boolean smooth, int position) {
            this.smooth = smooth;
            this.position = position;
        }

        @Override
        public void run() {
            TextView tab = getTabView(position);
            if (tab == null) {
                return;
            }
            // 将标签滚动到可视区域中间
            int scrollX = tabContainer.getLeft() + tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
            // Example: with container left 0, tab left 400, tab width 100 and strip width 360,
            // scrollX is 270. HorizontalScrollView clamps values past either end.
            if (smooth) {
                smoothScrollTo(scrollX, 0);
            } else {
                scrollTo(scrollX, 0);
            }
        }
    }

    private final class ResetScrollRunnable implements Runnable {
        @Override
        public void run() {
            scrollToTab(selectedPosition, false);
        }
    }

    private final class TabClickListener implements OnClickListener {
        private int index;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (viewPager == null) {
                return;
            }
            // A tap on the current tab reports a reselect; any other tab switches the pager.
            if (tabClickListener != null && viewPager.getCurrentItem() == index) {
                tabClickListener.onCurrentTabClick();
                return;
            }
            // smoothScroll decides whether the pager animates to the tapped page; onPageSelected
            // then updates the selection state.
            viewPager.setCurrentItem(index, smoothScroll);
            if (tabClickListener != null) {
                tabClickListener.onTabClick(index);
            }
        }
    }

    /**
     * Receives taps on tabs; the current tab reports a reselect instead of a switch.
     */
    public interface OnTabClickListener {
        void onCurrentTabClick();

        void onTabClick(int index);
    }

}
