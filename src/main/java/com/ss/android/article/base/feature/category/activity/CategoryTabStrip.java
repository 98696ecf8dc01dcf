/*
 * Draws a horizontally scrolling row of category tabs that follows a ViewPager. setViewPager
 * installs the private TabPageChangeListener on the pager and calls updateTabs, which inflates one
 * tab view per adapter page into tabContainer, each view carrying a TabViewHolder as its tag. As
 * the pager scrolls, the listener stores currentPosition and positionOffset, blends
 * selectedTabRect between the current and next tab's text bounds, and scrolls the strip so that
 * rectangle stays scrollMargin inside the visible edges. onDraw paints an indicator bar that
 * slides between tab centres, draw repaints the text of the tabs around the current one in a
 * highlight colour clipped to selectedTabRect, and page callbacks are then passed on to
 * externalPageChangeListener. tabContainer and selectedTabRect are dereferenced without checks, so
 * both must be assigned before tabs are built or drawn.
 */
package com.ss.android.article.base.feature.category.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.view.font.FontManager;
import com.ss.android.common.ui.view.TextDrawable;

public final class CategoryTabStrip extends HorizontalScrollView {
    /**
     * Receives the pager callbacks after the strip has updated itself; onPageScrolled is passed on
     * only when its position has a tab view.
     */
    public ViewPager.OnPageChangeListener externalPageChangeListener;
    /**
     * Installed by setViewPager through ViewPager.setOnPageChangeListener, which holds a single
     * listener, so a listener set directly on the pager would replace it; outside listeners go
     * through setOnPageChangeListener here instead.
     */
    private TabPageChangeListener pageChangeListener = new TabPageChangeListener();
    private LayoutInflater inflater;

    /**
     * indicatorColor paints the bar under all three styles; darkTextColor is the normal tab text
     * colour; lightTextColor is the overlay colour draw uses for Dark and Search, and for Light
     * when the text view has no Integer tag.
     */
    private int indicatorColor;
    private int darkTextColor;
    private int lightTextColor;
    /**
     * Scratch rectangle refilled for each overlay text drawable in draw.
     */
    private Rect drawableBounds = new Rect();

    private int indicatorWidth;
    private int indicatorHeight;
    /**
     * Zero means not yet computed; onDraw fills it in on its first pass.
     */
    private int indicatorTop;
    private Paint indicatorPaint = new Paint();

    private boolean nightMode;
    private boolean isDragging;
    private int touchDownX;
    private int lastTouchX;
    /**
     * Kept in strip coordinates, that is tabContainer positions plus the strip's own padding; draw
     * clips the overlay text to it and the page listener scrolls to keep it visible.
     */
    Rect selectedTabRect; //当前选中tab的文字区域
    /**
     * Pixel gap the auto-scroll keeps between selectedTabRect and the left or right visible edge.
     */
    int scrollMargin; //平移时x边界
    private float horizontalPadding;
    private LinearLayout.LayoutParams tabLayoutParams; //用于LinearLayout的导航栏布局
    private LinearLayout.LayoutParams firstTabLayoutParams;
    /**
     * Three reusable text drawables indexed by position - currentPosition + 1: slot 0 for the
     * previous tab, 1 for the current tab, 2 for the next.
     */
    private TextDrawable[] iconDrawables = {new TextDrawable(), new TextDrawable(), new TextDrawable()};

    private Style style;
    ViewPager viewPager;
    LinearLayout tabContainer; //主滚动容器中的布局容器

    /**
     * The last x the page listener passed to scrollTo, used to skip repeated scrollTo calls; the
     * idle-state jumps to either end do not update it, so it can differ from getScrollX()
     * afterwards.
     */
    int lastScrollX;
    int tabCount; //tab数量
    int currentPosition; //当前tab位置
    /**
     * Fraction from 0 up to 1 of the way from currentPosition to the next page, as reported by
     * ViewPager.onPageScrolled.
     */
    float positionOffset;
    OnTabClickListener onTabClickListener;
    /**
     * Set by TabStripClickListener just before setCurrentItem and cleared when the pager goes
     * idle; while set, onPageScrolled moves selectedTabRect and the scroll only for callbacks
     * whose position equals the pager's current item, so the pages passed over during the jump do
     * not drag the strip.
     */
    boolean isClickScrolling; //是否由点击触发滚动

