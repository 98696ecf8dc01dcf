/*
 * A sub-category tab strip that supplies its own indicator drawable, a 3dp indicator height and a
 * zero bottom inset. While a page swipe is in progress and the strip is not already scrolling,
 * onTabScrolled moves the strip so the interpolated positions of the current and next tab stay
 * inside the viewport. getTabBounds supplies the margin-inclusive tab geometry for that check.
 */
package com.ss.android.article.base.feature.main.subtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.feature.category.activity.CategoryTabLayout;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class SubCategoryTabLayout extends CategoryTabLayout {
    public SubCategoryTabLayout(Context context) {
        this(context, null);
    }

    public SubCategoryTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubCategoryTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getIndexDrawable() {
        return R.drawable.nx;
    }

    @Override
    protected int getIndexHeight() {
        return LayoutUtils.dpToPx(3.0F);
    }

    @Override
    protected int getIndexBottom() {
        return 0;
    }

    @Override
    protected final void onTabScrolled(int position, float positionOffset) {
        super.onTabScrolled(position, positionOffset);
        // Scroll the strip so the current tab and the one being paged to stay visible.
        if (!isScrolling()) {
            final TextView baseTab = getTabView(position);
            // A next tab is looked up only while moving forward, when the offset is above zero. It
            // can still be null past the last tab.
            final TextView nextTab = positionOffset > 0 ? getTabView(position + 1) : null;
            if (baseTab != null) {
                final int baseTabBounds[] = new int[2];
                getTabBounds(baseTab, baseTabBounds);
                // Example: a base tab at left 200 with width 100, at offset 0.5, gives 250. If
                // scrollX is 300, the strip scrolls back to 250.
                final int baseLeftEdge = (int) (baseTabBounds[0] + baseTabBounds[1] * positionOffset);
                if (baseLeftEdge < getScrollX()) {
                    scrollTo(baseLeftEdge, getScrollY());
                }
            }
            if (nextTab != null) {
                final int nextTabBounds[] = new int[2];
                getTabBounds(nextTab, nextTabBounds);
                // Example: a next tab at left 300 with width 120, at offset 0.5, gives 360. With
                // scrollX 40 and a width of 300, 360 exceeds 340, so the strip scrolls to 60.
                final int nextRightEdge = (int) (nextTabBounds[0] + nextTabBounds[1] * positionOffset);
                if (nextRightEdge > getScrollX() + getWidth()) {
                    scrollTo(nextRightEdge - getWidth(), getScrollY());
                }
            }
        }
    }

    // bounds[0] = left edge including left margin, bounds[1] = width including both margins
    private static void getTabBounds(View tab, int[] bounds) {
        final ViewGroup.LayoutParams lp = tab.getLayoutParams();
        int leftMargin = 0;
        int rightMargin = 0;
        // Layout params without margins leave both margins at zero, so the bounds are just the
        // view's own left and width.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
            leftMargin += marginLp.leftMargin;
            rightMargin += marginLp.rightMargin;
        }
        bounds[0] = tab.getLeft() - leftMargin;
        bounds[1] = leftMargin + tab.getWidth() + rightMargin;
    }
}
