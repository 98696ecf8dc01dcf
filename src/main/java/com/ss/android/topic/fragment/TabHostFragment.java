/*
 * Wires a pager, its adapter and a tab strip together: onViewCreated makes the adapter and
 * attaches it and a page listener to mViewPager, then passes the subclass's tabs to setFragments,
 * which gives them to the adapter and binds the strip to the pager. mViewPager must be set by the
 * subclass before onViewCreated runs, or the adapter and listener are never attached. The current
 * index is kept as well so getCurrentItem can answer before a pager exists.
 */
package com.ss.android.topic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.SSViewPager;

import java.util.List;

/**
 * A fragment showing tabs of child fragments in a pager. Subclasses give the layout and find
 * mViewPager (and their tab strip) in onCreateView; the pager gets its adapter once the view is
 * created, mTabStrip is the layout's tab strip (R.id.bd), and setFragments fills it.
 */
public abstract class TabHostFragment extends BaseFragment {
    protected SSViewPager mViewPager;
    protected TabPagerAdapter mPagerAdapter;
    protected PagerSlidingTabStrip mTabStrip;
    ViewPager.OnPageChangeListener mDelegateOnPageChangeListener;
    int mCurrentFragmentIndex;

    protected abstract int getLayoutResId();

    public abstract List<TabInfo> getTabFragmentDelegates();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabStrip = view.findViewById(R.id.bd);
        // A new adapter is made each time the view is created, and it uses the child fragment
        // manager so the tab fragments live inside this fragment.
        mPagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());
        if (mViewPager != null) {
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        }
        List<TabInfo> delegates = getTabFragmentDelegates();
        // A null or empty list skips setFragments, which leaves the pager empty until setFragments
        // is called later.
        if (delegates != null && !delegates.isEmpty()) {
            setFragments(delegates);
        }
    }

    public void setFragments(List<TabInfo> delegates) {
        if (mPagerAdapter != null) {
            mPagerAdapter.setDelegates(delegates);
        }
        // The strip is bound only after the adapter has the delegates; with no strip or no pager,
        // only the adapter is updated.
        if (mTabStrip != null && mViewPager != null) {
            mTabStrip.setViewPager(mViewPager);
        }
    }

    /**
     * Page events are passed on to this listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateOnPageChangeListener = listener;
    }

    /**
     * Shows the tab without telling the page listener.
     */
    public void selectTabWithoutNotify(int position) {
        if (mViewPager == null) {
            return;
        }
        ViewPager.OnPageChangeListener listener = mDelegateOnPageChangeListener;
        // The listener is held null while the pager switches, so page events raised by
        // setCurrentItem are not passed on, and it is restored afterwards; false means the switch
        // is not animated.
        mDelegateOnPageChangeListener = null;
        mCurrentFragmentIndex = position;
        mViewPager.setCurrentItem(position, false);
        mDelegateOnPageChangeListener = listener;
    }

    public Fragment getFragment(int position) {
        return mPagerAdapter != null ? mPagerAdapter.getFragment(position) : null;
    }

    public int getCurrentItem() {
        // Before a pager exists, falls back to the index last set by selectTabWithoutNotify, which
        // starts at 0.
        return mViewPager != null ? mViewPager.getCurrentItem() : mCurrentFragmentIndex;
    }

    /** Reloads the page; the host itself has nothing to reload. */
    public void refresh() {
    }
}
