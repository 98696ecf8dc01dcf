/*
 * Shows or hides the single red-dot view of a CategoryTabLayout for one tab. When visible, it pins
 * the dot near the tab's top-right corner and records the tab in redDotPosition; when hidden, it
 * clears the dot only if that tab currently owns it, with -1 meaning no owner.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class TabIndicatorRunnable implements Runnable {
    final CategoryTabLayout layout;
    final boolean visible;
    final int position;
    
    TabIndicatorRunnable(CategoryTabLayout layout, boolean visible, int position) {
        this.layout = layout;
        this.visible = visible;
        this.position = position;
    }
    
    @Override
    public final void run() {
        if (this.visible) {
            View tabView = layout.getTabView(position);
            if (tabView == null) {
                return;
            }
            layout.redDotPosition = this.position;
            layout.redDot.setVisibility(View.VISIBLE);
            // The dot sits 5dp below the tab's top and 5dp left of its right edge, offset by the
            // container's left. Example: container left 0, tab right 300, 5dp = 15px at density 3
            // give leftMargin 285.
            int margin = LayoutUtils.dpToPx(5.0F);
            int left = layout.tabContainer.getLeft() + tabView.getRight();
            int top = tabView.getTop();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.redDot.getLayoutParams();
            layoutParams.topMargin = top + margin;
            layoutParams.leftMargin = left - margin;
            layout.redDot.requestLayout();
            // A negative margin puts the dot left of its parent's edge, so it is hidden and left
            // without an owner.
            if (layoutParams.leftMargin < 0) {
                layout.redDotPosition = -1;
                layout.redDot.setVisibility(View.GONE);
            }
            return;
        }
        if (position == layout.redDotPosition) {
            layout.redDotPosition = -1;
            layout.redDot.setVisibility(View.GONE);
        }
    }
}
