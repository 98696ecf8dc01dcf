/*
 * Pager adapter that creates each page's fragment lazily from a TabInfo list and keeps it until
 * the pager destroys it. It saves a destroyed fragment's state so that recreating the same
 * position restores it. instantiateItem and destroyItem queue adds and removes on one shared
 * transaction, which finishUpdate then commits and runs. setPrimaryItem moves menu visibility and
 * the user-visible hint to the current page and notifies pages that implement PrimaryPageListener.
 * saveState and restoreState carry the saved states and live fragments, keyed by position, across
 * recreation of the adapter.
 */
package com.ss.android.topic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.Tab.TabProvider {
    private final Context context;
    /**
     * Opened lazily by the first add or remove in an update pass, and set back to null once
     * finishUpdate has committed it.
     */
    private FragmentTransaction currentTransaction;
    private final List<TabInfo> delegates;
    private boolean enabled;
    /**
     * Arguments for each position, filled from the TabInfo list and merged by updateFragmentArgs.
     * They are read only when a new fragment is created for that position.
     */
    private SparseArray<Bundle> fragmentArgs;
    private final FragmentManager fragmentManager;
    /**
     * Live fragments by position. An entry exists from instantiateItem until destroyItem removes
     * it or restoreState replaces the set.
     */
    private SparseArray<Fragment> fragments;
    /**
     * Page made primary last time, kept so that the next change can clear its flags first.
     */
    private Fragment primaryFragment;
    /**
     * Instance state captured from destroyed fragments, applied when the same position is
     * instantiated again.
     */
    private SparseArray<Fragment.SavedState> savedStates;

    /**
     * Pages implementing this are told when they become, or stop being, the selected page.
     */
    public interface PrimaryPageListener {
        void onSetAsPrimaryPage();

        void onUnsetAsPrimaryPage();
    }

    /**
     * Nothing is prepared here because instantiateItem or destroyItem opens the transaction on
     * demand.
     */
    @Override
    public final void startUpdate(ViewGroup viewGroup) {
    }

    public TabPagerAdapter(Context context, FragmentManager fm) {
        this.delegates = new ArrayList<>();
        this.currentTransaction = null;
        this.fragments = new SparseArray<>();
        this.savedStates = new SparseArray<>();
        this.fragmentArgs = new SparseArray<>();
        this.primaryFragment = null;
        this.enabled = true;
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.delegates.size();
    }

    /**
     * Returns null for a position whose fragment was never created or has been destroyed.
     */
    public final Fragment getFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        // State is captured before the fragment is removed, so reopening this position later
        // starts from it.
        this.savedStates.put(position, this.fragmentManager.saveFragmentInstanceState(fragment));
        this.fragments.remove(position);
        this.currentTransaction.remove(fragment);
    }

    public final void setDelegates(List<TabInfo> delegates) {
        // The list is cleared before the null check, so a null argument both throws and leaves the
        // adapter without tabs.
        this.delegates.clear();
        if (delegates == null) {
            throw new RuntimeException("delegates should not be null for setFragments()");
        }
        // Because the list was just cleared, start is always 0, and position i takes the arguments
        // of delegates.get(i). For example, three tabs fill positions 0 to 2.
        int start = this.delegates.size();
        int end = start + delegates.size();
        for (int i = start; i < end; i++) {
            TabInfo info = delegates.get(i - start);
            this.fragmentArgs.put(i, info.getArgs());
        }
        this.delegates.addAll(delegates);
        notifyDataSetChanged();
    }

    // Merges the given arguments into those stored for the page.
    public final void updateFragmentArgs(int position, Bundle args) {
        // A null bundle changes nothing.
        if (args == null) {
            return;
        }
        Bundle existing = this.fragmentArgs.get(position);
        // Keys in args overwrite matching stored keys inside the existing bundle. When nothing is
        // stored yet, args itself becomes the stored bundle.
        if (existing != null) {
            existing.putAll(args);
            args = existing;
        }
        this.fragmentArgs.put(position, args);
        getFragment(position);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the page changes. The old page is hidden and notified before the new one
        // is shown, and a null object just clears the primary page.
        if (fragment != this.primaryFragment) {
            if (this.primaryFragment != null) {
                this.primaryFragment.setMenuVisibility(false);
                this.primaryFragment.setUserVisibleHint(false);
                if ((this.primaryFragment instanceof PrimaryPageListener)) {
                    ((PrimaryPageListener) this.primaryFragment).onUnsetAsPrimaryPage();
                }
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
                if ((fragment instanceof PrimaryPageListener)) {
                    ((PrimaryPageListener) fragment).onSetAsPrimaryPage();
                }
            }
            this.primaryFragment = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            try {
                // Committing with state loss allowed and then executing pending transactions
                // applies the queued adds and removes right away. Any exception on the way is
                // caught and ignored.
                this.currentTransaction.commitAllowingStateLoss();
                this.currentTransaction = null;
                this.fragmentManager.executePendingTransactions();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page matches a view when that view is the root view of the page's fragment.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final Parcelable saveState() {
        // Returns null when there is neither saved state nor a live fragment.
        Bundle bundle = null;
        if (this.savedStates.size() > 0) {
            bundle = new Bundle();
            bundle.putSparseParcelableArray("states", this.savedStates);
        }
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment fragment = this.fragments.get(this.fragments.keyAt(i));
            if (fragment != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // Each live fragment is stored under "f" plus its position, for example "f2" for
                // position 2, which restoreState parses back.
                this.fragmentManager.putFragment(bundle, "f" + this.fragments.keyAt(i), fragment);
            }
        }
        return bundle;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader loader) {
        if (parcelable != null) {
            Bundle bundle = (Bundle) parcelable;
            bundle.setClassLoader(loader);
            SparseArray<Fragment.SavedState> states = bundle.getSparseParcelableArray("states");
            // Current states and fragments are replaced by what the bundle holds. The saved states
            // are kept only when the bundle has them.
            this.savedStates.clear();
            this.fragments.clear();
            if (states != null) {
                this.savedStates = states;
            }
            for (String key : bundle.keySet()) {
                // The "states" key does not start with f, so only fragment keys get here. The rest
                // of the key is the position, so "f2" goes back into position 2.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment fragment = this.fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        // Restored fragments start hidden until setPrimaryItem picks the current
                        // one.
                        fragment.setMenuVisibility(false);
                        this.fragments.put(index, fragment);
                    }
                }
            }
        }
    }

    @Override
    public final PagerSlidingTabStrip.Tab getTab(int position) {
        // Returns null for an empty list or for a position outside 0 to getCount() minus one.
        if (this.delegates == null || this.delegates.isEmpty()) {
            return null;
        }
        if (position >= 0 && position < this.delegates.size()) {
            return this.delegates.get(position).getTab();
        }
        return null;
    }

    /**
     * Returns the index of the first tab whose title equals the given title, skipping null entries
     * and null tabs. An empty title or no match gives -1.
     */
    public final int findTabIndex(String title) {
        if (this.delegates == null || TextUtils.isEmpty(title)) {
            return -1;
        }
        for (int index = 0; index < this.delegates.size(); index++) {
            TabInfo delegate = this.delegates.get(index);
            if (!(delegate == null || delegate.getTab() == null || !title.equals(delegate.getTab().getTitle()))) {
                return index;
            }
        }
        return -1;
    }

    public final String getTabTitle(int position) {
        // Never returns null: a missing tab or a null title gives an empty string.
        PagerSlidingTabStrip.Tab tabInfo = getTab(position);
        if (tabInfo == null) {
            return "";
        }
        if (tabInfo.getTitle() == null) {
            return "";
        }
        return tabInfo.getTitle();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A fragment still alive at this position is returned again without a second add.
        Fragment fragment = this.fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        // A new fragment gets the stored arguments and any state saved when this position was last
        // destroyed.
        fragment = Fragment.instantiate(this.context, this.delegates.get(position).getFragmentClass().getName(), this.fragmentArgs.get(position));
        Fragment.SavedState fss = this.savedStates.get(position);
        if (fss != null) {
            fragment.setInitialSavedState(fss);
        }
        // Created hidden, because setPrimaryItem alone makes the current page visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.put(position, fragment);
        // The add is only queued and runs when finishUpdate commits the transaction.
        this.currentTransaction.add(container.getId(), fragment);
        return fragment;
    }
}
