/*
 * Arms a flag on the first scroll callback at page 0 with zero pixel offset. Any other position or
 * offset disarms it, and so does a gap of more than 800 ms since the last such callback. While the
 * flag stays armed, lastEdgeTime is refreshed at most once every 2000 ms.
 */
package com.ss.android.newmedia.app;

import android.support.v4.view.ViewPager;

/**
 * 用户滑动监听
 */
public class PageScrollTracker extends ViewPager.SimpleOnPageChangeListener {
    protected boolean edgeArmed = false;
    protected long lastEdgeTime = 0;
    protected long lastScrollTime = 0;

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        if (i != 0 || i2 > 0) {
            this.edgeArmed = false;
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastScrollTime > 800) {
            this.edgeArmed = false;
        }
        this.lastScrollTime = currentTimeMillis;
        if (this.edgeArmed) {
            if (currentTimeMillis - this.lastEdgeTime > 2000) {
                this.lastEdgeTime = currentTimeMillis;
            }
        } else {
            this.edgeArmed = true;
        }
    }
}
