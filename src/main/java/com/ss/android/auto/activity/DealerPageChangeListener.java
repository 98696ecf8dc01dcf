/*
 * Reacts to a page change in the dealer pager. It runs the activity's page-selected handling,
 * updates the submit button by whether the new page's DealerSelectFragment has a dealer selected,
 * and stores the position in mCurPos.
 */
package com.ss.android.auto.activity;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.ss.android.article.base.helper.CityManager;
import com.ss.android.auto.fragment.DealerSelectFragment;
import com.ss.android.autoprice.R;

final class DealerPageChangeListener implements ViewPager.OnPageChangeListener {
    final SugDealerPriceActivity activity;

    DealerPageChangeListener(SugDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.doPageSelected(i);
        this.activity.notifySubmitButton(((DealerSelectFragment) this.activity.mDealerFragments.get(i)).hasSelectDealer());
        this.activity.mCurPos = i;
        // On page 1 with no city known, a string resource toast is shown; the flag is set first,
        // so later visits to page 1 skip it.
        if ((i == 1) && !this.activity.mHasShowLocationToast && CityManager.getInstance(this.activity.getApplicationContext()).hasNoCity()) {
            this.activity.mHasShowLocationToast = true;
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.r_), Toast.LENGTH_SHORT).show();
        }
    }
}
