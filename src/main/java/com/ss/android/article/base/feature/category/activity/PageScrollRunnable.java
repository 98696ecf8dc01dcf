/*
 * Defers one indicator update: run hands the position and offset fixed at construction to
 * CategoryTabLayout.updateIndicator.
 */
package com.ss.android.article.base.feature.category.activity;

final class PageScrollRunnable implements Runnable {
    final CategoryTabLayout layout;
    final int position;
    final float positionOffset;
    
    PageScrollRunnable(CategoryTabLayout layout, int position, float offset) {
        this.layout = layout;
        this.position = position;
        this.positionOffset = offset;
    }
    
    @Override
    public final void run() {
        layout.updateIndicator(this.position, this.positionOffset);
    }
}