    public static enum Style {
        Light, Dark, Search
    }

    /**
     * Saves only currentPosition on top of the superclass state; positionOffset and
     * selectedTabRect are recomputed by later page callbacks.
     */
    static class SavedState extends BaseSavedState {
        int currentPosition;

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        /**
         * Reads in the same order writeToParcel writes: superclass fields first, then the position
         * int.
         */
        SavedState(Parcel parcel) {
            super(parcel);
            currentPosition = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(currentPosition);
        }
    }

    /**
     * Per-tab view data, stored as the tag of each inflated tab view and read back by
     * getTabTextView and updateTabStyles; textColor is the colour applied under Light style.
     */
    static final class TabViewHolder {
        TextView textView;
        ImageView tipView;
        int textColor;
        CategoryItem item;
        FrameLayout container;
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setStyle(Style style) {
        this.style = style;
        refreshStyle();
    }

    public final void setNightMode(boolean night) {
        nightMode = night;
        refreshStyle();
    }

    public final void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /**
     * Throws IllegalStateException when the pager has no adapter; otherwise replaces the pager's
     * listener with the strip's own and rebuilds every tab. The adapter must also implement
     * ItemProvider and return page titles that are String or null, or updateTabs fails with
     * ClassCastException.
     */
    public final void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            viewPager.setOnPageChangeListener(pageChangeListener);
            updateTabs();
        }
    }

    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        externalPageChangeListener = listener;
    }

    private void updateTabs() { //更新TAB导航栏
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        tabContainer.removeAllViews(); //移除所有视图
        // tabCount is set only here; updateTabStyles and the page listener assume it equals
        // tabContainer's child count, so a change in the adapter's count needs another
        // setViewPager call.
        tabCount = viewPager.getAdapter().getCount(); //获取tab数量
        PagerAdapter adapter = viewPager.getAdapter();
        int i = 0, textColor;
        while (i < tabCount) {
            textColor = darkTextColor;
            // The cast fails with ClassCastException for titles of another CharSequence type, such
            // as a spanned string.
            String title = (String) adapter.getPageTitle(i);
            // The item may be null; a null item shows no red dot.
            CategoryItem item = ((ItemProvider) adapter).getCategoryItem(i);
            boolean isCmg;
            // Categories for which CategoryManager.isCmgCategory is true get a trailing drawable
            // and never a red dot, whatever tip_new says.
            if (item != null && CategoryManager.isCmgCategory(item.categoryName)) {
                isCmg = true;
            } else {
                isCmg = false;
            }

            // Inflated without attaching; the view is added to tabContainer further down with
            // explicit layout params.
            View view = inflater.inflate(R.layout.ej, this, false);
            TabViewHolder viewHolder = new TabViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.w8);
            viewHolder.tipView = (ImageView) view.findViewById(R.id.w9);
            viewHolder.container = (FrameLayout) view.findViewById(R.id.w7);
            // Each tab is padded by horizontalPadding on both sides and keeps the text view's
            // vertical padding, so setPaddingHorizontal only affects tabs built after it is
            // called.
            viewHolder.container.setPadding((int) horizontalPadding, viewHolder.textView.getPaddingTop(),
                    (int) horizontalPadding, viewHolder.textView.getPaddingBottom());
            // Every tab starts with darkTextColor, which updateTabStyles reapplies under Light
            // style.
            viewHolder.textColor = textColor;
            viewHolder.item = item;
            view.setTag(viewHolder);

            TextView textView = viewHolder.textView;
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();

            String fontType = "";
            if (!TextUtils.isEmpty(fontType)) {
                textView.setTag(Integer.valueOf(textColor));
                FontManager.getInstance().applyTypeface(textView, fontType);
            }

            int visibility;
            if (isCmg || item == null) {
                viewHolder.tipView.setVisibility(View.INVISIBLE); //Cmg红点不可见
            } else {
                ImageView tipImg = viewHolder.tipView;
                if (viewHolder.item.tip_new) {
                    visibility = View.VISIBLE; //有新内容时红点可见
                } else {
                    visibility = View.INVISIBLE; //红点不可见
                }
                tipImg.setVisibility(visibility);
            }
            // The trailing drawable widens the text view; getTipWidth reports its width so the
            // indicator and overlay centre on the text alone.
            if (isCmg) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a_2, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            view.setFocusable(true);
            // The listener keeps index i, so a click selects this page wherever the strip has
            // scrolled.
            view.setOnClickListener(new TabStripClickListener(this, i));

            if (i == 0) {
                tabContainer.addView(view, i, firstTabLayoutParams); //第一个tab使用单独的布局参数
            } else {
                tabContainer.addView(view, i, tabLayoutParams); //其他tab使用通用布局参数
            }
            i++;
        }
        // The container gets the tab padding on the left and that plus 30dp on the right;
        // getScrollRange and the auto-scroll both treat that right padding as space outside the
        // visible band.
        tabContainer.setPadding((int) horizontalPadding, getPaddingTop(),
                (int) horizontalPadding + LayoutUtils.dpToPx(30.0F),
                getPaddingBottom());
        updateTabStyles(); //更新导航栏状态
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    /**
     * Re-colours every tab and requests a redraw so the indicator and overlay pick up the new
     * style or night flag.
     */
    private void refreshStyle() {
        updateTabStyles();
        invalidate();
    }

    /*更新所有tab样式*/
    private void updateTabStyles() {
        // Walks tabs 0 to tabCount - 1, re-derives each red dot from the item's tip_new flag, then
        // sets text colour and dot image for the current style: Light uses the per-tab textColor,
        // Dark and Search use darkTextColor; Light and Search share one dot image and Dark uses
        // another.
        for (int i = 0; i < tabCount; i++) {
            View view = tabContainer.getChildAt(i);
            // Tabs whose holder or item is null are skipped and keep whatever colours they had;
            // getChildAt relies on tabCount not exceeding the child count.
            TabViewHolder viewHolder = (TabViewHolder) view.getTag();
            int visibility;
            if (viewHolder == null || viewHolder.item == null) {
                continue;
            }
            if (CategoryManager.isCmgCategory(viewHolder.item.categoryName)) {
                viewHolder.tipView.setVisibility(View.INVISIBLE); //CMG红点不可见
            } else {
                ImageView tipImg = viewHolder.tipView;
                if (viewHolder.item.tip_new) {
                    visibility = View.VISIBLE; //有新内容时红点可见
                } else {
                    visibility = View.INVISIBLE; //红点不可见
                }
                tipImg.setVisibility(visibility);
            }

            if (style == Style.Light) {
                viewHolder.textView.setTextColor(viewHolder.textColor);
                if (viewHolder.tipView.getVisibility() == View.VISIBLE) {
                    viewHolder.tipView.setImageResource(R.drawable.n1);
                }
            } else if (style == Style.Dark) {
                viewHolder.textView.setTextColor(darkTextColor);
                if (viewHolder.tipView.getVisibility() == View.VISIBLE) {
                    viewHolder.tipView.setImageResource(R.drawable.n2);
                }
            } else if (style == Style.Search) {
                viewHolder.textView.setTextColor(darkTextColor);
                if (viewHolder.tipView.getVisibility() == View.VISIBLE) {
                    viewHolder.tipView.setImageResource(R.drawable.n1);
                }
            }
        }
    }

    /*获取导航栏可滚动的范围*/
    private int getScrollRange() {
        // Width the strip can scroll: content width minus the visible width, where the visible
        // width is reduced by the container's right padding. Example: content 1200, strip 400 wide
        // with no padding and container right padding 90 give 1200 - 310 = 890; content narrower
        // than the band gives 0.
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View childView = this.getChildAt(0);
            scrollRange = Math.max(0, childView.getWidth() - (this.getWidth() - this.getPaddingLeft()
                    - this.getPaddingRight()
                    - tabContainer.getPaddingRight()));
        }
        return scrollRange;
    }

    /**
     * Finds the first tab whose right edge, in unscrolled container coordinates, passes the strip
     * width minus its left padding, and returns the index before it. Example: rights 100, 220,
     * 350, 480 with width 400 stop at index 3 and return 2. If every tab fits it returns the last
     * index; the result is never below 1, even for an empty or one-tab strip.
     */
    public final int getLastFullVisibleChildPosition() {
        int i = tabContainer.getChildCount() - 1;
        int j = 0;
        for (; j < tabContainer.getChildCount(); j++) {
            if (tabContainer.getChildAt(j).getRight() > this.getWidth() - this.getPaddingLeft()) {
                i = j - 1;
                break;
            }
        }
        return Math.max(1, i);
    }

    public final void setPaddingHorizontal(float padding) {
        horizontalPadding = padding;
    }

    /*根据索引获取tab文字的中心x坐标*/
    private int getTabCenterX(int position) {
        // Midpoint of the tab view in tabContainer coordinates, shifted left by half the trailing
        // drawable plus its padding so it centres on the text. Example: left 100, right 260,
        // drawable 24 and padding 6 give (360 - 30) / 2 = 165. Indexes past the last tab and tabs
        // without a holder give 0.
        if (position < this.tabContainer.getChildCount()) {
            View tabView = this.tabContainer.getChildAt(position);
            TextView textView = getTabTextView(tabView);
            if (textView == null) {
                return 0;
            }
            int tipWidth = getTipWidth(tabView);
            if (tipWidth != 0) {
                tipWidth += textView.getCompoundDrawablePadding();
            }
            return (tabView.getLeft() + tabView.getRight() - tipWidth) / 2;
        }
        return 0;

    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable; its minimum width is used, or 0
     * when the tab has none or no holder.
     */
    private static int getTipWidth(View view) {
        TextView textView = getTabTextView(view);
        if (textView == null) {
            return 0;
        }
        Drawable drawable = textView.getCompoundDrawables()[2];
        if (drawable == null) {
            return 0;
        }
        return drawable.getMinimumWidth();
    }

    /**
     * Returns null for a null view or one whose tag is not a TabViewHolder, so callers skip such
     * tabs.
     */
    static TextView getTabTextView(View view) {
        if (view == null) {
            return null;
        }

        CategoryTabStrip.TabViewHolder viewHolder;
        if ((view.getTag() instanceof TabViewHolder)) {
            viewHolder = (CategoryTabStrip.TabViewHolder) view.getTag();
        } else {
            viewHolder = null;
        }

        if (viewHolder == null) {
            return null;
        }
        return viewHolder.textView;
    }
    
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Draws the indicator bar: its left edge is the current tab's centre minus half the bar width,
     * moved toward the next tab's centre by positionOffset. Example: centres 165 and 305, width
     * 40, offset 0.5 give 165 - 20 + 70 = 215. For the last tab the next centre is 0, which only
     * matters when positionOffset is nonzero. Any exception thrown while drawing is caught and its
     * stack trace printed.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        try {
            if (tabContainer.getChildAt(currentPosition) == null)
                return;

            // Computed once, 9dp above the bottom at the height of the first draw; a later height
            // change does not move it. Example: height 150px at density 3 gives 150 - 27 = 123.
            if (indicatorTop == 0) {
                indicatorTop = getHeight() - (int) ViewUtils.dipToPx(getContext(), 9.0F);
            }
            int i = getTabCenterX(currentPosition);
            int j = getTabCenterX(currentPosition + 1);
            int k = (int) (i - indicatorWidth / 2 + positionOffset * (j - i));
            if (style == Style.Light) {
                indicatorPaint.setColor(indicatorColor);
            } else if (style == Style.Dark) {
                indicatorPaint.setColor(indicatorColor);
            } else if (style == Style.Search) {
                indicatorPaint.setColor(indicatorColor);
            }
            canvas.drawRect(k, indicatorTop, k + indicatorWidth,
                    indicatorTop + indicatorHeight, indicatorPaint);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable fails the cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Paints over the tab children after super.draw has drawn them: each tab from currentPosition
     * - 1 to currentPosition + 1 gets its text drawn again in the overlay colour, clipped to
     * selectedTabRect, so only the part of the text inside the moving rectangle changes colour.
     */
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        for (int position = 0; position < tabContainer.getChildCount(); position++) {
            // Only the three tabs that have a slot in iconDrawables are drawn.
            if (position < currentPosition - 1 || position > currentPosition + 1) {
                continue;
            }
            View tabItem = tabContainer.getChildAt(position);
            TextView textView = getTabTextView(tabItem);
            if (textView == null) {
                continue;
            }
            TextDrawable drawable = iconDrawables[position - currentPosition + 1];
            // Saving before clipRect and restoring after each tab keeps the clip from reaching
            // later drawing.
            int saveCount = canvas.save();
            canvas.clipRect(selectedTabRect);
            drawable.setTextSize(textView.getTextSize());
            drawable.setTypeface(textView.getTypeface());
            drawable.setText(textView.getText());
            if (style == Style.Light) {
                // Under Light the text view's Integer tag, when set, overrides lightTextColor.
                int textColor = lightTextColor;
                if (textView.getTag() != null) {
                    textColor = ((Integer) textView.getTag()).intValue();
                }
                drawable.setTextColor(textColor);
            } else if (style == Style.Dark) {
                drawable.setTextColor(lightTextColor);
            } else if (style == Style.Search) {
                drawable.setTextColor(lightTextColor);
            }
            int tipSpacing = getTipWidth(tabItem);
            if (tipSpacing != 0) {
                tipSpacing += textView.getCompoundDrawablePadding();
            }

            // Centres the drawable in the text view's width minus the trailing drawable space,
            // then adds the strip padding so it matches selectedTabRect's frame. Example: tab left
            // 100, text left 20, text width 120, drawable 80 and tip space 30 give 100 + 20 + 5
            // plus the left padding.
            int left = tabItem.getLeft() + textView.getLeft() + (textView.getWidth()
                    - drawable.getIntrinsicWidth()
                    - tipSpacing) / 2 + getPaddingLeft();
            int top = tabItem.getTop() + textView.getTop() + (textView.getHeight()
                    - drawable.getIntrinsicHeight()) / 2 + getPaddingTop();
            int right = left + drawable.getIntrinsicWidth();
            int bottom = top + drawable.getIntrinsicHeight();
            drawableBounds.set(left, top, right, bottom);
            drawable.setBounds(drawableBounds);
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
        int saveCount = canvas.save();
        canvas.translate(getScrollX(), 0.0f);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Records the touch-down x, marks dragging on move and resets both on up; the event is always
     * handed on to HorizontalScrollView, so its scrolling works unchanged.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) ev.getX();
        }
        if (MotionEvent.ACTION_MOVE == ev.getAction()) {
            if (touchDownX == 0) {
                touchDownX = (int) ev.getX();
            }
            isDragging = true;
        }
        if (MotionEvent.ACTION_UP == ev.getAction()) {
            lastTouchX = (int) ev.getX();
            lastTouchX = 0;
            touchDownX = 0;
            isDragging = false;
        }

        return super.onTouchEvent(ev);
    }

    /*监听tab滑动*/
    private final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The enclosing strip that the callbacks update.
         */
        CategoryTabStrip strip = CategoryTabStrip.this;

        /**
         * Stores position and offset for onDraw and draw, then, when position has a tab view,
         * updates selectedTabRect, auto-scrolls, redraws and forwards the callback; a position
         * with no tab view returns before any of those.
         */
        @Override
        public final void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            int i;
            strip.currentPosition = position;
            strip.positionOffset = positionOffset;
            if (strip.tabContainer != null && strip.tabContainer.getChildCount() > position) {
                View tab = strip.tabContainer.getChildAt(position);
                i = tab.getWidth();

                // With no tabs nothing moves; during a click-started jump only the callback for
                // the target page moves the rectangle and scroll.
                if (strip.tabCount != 0 && (!strip.isClickScrolling || position == strip.viewPager
                        .getCurrentItem())) {
                    Rect rect = strip.selectedTabRect;
                    View view = strip.tabContainer.getChildAt(strip.currentPosition);

                    TextView textView = getTabTextView(view);
                    updateRect:
                    if (textView != null) {
                        // f1 and f2 are the current tab text's left and right edges in
                        // tabContainer coordinates.
                        float f1 = view.getLeft() + textView.getLeft();
                        float f2 = textView.getWidth() + f1;
                        /*偏移量>0*/
                        if (strip.positionOffset > 0.0F && strip.currentPosition < strip.tabCount
                                - 1) {
                            View view2 = strip.tabContainer
                                    .getChildAt(strip.currentPosition + 1);
                            TextView textView2 = getTabTextView(view2);

                            if (textView2 == null) {
                                // 下一个tab没有文字时保持原区域不变
                                break updateRect;
                            }
                            float f3 = view2.getLeft() + textView2.getLeft();
                            float f4 = textView2.getWidth() + f3;
                            // Linear blend toward the next tab's text edges. Example: current
                            // 120..200, next 240..340, offset 0.25 give left 150 and right 235.
                            f1 = strip.positionOffset * f3
                                    + f1 * (1.0F - strip.positionOffset);
                            f2 = strip.positionOffset * f4
                                    + f2 * (1.0F - strip.positionOffset);
                        }
                        // Adds the strip padding horizontally and takes the vertical span of the
                        // current tab's text view.
                        rect.set((int) f1 + strip.getPaddingLeft(), strip.getPaddingTop()
                                + view.getTop() + textView.getTop(), (int) f2
                                + strip.getPaddingLeft(), strip.getPaddingTop()
                                + view.getTop() + textView.getTop()
                                + textView.getHeight());
                    }

                    // Scrolls so the rectangle stays scrollMargin inside the visible band, whose
                    // right end is the strip width less the container's right padding. Example:
                    // scroll 0, margin 40, width 400, right padding 90: a rect right of 300 passes
                    // 0 + 310 - 40 = 270, so scrollX becomes 300 - 310 + 40 = 30.
                    int scrollX = strip.lastScrollX;
                    if (strip.selectedTabRect.left < strip.getScrollX() + strip.scrollMargin) {
                        scrollX = strip.selectedTabRect.left - strip.scrollMargin;
                    } else if (strip.selectedTabRect.right
                            > strip.getScrollX() + (strip.getWidth()
                            - strip.tabContainer.getPaddingRight()) - strip.scrollMargin) {
                        scrollX = strip.selectedTabRect.right - (strip.getWidth()
                                - strip.tabContainer.getPaddingRight()) + strip.scrollMargin;
                    }
                    // scrollTo runs only when the target changed, and lastScrollX remembers it.
                    if (scrollX != strip.lastScrollX) {
                        strip.scrollTo(scrollX, 0);
                        strip.lastScrollX = scrollX;
                    }
                }
                // Redraws indicator and overlay for the new offset even when no scroll happened.
                strip.invalidate();
                if (strip.externalPageChangeListener != null) {
                    strip.externalPageChangeListener
                            .onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            } else {
                return;
            }
        }

        /**
         * When the pager settles, clears isClickScrolling and snaps to the start for the first
         * page or to getScrollRange for the last; for any other page it repeats the rectangle and
         * scroll update with the stored position and offset. Every state, idle or not, is then
         * forwarded.
         */
        @Override
        public final void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                strip.isClickScrolling = false;
                if (strip.viewPager.getCurrentItem() == 0) {
                    strip.scrollTo(0, 0);
                } else if (strip.viewPager.getCurrentItem() == strip.tabCount - 1) {
                    strip.scrollTo(strip.getScrollRange(), 0);
                } else {

                    int position = strip.viewPager.getCurrentItem();
                    // isClickScrolling was just cleared and position is the current item, so only
                    // the tabCount check matters here.
                    if (strip.tabCount != 0 && (!strip.isClickScrolling || position == strip.viewPager
                            .getCurrentItem())) {
                        Rect rect = strip.selectedTabRect;
                        View view = strip.tabContainer.getChildAt(strip.currentPosition);

                        TextView textView = getTabTextView(view);
                        updateRect:
                        if (textView != null) {
                            float f1 = view.getLeft() + textView.getLeft();
                            float f2 = textView.getWidth() + f1;
                            if (strip.positionOffset > 0.0F && strip.currentPosition < strip.tabCount
                                    - 1) {
                                View view2 = strip.tabContainer
                                        .getChildAt(strip.currentPosition + 1);
                                TextView textView2 = getTabTextView(view2);

                                if (textView2 == null) {
                                    // 下一个tab没有文字时保持原区域不变
                                    break updateRect;
                                }
                                float f3 = view2.getLeft() + textView2.getLeft();
                                float f4 = textView2.getWidth() + f3;
                                f1 = strip.positionOffset * f3
                                        + f1 * (1.0F - strip.positionOffset);
                                f2 = strip.positionOffset * f4
                                        + f2 * (1.0F - strip.positionOffset);
                            }
                            rect.set((int) f1 + strip.getPaddingLeft(), strip.getPaddingTop()
                                    + view.getTop() + textView.getTop(), (int) f2
                                    + strip.getPaddingLeft(), strip.getPaddingTop()
                                    + view.getTop() + textView.getTop()
                                    + textView.getHeight());
                        }

                        int scrollX = strip.lastScrollX;
                        if (strip.selectedTabRect.left < strip.getScrollX() + strip.scrollMargin) {
                            scrollX = strip.selectedTabRect.left - strip.scrollMargin;
                        } else if (strip.selectedTabRect.right
                                > strip.getScrollX() + (strip.getWidth()
                                - strip.tabContainer.getPaddingRight()) - strip.scrollMargin) {
                            scrollX = strip.selectedTabRect.right - (strip.getWidth()
                                    - strip.tabContainer.getPaddingRight()) + strip.scrollMargin;
                        }
                        if (scrollX != strip.lastScrollX) {
                            strip.scrollTo(scrollX, 0);
                            strip.lastScrollX = scrollX;
                        }
                    }
                }
            }
            if (strip.externalPageChangeListener != null) {
                strip.externalPageChangeListener.onPageScrollStateChanged(state);
            }

        }

        /**
         * Only forwards; the strip's own visuals follow onPageScrolled.
         */
        @Override
        public final void onPageSelected(int position) {
            if (strip.externalPageChangeListener != null) {
                strip.externalPageChangeListener.onPageSelected(position);
            }
        }
    }

    public static interface OnTabClickListener {
    }

    /**
     * The pager's adapter must implement this; a null item gives a tab with no trailing drawable,
     * and updateTabStyles skips it.
     */
    public static interface ItemProvider {
        public abstract CategoryItem getCategoryItem(int index);
    }
}
