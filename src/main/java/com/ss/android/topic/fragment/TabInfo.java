/*
 * Pairs a tab strip tab with the fragment class and argument bundle that TabPagerAdapter uses to
 * create that tab's page. The values are set only in the constructor.
 */
package com.ss.android.topic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;

public final class TabInfo {
    private PagerSlidingTabStrip.Tab tab;
    private Class<? extends Fragment> fragmentClass;
    /**
     * The adapter stores this same Bundle as the page's arguments, so later merges by
     * updateFragmentArgs also show up here.
     */
    private Bundle args;

    public TabInfo(PagerSlidingTabStrip.Tab tab, Class<? extends Fragment> fragment, Bundle args) {
        this.tab = tab;
        this.fragmentClass = fragment;
        this.args = args;
    }

    public final PagerSlidingTabStrip.Tab getTab() {
        return this.tab;
    }

    public final Class<? extends Fragment> getFragmentClass() {
        return this.fragmentClass;
    }

    public final Bundle getArgs() {
        return this.args;
    }
}
