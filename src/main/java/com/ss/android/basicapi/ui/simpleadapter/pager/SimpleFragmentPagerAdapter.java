/*
 * Builds pager pages by instantiating fragment classes by position and copying each page's
 * argument bundle. Titles and tab types come from parallel lists. The setters only replace list
 * contents, so notifyDataSetChanged must follow them; POSITION_NONE then makes the pager destroy
 * and recreate every page. Each ordinary destroy records the lists version for its position, and
 * instantiateItem drops the saved state when that version is out of date. This stops a recreated
 * page from restoring state saved for the page that held its position before the change.
 */
package com.ss.android.basicapi.ui.simpleadapter.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments given by class, each made with its own arguments and titled from a list.
 * {@link #getItem} returns the page's live fragment while it is shown (and a new one otherwise);
 * after the lists change, {@link #notifyDataSetChanged} makes every page again.
 */
public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<Bundle> argsList = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> tabTypes = new ArrayList<>();
    /**
     * The fragment currently instantiated at each position, filled by instantiateItem and emptied
     * by destroyItem.
     */
    private final SparseArray<Fragment> liveFragments = new SparseArray<>();
    /**
     * Per position, the lists version at the last ordinary destroy; a missing entry reads as 0.
     */
    private final SparseIntArray stateVersions = new SparseIntArray();
    private int listsVersion;
    /**
     * True only inside notifyDataSetChanged, so destroys caused by the change record no version.
     */
    private boolean changing;

    /** Pages inside a fragment, kept by its child fragment manager. */
    public SimpleFragmentPagerAdapter(Fragment host, List<? extends Class<? extends Fragment>> classes) {
        this(host.getChildFragmentManager(), classes);
    }

    /** Pages of an activity. */
    public SimpleFragmentPagerAdapter(FragmentActivity host, List<? extends Class<? extends Fragment>> classes) {
        this(host.getSupportFragmentManager(), classes);
    }

    public SimpleFragmentPagerAdapter(FragmentManager manager, List<? extends Class<? extends Fragment>> classes) {
        super(manager);
        setFragmentClasses(classes);
    }

    public void setFragmentClasses(List<? extends Class<? extends Fragment>> classes) {
        // Copied, so the caller may clear and refill its list before calling again.
        fragmentClasses.clear();
        if (classes != null) {
            fragmentClasses.addAll(classes);
        }
    }

    /** The arguments of each page, by position; a page without one gets none. */
    public void setArgsList(List<Bundle> args) {
        argsList.clear();
        if (args != null) {
            argsList.addAll(args);
        }
    }

    public void setTitles(List<String> pageTitles) {
        titles.clear();
        if (pageTitles != null) {
            titles.addAll(pageTitles);
        }
    }

    /** A type per page, for the host to tell its pages apart. */
    public void setTabTypes(List<Integer> types) {
        tabTypes.clear();
        if (types != null) {
            tabTypes.addAll(types);
        }
    }

    /** The page's type, or -1 when none was given. */
    public int getTabType(int position) {
        // Positions out of range and null entries both give -1.
        return position >= 0 && position < tabTypes.size() && tabTypes.get(position) != null
                ? tabTypes.get(position) : -1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment live = liveFragments.get(position);
        if (live != null) {
            return live;
        }
        Class<? extends Fragment> clazz = fragmentClasses.get(position);
        Fragment fragment;
        try {
            // Needs a public no-argument constructor; any failure here is rethrown unchecked, with
            // the class named.
            fragment = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make the page " + clazz, e);
        }
        if (position < argsList.size() && argsList.get(position) != null) {
            // A copy, so changes the page makes to its arguments do not reach the stored bundle or
            // a later page made from it.
            fragment.setArguments(new Bundle(argsList.get(position)));
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Example: page 2 is destroyed at version 0, then notifyDataSetChanged raises the version
        // to 1. When page 2 is made again, 0 differs from 1, so its saved state is dropped. A
        // fragment that is already added is left alone.
        if (!fragment.isAdded() && stateVersions.get(position, 0) != listsVersion) {
            // The state kept for this position belongs to a page made before the lists changed.
            fragment.setInitialSavedState(null);
        }
        // Recorded after super, so getItem hands back this instance while it lives.
        liveFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        liveFragments.remove(position);
        // Destroys that happen during a change keep the older version, so those positions also
        // lose their state when they are made again.
        if (!changing) {
            stateVersions.put(position, listsVersion);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Raised before super, so the destroys and instantiations it triggers see the new version.
        listsVersion++;
        changing = true;
        try {
            super.notifyDataSetChanged();
        } finally {
            changing = false;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are made again after a change of the lists.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragmentClasses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the end of the titles list get null.
        return position >= 0 && position < titles.size() ? titles.get(position) : null;
    }
}
