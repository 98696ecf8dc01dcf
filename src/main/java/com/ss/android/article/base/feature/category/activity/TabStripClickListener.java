/*
 * Click handler bound to one CategoryTabStrip tab index.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;

final class TabStripClickListener implements View.OnClickListener {
    final CategoryTabStrip strip;
    final int position;
    
    TabStripClickListener(CategoryTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        // With a click listener set, clicking the current tab does nothing. Otherwise
        // isClickScrolling is raised before setCurrentItem so the strip's page listener follows
        // only the target page while the pager moves there.
        if (strip.onTabClickListener != null && strip.viewPager.getCurrentItem() == position) {
            CategoryTabStrip.OnTabClickListener listener = strip.onTabClickListener;
            return;
        }
        strip.isClickScrolling = true;
        strip.viewPager.setCurrentItem(position);
        if (strip.onTabClickListener != null) {
            CategoryTabStrip.OnTabClickListener listener = strip.onTabClickListener;
        }
    }
}
