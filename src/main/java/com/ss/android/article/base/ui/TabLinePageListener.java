/*
 * Page listener that moves a MessageTabLineView's line in step with ViewPager scrolling; only
 * onPageScrolled acts.
 */
package com.ss.android.article.base.ui;

import android.support.v4.view.ViewPager;

final class TabLinePageListener implements ViewPager.OnPageChangeListener
{
    final MessageTabLineView tabLineView;

    TabLinePageListener(MessageTabLineView tabLineView)
    {
        this.tabLineView = tabLineView;
    }

    public final void onPageScrollStateChanged(int state)
    {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        float step = 1.0F / this.tabLineView.tabCount;
        // The location is (position + offset) / tabCount: 4 tabs, page 1 and offset 0.5 give
        // 0.375. A tabCount of 0 yields a non-finite value.
        float location = step * position + step * positionOffset;
        this.tabLineView.setLocation(location);
    }

    public final void onPageSelected(int position)
    {
    }
}
