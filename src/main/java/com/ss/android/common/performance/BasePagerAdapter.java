/*
 * Overrides the three update steps only to copy the parent's mCurTransaction into curTransaction
 * after the parent's own work. Subclasses can then read the transaction the parent is working
 * with.
 */
package com.ss.android.common.performance;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.ss.android.common.adapter.BaseFragmentPagerAdapter;

/**
 * Pager adapter of fragments as BaseFragmentPagerAdapter (pages tagged by the pager id and
 * getItemId); the transaction of the current update is also open to subclasses as curTransaction,
 * so they can add steps (such as removing a fragment) to it.
 */
public abstract class BasePagerAdapter extends BaseFragmentPagerAdapter {
    /** The transaction of the update in progress, or null between updates. */
    protected FragmentTransaction curTransaction = null;

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Copied after super, so it reflects whatever transaction super left in mCurTransaction.
        curTransaction = mCurTransaction;
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        curTransaction = mCurTransaction;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // Read again after finishUpdate, so curTransaction ends each update matching the parent's
        // field.
        curTransaction = mCurTransaction;
    }
}
