/*
 * Serves the activity's fragments list to the ViewPager: each position returns the fragment
 * already created at that index, and the count is the list's current size.
 */
package com.ss.android.article.base.feature.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class SubscriptionPagerAdapter extends FragmentPagerAdapter {
    final SubscriptionActivity activity;

    SubscriptionPagerAdapter(SubscriptionActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int index) {
        // Returns the existing instance rather than creating one; FragmentPagerAdapter calls
        // getItem only when its manager has no fragment for that position yet.
        return this.activity.fragments.get(index);
    }

    @Override
    public final int getCount() {
        return this.activity.fragments.size();
    }
}
