/*
 * Turns each SubCategoryItem in the category list into a nested SubCategoryFragment page, and lets
 * the parent CategoryPagerAdapter build pages for all other items. Each new nested fragment
 * receives the adapter's offset flag and slide listener when it is created, so setSlideListener
 * must be called before the pager creates its pages. When the data changes, getItemPosition
 * matches a live nested fragment to an item by its category name and rebinds the item's child list
 * into it. A fragment that matches nothing is reported as gone.
 */
package com.ss.android.article.base.feature.main.subtab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.ss.android.article.base.feature.main.CategoryPagerAdapter;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.model.SubCategoryItem;

import java.util.List;

public final class SubCategoryAdapter extends CategoryPagerAdapter {
    private SubCategoryFragment.SlideListener slideListener;
    private boolean offsetEnable = false;

    public SubCategoryAdapter(FragmentManager fm, List<CategoryItem> categories,
                              ViewPager viewPager, OnPrimaryPageChangeListener listener, String fromTab) {
        super(fm, categories, viewPager, listener, fromTab);
    }

    /**
     * Returns this so calls can be chained. The listener only reaches fragments created after this
     * call.
     */
    public final SubCategoryAdapter setSlideListener(SubCategoryFragment.SlideListener slideListener) {
        this.slideListener = slideListener;
        return this;
    }

    @Override
    public final Fragment createFragment(int position) {
        CategoryItem item = getCategoryItem(position);
        if (item instanceof SubCategoryItem) {
            SubCategoryFragment fragment = new SubCategoryFragment();
            fragment.setOffsetEnable(offsetEnable);
            fragment.setSlideListener(slideListener);
            // Binding right after construction is safe: setList skips the view and adapter refresh
            // until the fragment's views exist.
            bindItem(fragment, (SubCategoryItem) item);
            return fragment;
        }
        return super.createFragment(position);
    }

    /**
     * The pager calls this after notifyDataSetChanged, and the scan is linear over getCount().
     * Example: a fragment whose tab category is "x", with "x" now at index 3, is rebound to the
     * fresh item and stays at 3. A fragment whose category matches no SubCategoryItem gets
     * POSITION_NONE, so the pager destroys it.
     */
    @Override
    public final int getItemPosition(Object object) {
        if (object instanceof SubCategoryFragment) {
            for (int i = 0; i < getCount(); i++) {
                CategoryItem item = getCategoryItem(i);
                if (item instanceof SubCategoryItem) {
                    // TextUtils.equals treats two nulls as equal, so an unnamed fragment matches
                    // the first unnamed SubCategoryItem.
                    if (TextUtils.equals(item.categoryName,
                            ((SubCategoryFragment) object).getTabCategory())) {
                        bindItem((SubCategoryFragment) object, (SubCategoryItem) item);
                        return i;
                    }
                }
            }
        } else {
            return super.getItemPosition(object);
        }

        return POSITION_NONE;
    }


    /**
     * Replaces the fragment's child list and its tab category together, so a later getItemPosition
     * match uses the updated name.
     */
    private static void bindItem(SubCategoryFragment fragment, SubCategoryItem item) {
        fragment.setList(item.items);
        fragment.setTabCategory(item.categoryName);
    }
}
