/*
 * Serves the activity's fragments array as pager pages: position N shows fragments[N], and the
 * page count is the array length. The array must be filled before this adapter is attached.
 */
package com.ss.android.article.base.feature.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ss.android.common.adapter.BaseFragmentPagerAdapter;

/**
 * 消息tab 适配器
 */
final class TabPagerAdapter extends BaseFragmentPagerAdapter {
    final MessageTabActvity activity;

    TabPagerAdapter(final MessageTabActvity activity, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(final int position) {
        return activity.fragments[position];
    }

    @Override
    public final int getCount() {
        return activity.fragments.length;
    }
}
