/*
 * Shows a horizontally scrolling row of single-line text tabs built from a TabItem list, and keeps
 * one of them styled as selected. populateTabs rebuilds the TextView children of tabsContainer,
 * then calls updateTabStyles and selectTab. selectTab moves color, size and weight from the old
 * child to the new one, notifies the TabClickListener, and invalidates so onDraw repaints the
 * dividers. selectedPosition is the shared state: it indexes the children of tabsContainer, is
 * saved and restored through SavedState, and is compared with TabItem.position, so each item's
 * position must equal its index in the list given to populateTabs.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.List;
import java.util.Locale;

import unnamed.StyleableAttributes;

public class GarageClickTabStrip extends HorizontalScrollView {
    private TabClickListener tabClickListener;
    /**
     * Number of tabs added by the last populateTabs. updateTabStyles, onDraw and scrollToChild
     * loop or check against this value, not against the container's child count.
     */
    int tabCount;
    /**
     * -1 means no tab is selected, so the first valid selectTab call never returns early on the
     * equality check.
     */
    int selectedPosition = -1;
    LinearLayout tabsContainer;
    /**
     * Gap in pixels that scrollToChild leaves to the left of any tab except the first; it is set
     * to a raw 52 in the constructor.
     */
    int scrollOffset;
    /**
     * Last target passed to scrollTo by scrollToChild, kept so that a repeated target skips the
     * scroll.
     */
    int lastScrollX = 0;
    private boolean allCaps;
    private int indicatorColor;
    private int unselectedTextColor;
    private int selectedTextColor;
    private boolean boldSelected;
    /**
     * When true, populateTabs gives each tab a fixed width measured for its selected style instead
     * of the shared wrap-content params.
     */
    private boolean wrapTabs;
    private int unselectedTextSize;
    private int selectedTextSize;
    private int tabPaddingStart;
    private int dividerPadding;
    private int tabPadding;
    private int tabContainerGravity;
    private int dividerWidth;
    private Paint dividerPaint;
    /**
     * One params object shared by every tab when wrapTabs is false.
     */
    private LinearLayout.LayoutParams tabLayoutParams;
    private Locale locale;

    public GarageClickTabStrip(Context context) {
        this(context, (AttributeSet)null);
    }

    public GarageClickTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GarageClickTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.allCaps = true;
        this.scrollOffset = 52;
        this.tabContainerGravity = 0;
        // Stretches tabsContainer to at least the visible width when the tabs together are
        // narrower.
        this.setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the dividers.
        this.setWillNotDraw(false);
        // Attribute indexes below follow the order of StyleableAttributes.garageClickTabStrip, and
        // each default applies when that attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.garageClickTabStrip);
        this.indicatorColor = typedArray.getColor(1, -4079167);
        this.unselectedTextColor = typedArray.getColor(2, -6710887);
        this.selectedTextColor = typedArray.getColor(3, -13421773);
        this.boldSelected = typedArray.getBoolean(9, true);
        this.wrapTabs = typedArray.getBoolean(10, false);
        this.unselectedTextSize = typedArray.getDimensionPixelSize(4, LayoutUtils.dpToPx(12.0f));
        this.selectedTextSize = typedArray.getDimensionPixelSize(5, LayoutUtils.dpToPx(14.0f));
        this.tabPaddingStart = typedArray.getDimensionPixelSize(6, LayoutUtils.dpToPx(0.0f));
        this.dividerPadding = typedArray.getDimensionPixelSize(7, LayoutUtils.dpToPx(0.0f));
        this.tabPadding = typedArray.getDimensionPixelSize(8, LayoutUtils.dpToPx(10.0f));
        this.dividerWidth = typedArray.getDimensionPixelSize(0, LayoutUtils.dpToPx(1.0f));
        // Recycled only after every attribute has been read, because the TypedArray may not be
        // used after recycle.
        typedArray.recycle();
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(this.indicatorColor);
        this.dividerPaint.setAntiAlias(true);
        // Dividers use indicatorColor as their color and dividerWidth as their stroke width.
        this.dividerPaint.setStrokeWidth((float)this.dividerWidth);
        this.tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (this.locale == null) {
            this.locale = this.getResources().getConfiguration().locale;
        }

        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        containerLayoutParams.gravity = this.tabContainerGravity;
        this.tabsContainer.setLayoutParams(containerLayoutParams);
        // The container is the single direct child that a HorizontalScrollView allows; all tabs go
        // inside it.
        this.addView(this.tabsContainer, containerLayoutParams);
    }

    /**
     * Changes the existing layout params in place and sets them again so that the new gravity
     * causes a layout pass.
     */
    public void setTabContainerGravity(int gravity) {
        this.tabContainerGravity = gravity;
        LayoutParams containerLayoutParams = (LayoutParams)this.tabsContainer.getLayoutParams();
        containerLayoutParams.gravity = gravity;
        this.tabsContainer.setLayoutParams(containerLayoutParams);
    }

    public void setTabClickCallBack(TabClickListener callBack) {
        this.tabClickListener = callBack;
    }

    /**
     * A null or empty list returns early and leaves the current tabs in place. Otherwise every
     * child is replaced by one tab per item, in list order. The tab to select is the last item
     * whose key equals selectKey, or the first item when selectKey is empty or matches nothing.
     * Example: keys a, b, c with selectKey b give index 1. selectedPosition is not reset here, so
     * if it already equals the chosen position, updateTabStyles applies the selected style but
     * selectTab returns before calling the listener.
     */
    public final void populateTabs(List<GarageClickTabStrip.TabItem> tabItems, String selectKey) {
        if (CollectionUtils.isEmpty(tabItems)) {
            return;
        }
        this.tabsContainer.removeAllViews();
        this.tabCount = tabItems.size();
        int index = 0;

        for(int i = 0; i < this.tabCount; ++i) {
            TabItem tabItem = (TabItem)tabItems.get(i);
            TabView tab = new TabView(tabItem);
            View tabView = tab.createView(this.getContext());
            // The first tab gets no left padding so its text lines up with the start of the strip;
            // every other tab is padded on both sides.
            if (i == 0) {
                tabView.setPadding(0, 0, this.tabPadding, 0);
            } else {
                tabView.setPadding(this.tabPadding, 0, this.tabPadding, 0);
            }

            int fixedWidth;
            // The width uses the selected text size, plus the bold face when boldSelected is set,
            // so a tab is wide enough for its selected style. Example: a title measuring 80px with
            // tabPadding 30 gives 140px, or 110px for the first tab, which has no left padding.
            if (this.wrapTabs) {
                String tabText = tab.getTitle();
                Paint tabTextPaint = new Paint();
                if (this.boldSelected) {
                    tabTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                }

                tabTextPaint.setTextSize((float)this.selectedTextSize);
                fixedWidth = (int)tabTextPaint.measureText(tabText) + tabView.getPaddingLeft() + tabView.getPaddingRight();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fixedWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Adding at index i keeps child order equal to list order, which selectTab relies
                // on when it indexes children by position.
                this.tabsContainer.addView(tabView, i, lp);
            } else {
                this.tabsContainer.addView(tabView, i, this.tabLayoutParams);
            }

            if (!TextUtils.isEmpty(selectKey) && selectKey.equals(tabItem.key)) {
                index = i;
            }
        }

        // Styles every child from the current selectedPosition before selectTab applies the new
        // selection.
        this.updateTabStyles();
        this.selectTab(tabItems.get(index));
    }

    public LinearLayout getTabsContainer() {
        return this.tabsContainer;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Reapplies sizes and colors after a configuration change. The runnable is posted, not run
        // here, so it executes on a later turn of the main thread's message queue.
        this.updateTabStyles();
        this.post(new ScrollToTabRunnable(this));
    }

    /**
     * Restyles each TextView child from selectedPosition: the selected child gets
     * selectedTextSize, selectedTextColor and bold, and every other child gets the unselected
     * size, color and normal weight.
     */
    private void updateTabStyles() {
        for(int i = 0; i < this.tabCount; ++i) {
            View v = this.tabsContainer.getChildAt(i);
            TextView tab = v instanceof TextView ? (TextView)v : null;
            if (tab != null) {
                if (this.selectedPosition == i) {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.selectedTextSize);
                    tab.setTextColor(this.selectedTextColor);
                    tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.unselectedTextSize);
                    tab.setTextColor(this.unselectedTextColor);
                    tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                // From API 14, setAllCaps changes only how the text is displayed. Older versions
                // overwrite the stored text with an uppercase copy, using the locale read in the
                // constructor.
                if (this.allCaps) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        tab.setAllCaps(true);
                    } else {
                        tab.setText(tab.getText().toString().toUpperCase(this.locale));
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing in the layout editor or when there are no tabs. Otherwise it draws one
        // vertical line at the right edge of each tab except the last, inset dividerPadding from
        // the top and bottom. Example: 3 tabs, height 100 and padding 10 give 2 lines, each from
        // y=10 to y=90.
        if (!this.isInEditMode() && this.tabCount != 0) {
            int height = this.getHeight();
            int i = 0;

            while(true) {
                if (i < this.tabCount - 1) {
                    View tab = this.tabsContainer.getChildAt(i);
                    canvas.drawLine((float)tab.getRight(), (float)this.dividerPadding, (float)tab.getRight(), (float)(height - this.dividerPadding), this.dividerPaint);
                    ++i;
                    continue;
                }

                return;
            }
        }
    }

    /**
     * Ignores a null item, the already selected position, and any position outside 0 to
     * tabCount-1. Otherwise it resets the old child, styles the new one, calls the listener and
     * redraws.
     */
    final void selectTab(TabItem tabItem) {
        if (tabItem == null) {
            return;
        }
        if (this.selectedPosition == tabItem.position) {
            return;
        }
        if (tabItem.position < this.tabCount && tabItem.position >= 0) {
            // On the first selection selectedPosition is -1, and getChildAt returns null for an
            // index out of range, so no old tab is reset.
            View oldTab = this.tabsContainer.getChildAt(this.selectedPosition);
            if (oldTab != null) {
                if (oldTab instanceof TextView) {
                    ((TextView)oldTab).setTextColor(this.unselectedTextColor);
                    ((TextView)oldTab).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.unselectedTextSize);
                    if (this.boldSelected) {
                        ((TextView)oldTab).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                oldTab.setSelected(false);
            }

            this.selectedPosition = tabItem.position;
            View newTab = this.tabsContainer.getChildAt(this.selectedPosition);
            if (newTab != null) {
                newTab.setSelected(true);
                if (newTab instanceof TextView) {
                    ((TextView)newTab).setTextColor(this.selectedTextColor);
                    ((TextView)newTab).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.selectedTextSize);
                }
                if (this.boldSelected) {
                    ((TextView)newTab).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            // The listener runs after the styling, and this also happens when selectTab is called
            // from populateTabs, not only after a click.
            if (this.tabClickListener != null) {
                this.tabClickListener.onTabClick(tabItem);
            }

            // Redraws so that onDraw paints the dividers against the new selection.
            this.invalidate();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the index is restored; the children are not restyled here.
        this.selectedPosition = savedState.currentPosition;
        this.requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = this.selectedPosition;
        return savedState;
    }

    // Scrolls so that the tab at the given position is shown, keeping scrollOffset before it
    static void scrollToChild(GarageClickTabStrip strip, int position) {
        // Does nothing while there are no tabs; otherwise position must be a valid child index.
        // Example: a tab whose left edge is 300 with offset 52 gives scrollX 248, while the first
        // tab scrolls to its own left edge with no offset.
        if (strip.tabCount != 0) {
            int newScrollX = strip.tabsContainer.getChildAt(position).getLeft();
            if (position > 0) {
                newScrollX -= strip.scrollOffset;
            }
            if (newScrollX != strip.lastScrollX) {
                strip.lastScrollX = newScrollX;
                strip.scrollTo(newScrollX, 0);
            }
        }
    }

    public interface TabClickListener {
        void onTabClick(TabItem item);
    }

    /**
     * Plain data for one tab. position is used as the child index in tabsContainer, so it must
     * match the item's place in the list.
     */
    public static final class TabItem {
        public String title;
        public String key;
        public int position;

        public TabItem() {
        }

        public TabItem(String title, String key, int position) {
            this.title = title;
            this.key = key;
            this.position = position;
        }
    }

    /**
     * Carries selectedPosition across view state save and restore, on top of the superclass state.
     */
    static class SavedState extends BaseSavedState {
        int currentPosition;
        /**
         * Parcelable needs this static CREATOR to rebuild a SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the int after the superclass data, in the same order that writeToParcel writes it.
         */
        private SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.currentPosition);
        }
    }

    static final class SavedStateCreator implements Parcelable.Creator<SavedState> {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }

    /**
     * Wraps one TabItem and builds its focusable, centered, single-line TextView.
     */
    public final class TabView {
        final GarageClickTabStrip tabStrip = GarageClickTabStrip.this;
        TabItem item;
        private View view;

        public TabView(TabItem item) {
            this.item = item;
        }

        /**
         * Returns null when no item is set; otherwise it creates a new TextView on each call and
         * keeps the latest one in view.
         */
        public final View createView(Context c) {
            if (this.item == null) {
                return null;
            }

            TextView tv = new TextView(c);
            this.view = tv;
            tv.setText(this.item.title);
            tv.setFocusable(true);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();

            this.view.setOnClickListener(new TabStripClickListener(this));

            return this.view;
        }

        /**
         * Returns an empty title for a missing item; populateTabs measures this text in wrapTabs
         * mode.
         */
        public final String getTitle() {
            return this.item != null ? this.item.title : "";
        }
    }
}
