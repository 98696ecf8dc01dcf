package com.ss.android.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.ui.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Binding adapters that the generated data binding classes call to wire views: click and scroll
 * listeners, and a fragment pager with its tab indicator.
 */
public final class ActivityViewHelper {
    // The scroll listener each list got from a binding, so a rebind replaces it instead of adding
    // a second one.
    private static final Map<RecyclerView, RecyclerView.OnScrollListener> boundScrollListeners = new WeakHashMap<>();

    private ActivityViewHelper() {
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindScrollListener(RecyclerView recyclerView, RecyclerView.OnScrollListener listener) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.OnScrollListener old = boundScrollListeners.remove(recyclerView);
        if (old != null) {
            recyclerView.removeOnScrollListener(old);
        }
        if (listener != null) {
            recyclerView.addOnScrollListener(listener);
            boundScrollListeners.put(recyclerView, listener);
        }
    }

    public static void setOnScrollListener(RecyclerView recyclerView, RecyclerView.OnScrollListener listener) {
        bindScrollListener(recyclerView, listener);
    }

    /**
     * Shows the fragments in the pager, one page each, and lets the indicator follow it with the
     * given tabs. Nothing is bound until the pager, the fragment manager and the fragments are
     * all present.
     */
    public static void bindViewPager(ViewPager viewPager, FragmentManager fragmentManager, ViewPagerIndicator indicator,
                                     final ArrayList<Fragment> fragments, ArrayList<ViewPagerIndicator.TabItem> tabs) {
        if (viewPager == null || fragmentManager == null || fragments == null) {
            return;
        }
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        if (indicator != null) {
            indicator.setViewPager(viewPager);
            viewPager.removeOnPageChangeListener(indicator);
            viewPager.addOnPageChangeListener(indicator);
            if (tabs != null) {
                indicator.setTabs(tabs);
            }
        }
    }
}
