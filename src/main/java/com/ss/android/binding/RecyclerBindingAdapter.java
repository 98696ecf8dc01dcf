/*
 * Static helpers that the generated bindings call to wire up views: click listeners on an empty
 * view and on a back image, a fragment pager adapter, and a scroll listener. Each one does nothing
 * when handed a null view.
 */
package com.ss.android.binding;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding adapters used by the generated bindings.
 */
public final class RecyclerBindingAdapter {

    public static void bindEmptyViewClick(View emptyView, View.OnClickListener listener) {
        if (emptyView != null) {
            emptyView.setOnClickListener(listener);
        }
    }

    /**
     * Shows the fragments in the pager; without a manager or fragments the pager is left alone.
     */
    public static void bindFragmentPager(ViewPager viewPager, FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        if (viewPager == null || fragmentManager == null || fragments == null) {
            return;
        }
        // The pages are copied, so later changes to the caller's list do not change what the
        // adapter reports; getItem and getCount both read this copy.
        final List<Fragment> pages = new ArrayList<>(fragments);
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /**
     * Each call adds one more listener; any listener added earlier stays attached.
     */
    public static void bindScrollListener(RecyclerView recyclerView, RecyclerView.OnScrollListener listener) {
        if (recyclerView != null && listener != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    /**
     * The image works as a back button of the activity.
     */
    public static void bindActivity(View imageView, final Activity activity) {
        if (imageView == null) {
            return;
        }
        // A null activity removes any earlier click listener rather than leaving an old one in
        // place; otherwise a tap runs the activity's back handling.
        imageView.setOnClickListener(activity == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }
}
