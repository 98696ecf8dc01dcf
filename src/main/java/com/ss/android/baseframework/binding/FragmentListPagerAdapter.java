/*
 * Fixed-list pager adapter: each page is the fragment at that position, and its title comes from a
 * parallel list. Titles may be shorter than fragments; with 3 fragments and 2 titles, page 2 gets
 * an empty title.
 */
package com.ss.android.baseframework.binding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    final List fragments;
    final List titles;

    FragmentListPagerAdapter(FragmentManager fm, List fragments, List titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (titles.size() <= position) {
            return "";
        }
        return (CharSequence) titles.get(position);
    }
}
