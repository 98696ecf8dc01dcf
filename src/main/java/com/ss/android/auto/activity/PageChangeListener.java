/*
 * Reacts to page changes of the dealer car model pager. It runs the activity's page selection,
 * records the current position and, on page 1, may show a one-time toast when no city is set.
 */
package com.ss.android.auto.activity;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.ss.android.article.base.helper.CityManager;
import com.ss.android.autoprice.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DealerCarModelActivity activity;

    PageChangeListener(DealerCarModelActivity activity) {
        this.activity = activity;
    }

    /**
     * Only selection matters, so scroll state and scroll offsets are ignored.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        this.activity.doPageSelected(position);
        this.activity.mCurPos = position;
        // The toast shows at most once, because the flag is set only when CityManager reports no
        // city. While a city is set, the check runs again on each later visit to page 1.
        if (position == 1 && !this.activity.mHasShowLocationToast) {
            if (!CityManager.getInstance(this.activity.getApplicationContext()).hasNoCity())
                return;
            this.activity.mHasShowLocationToast = true;
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.location_no_city_tip), Toast.LENGTH_SHORT).show();
        }
    }
}
