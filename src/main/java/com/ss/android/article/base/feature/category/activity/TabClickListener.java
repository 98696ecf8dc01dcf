/*
 * Click handler for the tab at one fixed index of a CategoryTabLayout.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    
    final CategoryTabLayout layout;
    final int position;
    
    TabClickListener(CategoryTabLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Re-clicking the current tab only fires onCurrentTabClick; otherwise, including when no
        // listener is set, the pager moves with the layout's smoothScroll flag and onTabClick
        // follows, so viewPager must be non-null by then.
        if(layout.tabClickListener != null && layout.viewPager != null && layout.viewPager.getCurrentItem() == position){
            CategoryTabLayout.OnTabClickListener listener = layout.tabClickListener;
            if (listener != null) {
                listener.onCurrentTabClick();
            }
        }else{
            layout.viewPager.setCurrentItem(position, layout.smoothScroll);
            CategoryTabLayout.OnTabClickListener listener = layout.tabClickListener;
            
            if (listener != null) {
                listener.onTabClick(position);
            }
        }
    }
}
