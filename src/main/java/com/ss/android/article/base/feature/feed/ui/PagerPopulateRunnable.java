/*
 * Ends the pager's scroll and then repopulates its pages, in that order, when run.
 */
package com.ss.android.article.base.feature.feed.ui;

final class PagerPopulateRunnable implements Runnable {

    final VerticalViewPager pager;

    PagerPopulateRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        pager.endScroll();
        pager.populate();
    }


}
