/*
 * Holds one onPageScrolled call's arguments for deferred delivery to a CategoryTabLayout: run
 * first passes all three to the layout's pageChangeListener when one is set, then always calls
 * onTabScrolled with position and offset, leaving positionOffsetPixels out.
 */
package com.ss.android.article.base.feature.category.activity;

final class PageScrollDispatchRunnable implements Runnable{
    final CategoryTabLayout.PageListener listener;
    final int position;
    final float positionOffset;
    final int positionOffsetPixels;
    
    PageScrollDispatchRunnable(CategoryTabLayout.PageListener pageListener, int position, float positionOffset, int positionOffsetPixels) {
        this.listener = pageListener;
        this.position = position;
        this.positionOffset = positionOffset;
        this.positionOffsetPixels = positionOffsetPixels;
    }
    
    @Override
    public final void run() {
        if (listener.layout.pageChangeListener != null) {
            listener.layout.pageChangeListener.onPageScrolled(this.position, this.positionOffset, this.positionOffsetPixels);
        }
        listener.layout.onTabScrolled(this.position, this.positionOffset);
    }
}
