/*
 * Tab strip for a ViewPager. Tab views sit in a horizontal row that fills this layout, and a thin
 * bar at the bottom slides beneath them. setTabs builds the row, sizes the bar and selects the
 * first tab. The caller must register this view as the pager's page change listener.
 * onPageScrolled turns drag progress into a bar offset through updateLineOffset, and
 * onPageSelected marks the chosen tab. lastPosition and scrollState carry the page from the last
 * idle moment between callbacks.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewPagerIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Only checked for null before moving the bar, and read for the current page when scrolling
     * stops. Setting it does not register this listener.
     */
    ViewPager viewPager;
    private LinearLayout tabContainer;
    private ArrayList<TabItem> tabs = new ArrayList<TabItem>();
    /**
     * -1 means no tab is selected. setTabs sets it to 0 when the list is non-empty.
     */
    private int selectedPosition = -1;
    private LinearLayout line;
    private int scrollState;
    /**
     * Page at the last idle state. A scroll position below it is treated as moving back.
     */
    private int lastPosition;
    private boolean selectedTextBold;
    /**
     * Once above zero, this fixed bar width overrides the widest tab in setTabs.
     */
    private int lineTextWidth;

    public ViewPagerIndicator(Context context) {
        super(context);
        initView(null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        tabContainer = new LinearLayout(getContext(), attrs);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);
        line = new LinearLayout(getContext());
        RelativeLayout.LayoutParams tabContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(tabContainerLayoutParams);
        addView(tabContainer);
        // The bar starts 2dp tall and parent-wide (-1 is MATCH_PARENT) until a width is set. It is
        // pinned to the bottom edge and coloured white.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(-1, height);
        lineLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineLayoutParams);
        addView(line);
        line.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setGravity(int gravity) {
        tabContainer.setGravity(gravity);
    }

    public void setLineHeight(int height) {
        // Edits the existing params in place, so, as with the margin and width setters, the change
        // shows at the next layout pass.
        line.getLayoutParams().height = height;
    }

    public void setLineBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
        params.bottomMargin = bottomMargin;
    }

    public void setLineColor(int color) {
        line.setBackgroundColor(color);
    }

    public void setLineBackground(int resId) {
        line.setBackgroundResource(resId);
    }

    public void setSelectedTextBold(boolean selectedTextBold) {
        this.selectedTextBold = selectedTextBold;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Keeps the list by reference. measure(0, 0) asks for an unspecified size, so each tab gets
     * its natural width. The bar takes the widest: tabs of 80, 120 and 96 give 120, unless a line
     * text width was set. Because selectedPosition becomes 0 here, a later setSelectedPosition(0)
     * returns early.
     */
    public void setTabs(ArrayList<TabItem> tabs) {
        this.tabs = tabs;
        tabContainer.removeAllViews();
        int maxWidth = 0;
        for (TabItem tab : this.tabs) {
            if (tab.view instanceof TextView) {
                tabContainer.addView(tab.view);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tabContainer.addView(tab.view, lp);
            }
            tab.view.measure(0, 0);
            tab.width = tab.view.getMeasuredWidth();
            maxWidth = Math.max(tab.width, maxWidth);
        }
        if (tabs.size() > 0) {
            selectedPosition = 0;
            if (this.tabs.get(0) != null && this.tabs.get(0).view != null) {
                this.tabs.get(0).view.setSelected(true);
                if(selectedTextBold && this.tabs.get(0).view instanceof TextView) {
                    ((TextView)this.tabs.get(0).view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }
        if (maxWidth > 0) {
            setLineWidth(maxWidth);
        }
        if (lineTextWidth > 0) {
            setLineWidth(lineTextWidth);
        }
        post(new LineRefreshTask(this));
    }

    public final void setLineWidth(int tabWidth) {
        line.getLayoutParams().width = tabWidth;
    }

    /**
     * Stored so later setTabs calls keep this width instead of the widest tab.
     */
    public void setLineTextWidth(int textWidth) {
        lineTextWidth = textWidth;
        setLineWidth(textWidth);
    }

    /**
     * Indices are clamped into range, so an index past the end rests on the last tab. With a bar
     * no wider than the tabs, the bar is centred under the lower-index tab at offset 0 and the
     * other tab at offset 1. Example: tabs at 0 (width 100) and 100 (width 120), bar 80. The inset
     * is |50 - 40| = 10 and the centre gap is 160 - 50 = 110, so offset 0.5 gives 10 + 55 = 65.
     */
    public final void updateLineOffset(int position, int nextPosition, float positionOffset) {
        if(tabs.isEmpty())
            return ;
        if(position >= tabs.size())
            position = tabs.size() - 1;
        if(position < 0)
            position = 0;
        if(nextPosition >= tabs.size()) {
            nextPosition = tabs.size() - 1;
        }
        if(nextPosition < 0)
            nextPosition = 0;
        View current = tabs.get(position).view;
        View next = tabs.get(nextPosition).view;
        int lineOffsetX;
        // Both branches anchor at the lower index, the page ViewPager reports as position, because
        // positionOffset runs from that page.
        if(position > nextPosition) {
            int currentOffset = Math.abs((next.getWidth()/2) - (line.getLayoutParams().width/2));
            int diffx = current.getLeft() + (current.getWidth()/2) - next.getLeft() - (next.getWidth()/2);
            lineOffsetX = (int) (next.getLeft() + currentOffset + (positionOffset * diffx));
        }else {
            int currentOffset = Math.abs((current.getWidth()/2) - (line.getLayoutParams().width/2));
            int diffx = next.getLeft() + (next.getWidth()/2) - current.getLeft() - (current.getWidth()/2);
            lineOffsetX = (int) (current.getLeft() + currentOffset + (positionOffset * diffx));
        }
        line.setTranslationX(lineOffsetX);
    }

    /**
     * Ignores a repeat of the current index or one outside the tabs. Otherwise only the chosen tab
     * is selected and, with selectedTextBold set, made bold.
     */
    public void setSelectedPosition(int selectPosition) {
        if(selectPosition == selectedPosition)
            return ;
        if(!(selectPosition >= 0 && selectPosition < tabs.size()))
            return ;
        selectedPosition = selectPosition;
        for(int i = 0; i < tabs.size(); i++) {
            if(tabs.get(i) != null && tabs.get(i).view != null) {
                tabs.get(i).view.setSelected(i == selectedPosition);
            }
            if(selectedTextBold && tabs.get(i).view instanceof TextView) {
                TextView tv = (TextView)tabs.get(i).view;
                if(i == selectedPosition)
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                else
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(viewPager == null)
            return ;
        int currentPostion;
        int nextPosition;
        // Below the last idle page the pair is swapped, but updateLineOffset anchors at the lower
        // index either way.
        if(lastPosition <= position){
            currentPostion = position;
            nextPosition = position + 1;
        }else {
            currentPostion = position + 1;
            nextPosition = position;
        }
        updateLineOffset(currentPostion, nextPosition, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle, lastPosition keeps its idle value so the direction check in
        // onPageScrolled stays fixed.
        if(scrollState == ViewPager.SCROLL_STATE_IDLE) {
            lastPosition = position;
        }
        setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // Resyncs lastPosition with the pager once motion stops.
        if(state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            lastPosition = viewPager.getCurrentItem();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        postDelayed(new DelayedRelayoutTask(this), 200);
    }

    /**
     * Tab entry. setTabs fills in width from measurement, and both colours come from the text
     * view's default text colour.
     */
    public static final class TabItem {
        public View view;
        int width;
        int textColor;
        int dimColor;

        public TabItem(TextView view) {
            this.view = view;
            textColor = view.getTextColors().getDefaultColor();
            // Keeps the same RGB at alpha 153 of 255, about 60%, so 0xFF333333 becomes 0x99333333.
            dimColor = Color.argb(153, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        }
    }

}
