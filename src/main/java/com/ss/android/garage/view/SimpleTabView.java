/*
 * Horizontal row of text tabs built from a list of CarSeriesTab, with a rounded bar drawn under
 * the selected tab. setTitleList and each real change of selection rebuild all child views through
 * refreshTabs, which styles the tab at selectedIndex bold in the accent color. dispatchDraw then
 * paints the bar below that child. Each child gets a TabClickListener with its index and tab, and
 * tabClickListener holds the callback passed to setOnTabClickListener.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.garage.bean.CarSeriesTab;

import java.util.ArrayList;
import java.util.List;

public class SimpleTabView extends LinearLayout {

    private List<CarSeriesTab> tabs = new ArrayList<>();
    private Paint indicatorPaint;
    private LayoutInflater inflater;
    OnTabClickListener tabClickListener;
    /**
     * setTitleList does not reset this. If a new list is shorter, no tab is styled as selected and
     * dispatchDraw skips the bar.
     */
    int selectedIndex = 0;
    private int tabIndicatorWidth = LayoutUtils.dpToPx(16.0F);
    private int tabIndicatorHeight = LayoutUtils.dpToPx(3.0F);
    private int tabSpacing = LayoutUtils.dpToPx(32.0F);

    public interface OnTabClickListener {
        void onTabClick(CarSeriesTab tab);
    }

    public SimpleTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
        this.inflater = LayoutInflater.from(context);
        this.setWillNotDraw(false);
        indicatorPaint = new Paint();
        indicatorPaint.setDither(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(getResources().getColor(R.color.c1));
    }

    public void setOnTabClickListener(OnTabClickListener l) {
        this.tabClickListener = l;
    }


    public void setTitleList(List<CarSeriesTab> list) {
        // The items are copied into tabs, so later changes to the caller's list don't show here
        // until setTitleList is called again.
        tabs.clear();
        tabs.addAll(list);
        refreshTabs();
    }

    public final void selectTab(int pos) {
        // Out-of-range indexes and the index already selected are ignored, so they trigger no
        // rebuild.
        if (pos >= tabs.size()) return;
        if (pos < 0) return;
        if (this.selectedIndex == pos) return;
        this.selectedIndex = pos;
        refreshTabs();
    }

    public final void selectTab(CarSeriesTab tab) {
        if (tab == null) return;
        for (int i = 0; i < tabs.size(); i++) {
            CarSeriesTab itemTab = tabs.get(i);
            if (itemTab == null) {
                continue;
            }
            // Tabs are matched with equals and only the first match is selected; a tab not in the
            // list changes nothing.
            if (tab.equals(itemTab)) {
                selectTab(i);
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Returns when there is no child at selectedIndex, for example when the tab list is empty.
        if (selectedIndex > getChildCount() - 1) return;
        View view = getChildAt(selectedIndex);
        // The bar is centered under the child and starts 4dp below its bottom edge minus half the
        // bar height. For example, at 2 px per dp, a child from 100 to 200 px gives a 32 px bar
        // from 134 to 166.
        int left = view.getLeft() + (view.getRight() - view.getLeft()) / 2 - tabIndicatorWidth / 2;
        int top = view.getBottom() + LayoutUtils.dpToPx(4.0F) - tabIndicatorHeight / 2;
        canvas.drawRoundRect(new RectF(left, top, left + tabIndicatorWidth, top + tabIndicatorHeight), LayoutUtils.dpToPx(3.0F), LayoutUtils.dpToPx(3.0F), indicatorPaint);
    }

    private void refreshTabs() {
        // Each call discards and re-inflates every tab, so child views keep no state from one
        // selection to the next.
        removeAllViews();

        for (int i = 0; i < tabs.size(); i++) {
            final CarSeriesTab tab = tabs.get(i);
            View child = inflater.inflate(R.layout.xs, this, false);
            child.setOnClickListener(new TabClickListener(this, i, tab));
            TextView tabTextView = child.findViewById(R.id.bt);
            tabTextView.setText(tab.text);
            if (i == selectedIndex) {
                tabTextView.setTypeface(Typeface.DEFAULT_BOLD);
                tabTextView.setTextColor(getResources().getColor(R.color.c1));
            } else {
                tabTextView.setTypeface(Typeface.DEFAULT);
                tabTextView.setTextColor(getResources().getColor(R.color.cl));
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the tabs after the first get the 32dp gap, so the row has no leading margin.
            if (i > 0) {
                lp.leftMargin = tabSpacing;
            }
            addView(child, lp);
        }
    }
}
