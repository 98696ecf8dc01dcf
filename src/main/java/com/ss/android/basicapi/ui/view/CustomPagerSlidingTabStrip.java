/*
 * Extends PagerSlidingTabStrip with dp-based indicator setters and an optional bold style for the
 * selected tab. The indicator setters convert dp to pixels before writing the inherited fields.
 * The select, unselect and build hooks each defer to the parent first and then set the TextView
 * weight when selectedBold is on.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class CustomPagerSlidingTabStrip extends PagerSlidingTabStrip {

    private boolean selectedBold = false;

    public CustomPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The value is converted with LayoutUtils.dpToPxAdaptive before it is stored, and invalidate
     * requests a redraw using it.
     */
    public final void setIndicatorHeight(int dpValue) {
        indicatorHeight = LayoutUtils.dpToPxAdaptive(dpValue);
        invalidate();
    }

    public final void setIndicatorPadding(int dpValue) {
        indicatorPadding = LayoutUtils.dpToPxAdaptive(dpValue);
        invalidate();
    }

    /**
     * Unlike the neighbouring setters, this one stores the value without calling invalidate.
     */
    public final void setIndicatorMargin(int dpValue) {
       indicatorMargin = LayoutUtils.dpToPxAdaptive(dpValue);
    }

    public final void updateIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /**
     * Only the flag changes here. Tabs that already exist keep their typeface until a later
     * select, unselect or build hook restyles them.
     */
    public void setSelectedBold(boolean bold) {
        selectedBold = bold;
    }

    @Override
    protected void customSelectTabView(View tabView) {
        super.customSelectTabView(tabView);
        // Tabs that are not TextViews are left as they are. tabTypeface keeps the font family, and
        // only the style switches between bold and normal.
        if (selectedBold && tabView instanceof TextView) {
            ((TextView) tabView).setTypeface(tabTypeface, Typeface.BOLD);
        }
    }

    @Override
    protected void customUnSelectTabView(View tabView) {
        super.customUnSelectTabView(tabView);
        if (selectedBold && tabView instanceof TextView) {
            ((TextView) tabView).setTypeface(tabTypeface, Typeface.NORMAL);
        }
    }

    @Override
    protected void customAfterBuildTabView(int position, View tabView) {
        super.customAfterBuildTabView(position, tabView);
        if (selectedBold && tabView instanceof TextView) {
            // A newly built tab takes its weight from currentSelectedPosition, so rebuilt tabs
            // match the current selection.
            if (position == currentSelectedPosition) {
                ((TextView) tabView).setTypeface(tabTypeface, Typeface.BOLD);
            } else {
                ((TextView) tabView).setTypeface(tabTypeface, Typeface.NORMAL);
            }
        }
    }
}
