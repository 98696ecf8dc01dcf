/*
 * Supplies one feed fragment per category to a ViewPager and tracks which page is primary.
 * createFragment packs a category's fields into arguments and picks the fragment class from its
 * new-feed flag, category kind and feed type. getItemId and getItemPosition key pages by category
 * name, so pages keep their identity when categories are reordered and are dropped when a
 * category's feed shape changes. setPrimaryItem keeps a weak reference to the current page,
 * notifies the old page, the new page and the listener, and forwards to the base adapter only
 * while resumed and visible; isCurrentPage and getPrimaryPage read that reference.
 */
package com.ss.android.article.base.feature.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.feed.activity.CategoryBrowserFragment;
import com.ss.android.article.base.feature.feed.activity.FeedDriversFragment;
import com.ss.android.article.base.feature.feed.activity.FeedDriversStaggerFragment;
import com.ss.android.article.base.feature.feed.activity.FeedFragment;
import com.ss.android.article.base.feature.feed.activity.FeedHeaderImplFragment;
import com.ss.android.article.base.feature.feed.activity.FeedStaggerFragment;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.common.adapter.BaseFragmentPagerAdapter;
import com.ss.android.common.util.PackageUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class CategoryPagerAdapter extends BaseFragmentPagerAdapter implements CategoryTabStrip.ItemProvider {
    /**
     * The last position passed to setPrimaryItem, -1 before the first call; it only decides when a
     * position change is logged.
     */
    int primaryPosition = -1;
    /**
     * A weak reference, so this adapter alone never keeps a removed fragment reachable; it is null
     * after the pager reports no primary item.
     */
    WeakReference<Object> primaryPageRef;
    /**
     * resumed and userVisible must both be true for setPrimaryItem to reach the base adapter;
     * userVisible is also copied into the default fragment's user-visible hint.
     */
    private boolean resumed;
    private boolean userVisible;
    private CategoryManager categoryHelper;
    private Field transactionField = null;
    /**
     * The name-to-id table used by getItemId; ids start at 1 because "__all__" always takes 0.
     */
    private HashMap<String, Integer> categoryPositions = new HashMap<>();
    private int nextCategoryPosition = 1;
    private List<CategoryItem> categories;
    private AppData app;
    private OnPrimaryPageChangeListener pageSelectedListener;
    private boolean videoTab;
    private ViewPager viewPager;
    private String cateTag;

    public CategoryPagerAdapter(FragmentManager fm, List<CategoryItem> categoryItemList, ViewPager viewPager, OnPrimaryPageChangeListener listener, String cateTag) {
        super(fm);
        this.categories = categoryItemList;
        this.app = AppData.getInstance();
        this.viewPager = viewPager;
        this.pageSelectedListener = listener;
        this.videoTab = false;
        this.cateTag = cateTag;
        try {
            // Field "mCurTransaction" holds the base adapter's current transaction
            this.transactionField = BaseFragmentPagerAdapter.class.getDeclaredField("mCurTransaction");
            this.transactionField.setAccessible(true);
        } catch (Exception e) {
            Logger.w("CateAdapter", "get mCurTransaction Field exception: " + e);
        }
    }

    public final void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public final void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public int getCount() {
        return this.categories.size();
    }

    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public Fragment createFragment(int position) {
        // The position must be inside the list, or get throws.
        CategoryItem item = this.categories.get(position);
        Logger.v("CateAdapter", "getItem " + item.categoryName);
        Bundle bundle = new Bundle();
        bundle.putString("category", item.categoryName);
        bundle.putBoolean("is_recommend", item.isRecommend > 0);
        bundle.putInt("category_article_type", item.articleType);
        bundle.putString("category_id", item.categoryId);
        try {
            // A concernId that is not a number leaves concern_id out of the arguments instead of
            // failing.
            bundle.putLong("concern_id", Long.valueOf(item.concernId).longValue());
        } catch (NumberFormatException e) {
        }
        if (this.videoTab) {
            bundle.putBoolean("on_video_tab", true);
        }
        bundle.putBoolean("need_refresh_head", item.isNeedRefreshHead);
        bundle.putInt("feed_type", item.feedType);
        String firstSwitchName = "";
        // The helper's first switch name wins; if it is missing or empty, the first category's
        // name is used, and an empty list leaves "".
        if (!(this.categoryHelper == null || TextUtils.isEmpty(this.categoryHelper.getFirstSwitchName()))) {
            firstSwitchName = this.categoryHelper.getFirstSwitchName();
        }
        if (TextUtils.isEmpty(firstSwitchName) && this.categories != null && !this.categories.isEmpty()) {
            firstSwitchName = this.categories.get(0).categoryName;
        }
        bundle.putString("first_switch_category_name", firstSwitchName);
        bundle.putString("cate_tag", this.cateTag);
        // FeedHeaderImplFragment is the default and stays unless a branch below replaces it; the
        // user-visible hint is set only on this default instance.
        Fragment generalCategoryFragment = new FeedHeaderImplFragment();
        generalCategoryFragment.setUserVisibleHint(this.userVisible);
        if (!item.isNewFeed) {
            // Old-style categories of article type 5 with a web URL get a browser fragment; other
            // old-style categories keep the default.
            if (item.articleType == 5 && !StringUtils.isEmpty(item.web_url)) {
                String url = item.web_url;
                boolean hasJs = item.supportJs();
                bundle.putBoolean("support_js", hasJs);
                bundle.putString("bundle_url", url);
                bundle.putBoolean("enable_pull_refresh", true);
                boolean noHwAccelerationByDeviceName = PackageUtils.shouldDisableHwAcceleration();
                // Hardware acceleration is turned off only on Jelly Bean or older, and only on
                // devices in the disable list; for example a listed device on API 16 gives true,
                // while API 19 gives false.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN || !noHwAccelerationByDeviceName) {
                    bundle.putBoolean("bundle_no_hw_acceleration", false);
                } else {
                    bundle.putBoolean("bundle_no_hw_acceleration", true);
                }
                bundle.putBoolean("bundle_use_day_night", !hasJs);
                generalCategoryFragment = new CategoryBrowserFragment();
            }
        } else if (CategoryManager.isCmgCategory(item.categoryName)) {
            // Among new-feed categories, the cmg kind gets a drivers fragment, staggered when the
            // feed type is 1.
            if (item.feedType == 1) {
                generalCategoryFragment = new FeedDriversStaggerFragment();
            } else {
                generalCategoryFragment = new FeedDriversFragment();
            }
        } else if (CategoryManager.isUgcCategory(item.categoryName)) {
            // keeps the default fragment
        } else {
            // Any other new-feed category gets the staggered feed when the feed type is 1, and the
            // header feed otherwise.
            if (item.feedType == 1) {
                generalCategoryFragment = new FeedStaggerFragment();
            } else {
                generalCategoryFragment = new FeedHeaderImplFragment();
            }
        }
        generalCategoryFragment.setArguments(bundle);
        return generalCategoryFragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the base removal, the fragment is also removed through the open transaction if
        // there is one; an exception is logged and not rethrown.
        super.destroyItem(container, position, object);
        if (object instanceof Fragment) {
            try {
                Fragment fragment = (Fragment) object;
                if (this.mCurTransaction != null) {
                    this.mCurTransaction.remove(fragment);
                }
            } catch (Exception e) {
                Logger.w("CateAdapter", "destroyItem remove fragment exception: " + e);
            }
        }
    }

    /**
     * Returns the index of the page's category, found by name; -2 (POSITION_NONE) is returned when
     * the object is not a PrimaryPageFragment, has no category, its category is gone, or its
     * new-feed flag or feed type no longer match. For example, a "car" page built with feed type 0
     * gets -2 once the list's "car" item has feed type 1.
     */
    public int getItemPosition(Object object) {
        if (object instanceof PrimaryPageFragment) {
            PrimaryPageFragment page = (PrimaryPageFragment) object;
            String category = page.getCategory();
            if (!StringUtils.isEmpty(category)) {
                int i = 0;
                for (CategoryItem categoryItem : this.categories) {
                    if (category.equals(categoryItem.categoryName)) {
                        if (page.isNewFeed() != categoryItem.isNewFeed) {
                            return -2;
                        }
                        if (page.getFeedType() != categoryItem.feedType) {
                            return -2;
                        }
                        return i;
                    }
                    i++;
                }
            }
        }
        return -2;
    }

    public final long getItemId(int position) {
        // A position out of range returns itself as the id. For example ["__all__", "car", "suv"]
        // gives ids 0, 1 and 2, and after a reorder to ["suv", "car"] the ids stay 2 and 1.
        if (position < 0 || position >= this.categories.size()) {
            return (long) position;
        }
        CategoryItem item = this.categories.get(position);
        if ("__all__".equals(item.categoryName)) {
            return 0;
        }
        // Each category name gets a stable id the first time it is seen
        Integer cateId = this.categoryPositions.get(item.categoryName);
        int i;
        if (cateId != null) {
            i = cateId.intValue();
        } else {
            i = this.nextCategoryPosition;
            this.categoryPositions.put(item.categoryName, Integer.valueOf(i));
            this.nextCategoryPosition++;
        }
        return (long) i;
    }

    protected final String getItemTag(int position) {
        // The tag is "cate_" plus the category name; positions out of range use the base tag.
        if (position >= 0 && position < this.categories.size()) {
            return "cate_" + this.categories.get(position).categoryName;
        }
        return super.getItemTag(position);
    }

    public final Fragment findFragmentAt(int position) {
        // Looks up the fragment under the name makeFragmentName builds from the pager id and the
        // position; findFragmentByTag returns null when no fragment has that tag.
        return this.mFragmentManager.findFragmentByTag(makeFragmentName(this.viewPager.getId(), position));
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (this.primaryPosition != position) {
            Logger.v("CateAdapter", "setPrimaryItem " + position);
        }
        this.primaryPosition = position;
        if (object != null) {
            Object primaryPage = null;
            if (this.primaryPageRef != null) {
                primaryPage = this.primaryPageRef.get();
            }
            // If the previous primary page is still alive, differs from the new object and is a
            // PrimaryPageFragment, it is told it lost primary status before the new page is set.
            if (!(primaryPage == object || !(primaryPage instanceof PrimaryPageFragment))) {
                ((PrimaryPageFragment) primaryPage).onUnsetAsPrimaryPage(2);
            }
            // The listener and onSetAsPrimaryPage fire only when the page actually changes, so
            // repeated calls for the same page only reach the forwarding step below.
            if (primaryPage != object) {
                if (this.pageSelectedListener != null) {
                    this.pageSelectedListener.onPrimaryPageChanged(position);
                }
                this.primaryPageRef = new WeakReference<>(object);
                if (object instanceof PrimaryPageFragment) {
                    ((PrimaryPageFragment) object).onSetAsPrimaryPage(2);
                }
            }
        } else {
            // A null object clears the reference, so getPrimaryPage returns null and the next
            // non-null page counts as a change.
            this.primaryPageRef = null;
        }
        if (this.resumed && this.userVisible) {
            super.setPrimaryItem(container, position, object);
        }
    }

    public final boolean isCurrentPage(PrimaryPageFragment fragment) {
        boolean equals;
        // Returns true when the fragment is the referenced primary page; otherwise a FeedFragment
        // still counts when its category equals the category at the pager's current item.
        if (fragment == null || this.primaryPageRef == null || fragment != this.primaryPageRef.get()) {
            equals = false;
        } else {
            equals = true;
        }
        if (equals || this.viewPager == null || !(fragment instanceof FeedFragment)) {
            return equals;
        }
        String category = ((FeedFragment) fragment).getCategory();
        int position = this.viewPager.getCurrentItem();
        if (position < 0 || position >= this.categories.size() || category == null || !category.equals(this.categories.get(position).categoryName)) {
            return equals;
        }
        return true;
    }

    /**
     * Returns null when no page is recorded, when the page has been collected, or when it is not a
     * PrimaryPageFragment.
     */
    public final PrimaryPageFragment getPrimaryPage() {
        if (this.primaryPageRef != null) {
            Object primaryPage = this.primaryPageRef.get();
            if (primaryPage instanceof PrimaryPageFragment) {
                return (PrimaryPageFragment) primaryPage;
            }
        }
        return null;
    }

    @Override
    public final CategoryItem getCategoryItem(int position) {
        // A range-checked lookup for the tab strip; it returns null outside 0 to count minus one.
        if (position < 0 || position >= this.categories.size()) {
            return null;
        }
        return this.categories.get(position);
    }

    public final void setCategoryHelper(CategoryManager categoryHelper) {
        this.categoryHelper = categoryHelper;
    }

    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < this.categories.size()) {
            return this.categories.get(position).getDisplayName();
        }
        return "";
    }

    /**
     * setPrimaryItem calls this with the new position each time the primary page changes.
     */
    public interface OnPrimaryPageChangeListener {
        void onPrimaryPageChanged(int position);
    }
}
