/*
 * Marker interface that reuses ViewPager's page-change callbacks under this package's own type
 * name.
 */
package com.ss.android.basicapi.ui.view;

import android.support.v4.view.ViewPager;

public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
}
