/*
 * On run, re-applies the tab scroll at zero offset for the layout's selectedPosition as read at
 * run time, not at construction.
 */
package com.ss.android.article.base.feature.category.activity;

final class ResetScrollRunnable implements Runnable {
    final CategoryTabLayout layout; 
    
    ResetScrollRunnable(CategoryTabLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final void run() {
        layout.onTabScrolled(layout.selectedPosition, 0.0F);
    }
}
