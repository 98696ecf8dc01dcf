/*
 * Draws a horizontally scrolling row of tabs tied to a ViewPager, each with a dropdown arrow and
 * red dot driven by tabInfoList. setViewPager needs a pager that already has an adapter; it
 * installs the inner PageChangeListener and builds the tabs through notifyDataSetChanged, which
 * sizes them from the screen's short side. Page events then go through PageChangeListener, which
 * updates selectedPosition, restyles tabs through updateTabStyles, keeps the current tab centered
 * with scrollToChild and forwards each event to the optional pageChangeListener. Touches also
 * toggle a BoolCallback host context, and selectedPosition survives instance-state saving through
 * SavedState.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.bean.TabInfoItemBean;
import com.ss.android.globalcard.callback.BoolCallback;
import com.ss.android.globalcard.ui.TabItemFactory;

import java.util.ArrayList;
import java.util.List;

public class PagerSlidingTabStripWithSubmenu extends HorizontalScrollView {
    protected LinearLayout.LayoutParams tabLayoutParams;
    private float tabHeight;
    private float tabWidth;
    /**
     * When true, the next styling of the selected tab shows the alternate arrow icon;
     * updateTabStyles clears it after that one use.
     */
    public boolean arrowPending;
    public List<TabInfoItemBean> tabInfoList;
    protected LinearLayout tabContainer;
    /**
     * Page count from the adapter at the last rebuild; the container may hold fewer tabs than
     * this.
     */
    public int tabCount;

    protected int selectedPosition;
    protected int initialPosition;
    protected int tabMinWidth;
    protected int tabTextSize;
    /**
     * Last scroll target given to smoothScrollTo, used to skip scrolling again to the same spot.
     */
    protected int scrollX;
    protected ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public TabDownListener tabDownListener;
    private PagerSlidingTabStripWithSubmenu.PageChangeListener pageListener;
    /**
     * Set to 0 at construction, and the tab container's layout gravity is taken from it.
     */
    protected int gravity;

    public PagerSlidingTabStripWithSubmenu(Context context) {
        this(context, (AttributeSet) null);
    }

    public PagerSlidingTabStripWithSubmenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripWithSubmenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectedPosition = 0;
        initialPosition = -1;
        tabMinWidth = 52;
        tabTextSize = 16;
        tabHeight = UiUtils.dpToPx(getContext(), 44.0f);
        scrollX = 0;
        gravity = 0;
        tabWidth = 0;
        tabInfoList = new ArrayList();
        pageListener = new PageChangeListener();
        // Fill viewport stretches the tab container to at least the scroll view's width when the
        // tabs are narrower.
        this.setFillViewport(true);
        this.setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = gravity;
        tabContainer.setLayoutParams(params);
        this.addView(tabContainer, params);
        // Shared params applied to every tab by updateTabStyles, replacing the fixed tabWidth by
        // tabHeight params the tabs were added with.
        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Tabs are built from the adapter's count and titles, so a pager without an adapter is
        // rejected with IllegalStateException.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            // This replaces the pager's single listener, so other code should listen through this
            // class's setOnPageChangeListener, which receives every forwarded event.
            pager.setOnPageChangeListener(pageListener);
            this.notifyDataSetChanged();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public final void notifyDataSetChanged() {
        // Rebuilds all tabs from scratch; with no pager or no adapter the container is left empty.
        tabContainer.removeAllViews();
        if (viewPager != null && viewPager.getAdapter() != null) {
            tabCount = viewPager.getAdapter().getCount();
            // The short screen side is divided by 4 for fewer than five pages and by 5 otherwise;
            // e.g. a 1080 px short side gives 270 px tabs for 3 pages and 216 px for 6.
            tabWidth = LayoutUtils.getShortSide();
            if (tabCount < 5) {
                tabWidth /= 4.0f;
            } else {
                tabWidth /= 5.0f;
            }

            for (int i = 0; i < tabCount; ++i) {
                ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.lv, (ViewGroup) null);
                ((TextView) view.findViewById(R.id.acl)).setText(viewPager.getAdapter().getPageTitle(i));
                ((TextView) view.findViewById(R.id.acl)).setTextSize((float) tabTextSize);
                ImageView imTab = (ImageView) view.findViewById(R.id.aco);
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.aa8);
                imTab.setImageDrawable(drawable);
                // Tabs are added only inside this branch, so with a null or empty tabInfoList the
                // loop inflates views but adds none to the container.
                if (tabInfoList != null && tabInfoList.size() > 0) {
                    if (i > tabInfoList.size() - 1) {
                        // This stops adding tabs when the info list is shorter than the page count.
                        break;
                    }

                    // The arrow shows only when a tab has more than one dropdown entry; the red
                    // dot follows red_dot_info.show.
                    if (tabInfoList.get(i).dropdown_list != null && tabInfoList.get(i).dropdown_list.size() > 1) {
                        UiUtils.setVisibilityIfChanged(view.findViewById(R.id.aco), View.VISIBLE);
                    } else {
                        UiUtils.setVisibilityIfChanged(view.findViewById(R.id.aco), View.GONE);
                    }

                    if (tabInfoList.get(i).red_dot_info != null && tabInfoList.get(i).red_dot_info.show) {
                        UiUtils.setVisibilityIfChanged(view.findViewById(R.id.acn), View.VISIBLE);
                    } else {
                        UiUtils.setVisibilityIfChanged(view.findViewById(R.id.acn), View.GONE);
                    }

                    view.setMinimumWidth((int) tabWidth);
                    view.setMinimumHeight((int) tabHeight);
                    View tabView = (new TabItemFactory(Integer.toString(i), view)).createView(this.getContext(), i, viewPager, new PagerTabPageListener(this));
                    ViewGroup.LayoutParams vlayoutParams =
                            new ViewGroup.LayoutParams((int) tabWidth, (int) tabHeight);
                    tabContainer.addView(tabView, i, vlayoutParams);
                }
            }

            // Restyles the new views so the selected tab's marks appear right after the rebuild.
            this.updateTabStyles(false);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only when the host context implements BoolCallback: a down event calls onToggle(false),
        // move events change nothing, and any other action, such as up or cancel, calls
        // onToggle(true). The event is passed to the scroll view in every case.
        if (getContext() instanceof BoolCallback) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ((BoolCallback) getContext()).onToggle(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    ((BoolCallback) getContext()).onToggle(true);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Restyles at once, then posts PagerTabScrollRunnable so it runs later on the UI thread
        // instead of inside this callback.
        this.updateTabStyles(false);
        this.post(new PagerTabScrollRunnable(this));
    }

    public final void updateTabStyles(boolean needClearRed) {
        // Styles only the tabs actually in tabContainer, which may be fewer than tabCount.
        for (int i = 0; i < tabCount && i < tabContainer.getChildCount(); i++) {

            View view = tabContainer.getChildAt(i);
            // Each tab gets the shared wrap-width params, overriding the fixed size given when it
            // was added.
            view.setLayoutParams(this.tabLayoutParams);
            TextView textView = null;
            ImageView imageView = null;
            View imgLayout = null;
            View redDotView = null;
            // Only ViewGroup tabs are searched for parts; any other view leaves them null and its
            // styling below is skipped.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                textView = (TextView) viewGroup.findViewById(R.id.acl);
                imageView = (ImageView) viewGroup.findViewById(R.id.aco);
                imgLayout = viewGroup.findViewById(R.id.acm);
                redDotView = viewGroup.findViewById(R.id.acn);
            }
            if (textView != null) {
                // The selected tab gets bold text, the selected color and a visible arrow area;
                // all other tabs get plain text, the default arrow and a hidden arrow area.
                if (i == selectedPosition) {
                    textView.setTextColor(getContext().getResources().getColor(R.color.c1));
                    textView.getPaint().setFakeBoldText(true);
                    // a pending arrow shows the alternate icon once, then resets
                    if (imageView != null && arrowPending) {
                        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.aa9));
                        arrowPending = false;
                    } else if (imageView != null) {
                        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.aa7));
                    }

                    UiUtils.setVisibilityIfChanged(imgLayout, View.VISIBLE);

                    // Clearing the flag in tabInfoList as well keeps the dot hidden after
                    // notifyDataSetChanged rebuilds the tabs, since the rebuild reads
                    // red_dot_info.show.
                    if (needClearRed) {
                        UiUtils.setVisibilityIfChanged(redDotView, View.GONE);
                        // The size check covers a tabInfoList shorter than the pager's page count.
                        if (tabInfoList !=null && tabInfoList.size() > selectedPosition && tabInfoList.get(selectedPosition).red_dot_info != null) {
                            tabInfoList.get(selectedPosition).red_dot_info.show = false;
                        }
                    }
                } else {
                    textView.setTextColor(getContext().getResources().getColor(R.color.de));
                    textView.getPaint().setFakeBoldText(false);
                    if (imageView != null) {
                        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.aa8));
                    }

                    UiUtils.setVisibilityIfChanged(imgLayout, View.GONE);
                }

                // Text size is reapplied on every pass, so a changed tabTextSize takes effect on
                // the next restyle.
                textView.setTextSize(tabTextSize);
            }
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects state produced by onSaveInstanceState here; the superclass part is
        // restored first, then the selected index, followed by a relayout.
        PagerSlidingTabStripWithSubmenu.SavedState savedState = (PagerSlidingTabStripWithSubmenu.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only selectedPosition is restored here; tab colors and arrows change on the next
        // updateTabStyles call.
        selectedPosition = savedState.currentPosition;
        this.requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        PagerSlidingTabStripWithSubmenu.SavedState savedState =
                new PagerSlidingTabStripWithSubmenu.SavedState(superState);
        savedState.currentPosition = selectedPosition;
        return savedState;
    }

    public void setOnTabDownClickListener(TabDownListener listener) {
        this.tabDownListener = listener;
    }

    // Scrolls so that the tab at position, shifted by offset, sits in the middle
    void scrollToChild(int position, int offset) {
        if (tabCount != 0) {
            if (position < 0 || position >= tabContainer.getChildCount()) {
                return;
            }
            View child = tabContainer.getChildAt(position);
            // Places the child's center, shifted by offset, at the view's center; e.g. child left
            // 600, width 200, view width 1000 and offset 0 give 600 - (500 - 100) = 200.
            int newScrollX = child.getLeft() + offset - (getWidth() / 2 - child.getWidth() / 2);
            // Largest useful scroll: container width minus visible width, e.g. 1500 - 1000 = 500.
            int targetScrollX = tabContainer.getWidth() - getWidth();
            // Clamped to the range 0 to the largest scroll, so with a 500 limit a computed 700
            // scrolls to 500 and a negative value to 0.
            if (newScrollX <= 0) {
                newScrollX = 0;
            }
            if (newScrollX < targetScrollX) {
                targetScrollX = newScrollX;
            }
            // Skips smoothScrollTo when the target equals the last one, so repeated scroll
            // callbacks do not restart the animation.
            if (targetScrollX != scrollX) {
                scrollX = targetScrollX;
                smoothScrollTo(targetScrollX, 0);
            }
        }
    }

    public interface TabDownListener {
        void onTabDown(int tabPosition);
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Ignores pages with no matching tab, since the container can hold fewer tabs than the
            // pager has pages.
            if (position >= tabContainer.getChildCount()) {
                return;
            }
            selectedPosition = position;
            // Moves the scroll target by the swiped fraction of the current tab; e.g. a 200 px tab
            // at positionOffset 0.5 shifts it by 100 px.
            int xOffset = (int) ((float) tabContainer.getChildAt(position).getWidth() * positionOffset);
            scrollToChild(position, xOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Snap the current item to centre once scrolling stops.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = viewPager.getCurrentItem();
                scrollToChild(position, 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Restyles with needClearRed set, so selecting a page hides its red dot and clears its
            // show flag.
            selectedPosition = position;
            updateTabStyles(true);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Parcel layout is the superclass state followed by one int; the Parcel constructor reads them
     * in the same order writeToParcel writes them.
     */
    static class SavedState extends View.BaseSavedState {
        int currentPosition;
        public static final Parcelable.Creator<PagerSlidingTabStripWithSubmenu.SavedState> CREATOR = new SavedStateCreator();

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

    /**
     * Used through CREATOR to rebuild SavedState from a parcel and to allocate arrays of it.
     */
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
}
