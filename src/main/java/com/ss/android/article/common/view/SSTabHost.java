/*
 * A FragmentTabHost whose tabs may also be a fixed view, with lookups of tab fragments by tag or
 * by index. Every tab's tag is recorded in tabTags in the order tabs are added, so an index maps
 * to a tag. The fragment manager from setup is kept to find the fragment under that tag; setup
 * must run first, or lookups return null. After every layout pass the layout listener gets the
 * current tab index, but only once setActivityOnCreateFinish(true) has been called.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host of the main page: tabs are either fragments (as in FragmentTabHost) or a ready-made
 * view. Fragments are found again by tab tag or tab index, and a layout listener hears the current
 * tab after each layout once the activity has finished onCreate.
 */
public class SSTabHost extends FragmentTabHost {

    public interface OnLayoutChangeListener {
        void onLayoutChanged(int index);
    }

    /**
     * Tab tags in the order they were added; index i holds the tag of tab i only while every tab
     * goes through one of the two addTab methods here.
     */
    private final List<String> tabTags = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnLayoutChangeListener onLayoutChangeListener;
    private boolean activityOnCreateFinish;

    public SSTabHost(Context context) {
        super(context);
    }

    public SSTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        // Kept so getTabFragment can look fragments up; until setup runs, it stays null.
        this.fragmentManager = manager;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The tag is recorded before super adds the tab, keeping the list aligned with the tab
        // order.
        tabTags.add(tabSpec.getTag());
        super.addTab(tabSpec, clss, args);
    }

    /**
     * Adds a tab whose content is the given view; a visible view is shown, a hidden one stays
     * hidden until its tab is chosen.
     */
    public void addTab(TabSpec tabSpec, final View content, boolean visible) {
        content.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The factory returns the same view on every call, so the tab shows this very view.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return content;
            }
        });
        tabTags.add(tabSpec.getTag());
        // TabHost's own addTab builds the tab from the factory; the tag has already been recorded
        // once, just above.
        addTab(tabSpec);
    }

    public Fragment getTabFragment(String tag) {
        if (fragmentManager == null || tag == null) {
            return null;
        }
        // Null when the manager holds no fragment under that tag.
        return fragmentManager.findFragmentByTag(tag);
    }

    public Fragment getFragment(int index) {
        // An index out of range, negative ones included, gives null instead of throwing.
        if (index < 0 || index >= tabTags.size()) {
            return null;
        }
        return getTabFragment(tabTags.get(index));
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        this.onLayoutChangeListener = listener;
    }

    public void setActivityOnCreateFinish(boolean finish) {
        this.activityOnCreateFinish = finish;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the children are laid out, on every pass, whether or not anything changed.
        if (activityOnCreateFinish && onLayoutChangeListener != null) {
            onLayoutChangeListener.onLayoutChanged(getCurrentTab());
        }
    }
}
