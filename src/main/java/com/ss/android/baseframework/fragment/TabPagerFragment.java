/*
 * Tabbed pager fragment built entirely through a data-bound layout. onCreateView passes the
 * binding the page fragments and titles a subclass supplies, along with the child fragment
 * manager, the start page, the tab strip view and this fragment as page-change listener, then
 * returns the bound root. Subclasses customize it by overriding the list factories,
 * getInitialPosition, setupIndicatorColor and the page-change callbacks, which are empty here.
 */
package com.ss.android.baseframework.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.binding.TabViewPagerBinding;
import com.ss.android.event.EventFragment;

import java.util.List;

public abstract class TabPagerFragment extends EventFragment implements ViewPager.OnPageChangeListener {

    protected TabViewPagerBinding binding;
    protected boolean swipeEnabled = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ce,
                container, false);

        binding.setFragments(createFragments());
        // The child manager hosts the page fragments as children of this fragment.
        binding.setFragmentManager(getChildFragmentManager());
        binding.setCurrentItem(getInitialPosition());
        binding.setTitles(createTitles());
        binding.setTabStrip(binding.customTabStrip);
        binding.setDrawableRes();
        binding.setClickListener();
        binding.setText("");
        binding.setFragment(this);
        binding.setPageChangeListener(this);
        // swipeEnabled is read only here, so a subclass must set it before onCreateView.
        binding.setTouchable(swipeEnabled);
        setupIndicatorColor();
        return binding.getRoot();
    }

    protected void setupIndicatorColor() {
        // Runs after all other binding setup; override to use another color.
        binding.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.df));
    }

    protected int getInitialPosition() {
        return 0;
    }

    protected abstract List<Fragment> createFragments();

    protected abstract List<String> createTitles();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
