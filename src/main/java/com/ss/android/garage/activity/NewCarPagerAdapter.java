/*
 * Pager adapter that builds one CarSeriesListFragment per entry of NewCarActivity's categoryPairs,
 * whose first element is the tab title and whose second is the car list JSON. It also mirrors live
 * fragments into the activity's seriesFragments map as the pager creates and destroys them, so the
 * activity can reach the fragment at a position.
 */
package com.ss.android.garage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;
import android.view.ViewGroup;

import com.ss.android.garage.fragment.CarSeriesListFragment;

final class NewCarPagerAdapter extends FragmentPagerAdapter {
    final NewCarActivity activity;

    NewCarPagerAdapter(NewCarActivity newCarActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = newCarActivity;
    }

    @Override
    public final Fragment getItem(int i) {
        // Copies the activity's fields into arguments; getItem runs only when the fragment manager
        // has no fragment for this position, so later field changes do not reach existing
        // fragments.
        Bundle bundle = new Bundle();
        bundle.putString("series_category", this.activity.getCategoryName(i));
        bundle.putString("brand_name", this.activity.brandName);
        bundle.putString("brand_id", this.activity.brandId);
        bundle.putString("callback_id", this.activity.callbackId);
        bundle.putInt("extra_jump_to", this.activity.extraJumpTo);
        bundle.putInt("no_sales", this.activity.noSales);
        bundle.putString("key_add_car_from", this.activity.addCarFrom);
        bundle.putStringArrayList("car_id_list", this.activity.carIdList);
        bundle.putString("car_list_json", (String) ((Pair) this.activity.categoryPairs.get(i)).second);
        CarSeriesListFragment carSeriesListFragment = new CarSeriesListFragment();
        carSeriesListFragment.setArguments(bundle);
        return carSeriesListFragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // super may return a restored fragment rather than one from getItem, so registering here
        // covers both cases.
        CarSeriesListFragment carSeriesListFragment = (CarSeriesListFragment) super.instantiateItem(viewGroup, i);
        this.activity.seriesFragments.put(i, carSeriesListFragment);
        return carSeriesListFragment;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The entry is dropped before the superclass detaches the fragment, so the map holds only
        // fragments still attached.
        this.activity.seriesFragments.remove(i);
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public final int getCount() {
        return this.activity.categoryPairs.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return (CharSequence) ((Pair) this.activity.categoryPairs.get(i)).first;
    }
}
