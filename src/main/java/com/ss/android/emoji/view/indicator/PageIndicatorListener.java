/*
 * Public marker interface that adds nothing beyond ViewPager's page change callbacks.
 */
package com.ss.android.emoji.view.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicatorListener extends ViewPager.OnPageChangeListener {
}
