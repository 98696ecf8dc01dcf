/*
 * Shows each pager page as a fragment. A page that scrolls out is detached rather than removed,
 * and is found again by its tag when it comes back. All add, attach and detach calls of one pager
 * update are gathered in a single transaction, which is opened lazily and committed at once in
 * finishUpdate. Only the primary page has its menu and user-visible hint on; every other page is
 * kept hidden from both.
 */
package com.ss.android.common.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base of the app's pagers of fragments, each page kept once made. Works as the support
 * library's FragmentPagerAdapter, but lets subclasses reach the fragment manager and the current
 * transaction, and name each page's fragment by a tag of their own (getItemTag).
 */
public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
    /**
     * Subclasses may use this manager and the open transaction, but the transaction is committed
     * and cleared only in finishUpdate.
     */
    protected final FragmentManager mFragmentManager;
    protected FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        this.mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag, so a pager without an id could not find
        // its fragments again.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // A fragment left in the manager by an earlier detach or a recreation is found by the same
        // tag and reattached, so getItem runs only for pages never made.
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        // A page that is created or reattached stays hidden until setPrimaryItem picks it, so an
        // off-screen page never adds menu items or sees itself as visible.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment and its state in the manager under its tag; only its view
        // is torn down.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Switching the primary page hides the old one before showing the new one. A null object
        // clears the primary page.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // The commit runs right away, so the views exist before the pager measures them. It is
            // also allowed after the state has been saved, so such an update is not rejected.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // The adapter saves nothing itself; after a recreation the pages are found again only
        // through the fragment manager's tags.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * The default id is the position, so a page that moves to another position gets a different
     * tag.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * The part of a page's fragment tag that tells the pages apart; the item id by default.
     */
    protected String getItemTag(int position) {
        return String.valueOf(getItemId(position));
    }

    protected String makeFragmentName(int viewId, int position) {
        // For example, with container id 100 and position 3, the default tag is
        // "android:switcher:100:3".
        return "android:switcher:" + viewId + ":" + getItemTag(position);
    }
}
