/*
 * A page that hosts a second-level tab strip and a nested pager of category feeds, inside a header
 * that can slide. onCreateView reads offsetEnable to configure the views, so setOffsetEnable must
 * be called first. onActivityCreated then builds the child CategoryPagerAdapter over mList, which
 * setList changes in place. Most PrimaryPageFragment methods forward to the child adapter's
 * primary page and return a neutral default when there is none. Page changes and header slides
 * update the tab strip, call markFiltered when the pager leaves defaultPosition, set the video
 * controller's mute state, and push the slide offset to the badge manager.
 */
package com.ss.android.article.base.feature.main.subtab;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.article.base.feature.feed.activity.FeedFragment;
import com.ss.android.article.base.feature.feed.activity.FeedVideoAutoPlayFragment;
import com.ss.android.article.base.feature.feed.manager.ActionRecordManager;
import com.ss.android.article.base.feature.main.CategoryPagerAdapter;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.article.base.feature.main.promo.MainTabBadgeManager;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.ui.RefreshSnackbar;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.HeadSlideFrameLayout;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.baseframework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PrimaryPageFragment,
        RefreshSnackbar.RefreshListener,
        HeadSlideFrameLayout.SlideListener, ScrollableContainer.ScrollableChild {
    /**
     * The same list instance is handed to the child adapter, so setList must clear and refill it
     * rather than replace it.
     */
    private final List<CategoryItem> mList = new ArrayList<>();
    /**
     * Package-visible because SubTabClickListener reads it. It is null until onActivityCreated, so
     * callers before then either null-check it or catch the resulting exception.
     */
    CategoryPagerAdapter cateAdapter;
    SubCategoryTabLayout mTab;
    private SubViewPager mViewpager;
    private SlideListener slideListener;
    private String tabCategory;
    /**
     * The pager index recorded by the last setList. Any later selection or primary-page activation
     * at a different index calls markFiltered.
     */
    private int defaultPosition;
    /**
     * When true, horizontal paging, the tab index and smooth tab scrolling are turned off and
     * header sliding is turned on. Its value is only read in initView.
     */
    private boolean offsetEnable;
    /**
     * The last header slide offset accepted by sliding(). It is subtracted from the tab height in
     * getVideoVerticalOffset.
     */
    private int mOffSet;
    private HeadSlideFrameLayout mSlideFrameLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View lay = inflater.inflate(R.layout.jp, container, false);
        initView(lay);
        return lay;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null page-change listener is passed here; this fragment registers itself on the pager
        // in initView instead.
        cateAdapter = new CategoryPagerAdapter(getChildFragmentManager(), mList, mViewpager,
                null, "main_sub_category");
        // Marked resumed and user-visible from the start, so the child pages behave as visible as
        // soon as the adapter is attached.
        cateAdapter.setResumed(true);
        cateAdapter.setUserVisible(true);
        mViewpager.setAdapter(cateAdapter);
        // The tab is bound only after the adapter is set, so it can read the pager's page count
        // and current item.
        mTab.bindViewPager(mViewpager, mViewpager.getCurrentItem());
        mTab.registerPageListener();
        mTab.setOnTabClickListener(new SubTabClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with showBadge in initView, so the badge manager does not keep calling back into a
        // destroyed view.
        MainTabBadgeManager.getInstance().clearListener();
    }

    private void initView(View lay) {
        mViewpager = (SubViewPager) lay.findViewById(R.id.ir);
        // The pager reports no horizontal scrolling whenever the header slide mode is on, so the
        // two gestures do not compete.
        mViewpager.setCanScrollHorizontally(!offsetEnable);
        mViewpager.addOnPageChangeListener(this);
        mTab = (SubCategoryTabLayout) lay.findViewById(R.id.a8p);
        mTab.setShowIndex(!offsetEnable);
        mTab.setSmoothScroll(!offsetEnable);
        mSlideFrameLayout = (HeadSlideFrameLayout) lay.findViewById(R.id.ky);
        mSlideFrameLayout.setSlideListener(this);
        mSlideFrameLayout.setSlideEnabled(offsetEnable);
        // Passes this fragment to the badge manager; sliding() later feeds it offsets through
        // setBadgeCount.
        MainTabBadgeManager.getInstance().showBadge(mSlideFrameLayout, mTab, this);
    }

    public void setOffsetEnable(boolean offsetEnable) {
        this.offsetEnable = offsetEnable;
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * May run before any view exists, for example straight after construction by
     * SubCategoryAdapter. Each refresh step is then skipped, and onActivityCreated builds the
     * adapter from the filled mList. A null list leaves mList empty.
     */
    void setList(List<CategoryItem> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        if (cateAdapter != null) {
            cateAdapter.notifyDataSetChanged();
        }
        if (mTab != null) {
            mTab.populateTabs();
        }
        if (mViewpager != null) {
            // Records whichever page the pager shows after the refresh as the baseline for
            // markFiltered.
            defaultPosition = mViewpager.getCurrentItem();
        }
    }

    public PrimaryPageFragment getPrimaryPage() {
        if (cateAdapter == null) {
            return null;
        }

        return cateAdapter.getPrimaryPage();
    }

    /**
     * Example: tab height 120 and a slide offset of 40 give 80 when slide mode is on, and 120 when
     * it is off. mTab must already exist.
     */
    public int getVideoVerticalOffset() {
        if(offsetEnable){
            return (mTab.getHeight() - mOffSet);
        }else{
            return mTab.getHeight();
        }
    }

    /**
     * If called before onActivityCreated, the null adapter throws; the exception is caught and
     * printed, and nothing else happens.
     */
    public void removeListener() {
        try {
            Fragment fragment = cateAdapter.findFragmentAt(mViewpager.getCurrentItem());
            if (fragment instanceof FeedVideoAutoPlayFragment) {
                ((FeedVideoAutoPlayFragment) fragment).removeListener();
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    public void addListener() {
        try {
            Fragment fragment = cateAdapter.findFragmentAt(mViewpager.getCurrentItem());
            if (fragment instanceof FeedVideoAutoPlayFragment) {
                ((FeedVideoAutoPlayFragment) fragment).addListener();
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    /**
     * Falls back to portrait if the context or configuration cannot be read, for example when the
     * fragment is detached.
     */
    private boolean isPortrait() {
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        try {
            Context context = getContext();
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            orientation = configuration.orientation;
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The header snaps back to its start only when the child page is not already loading. The
     * refresh itself is forwarded in either case.
     */
    @Override
    public void handleRefreshClick(int refreshType) {
        PrimaryPageFragment fragment = getPrimaryPage();
        if (fragment != null) {
            if (mSlideFrameLayout != null && !fragment.isLoading()) {
                mSlideFrameLayout.smoothScrollToStart();
            }
            fragment.handleRefreshClick(refreshType);
        }
    }

    @Override
    public boolean isPullingToRefresh() {
        PrimaryPageFragment fragment = getPrimaryPage();
        return fragment != null && fragment.isPullingToRefresh();
    }

    @Override
    public boolean isLoading() {
        PrimaryPageFragment fragment = getPrimaryPage();
        return fragment != null && fragment.isLoading();
    }

    /**
     * Forwards to the child page first. It then calls markFiltered if the pager sits on a page
     * other than the one recorded by setList.
     */
    @Override
    public void onSetAsPrimaryPage(int pullType) {
        PrimaryPageFragment fragment = getPrimaryPage();
        if (fragment != null) {
            fragment.onSetAsPrimaryPage(pullType);
        }
        if (mViewpager != null) {
            if (mViewpager.getCurrentItem() != defaultPosition) {
                ActionRecordManager.getInstance().markFiltered();
            }
        }
    }

    @Override
    public void onUnsetAsPrimaryPage(int enterType) {
        PrimaryPageFragment fragment = getPrimaryPage();
        if (fragment != null) {
            fragment.onUnsetAsPrimaryPage(enterType);
        }
    }

    @Override
    public String getCategory() {
        PrimaryPageFragment fragment = getPrimaryPage();
        // Returns an empty string when the child adapter or its primary page is missing.
        return fragment == null ? "" : fragment.getCategory();
    }

    public void setTabCategory(String tabCategory) {
        this.tabCategory = tabCategory;
    }

    public String getTabCategory() {
        return tabCategory;
    }

    @Override
    public boolean isNewFeed() {
        PrimaryPageFragment fragment = getPrimaryPage();
        return fragment != null && fragment.isNewFeed();
    }

    @Override
    public int getFeedType() {
        PrimaryPageFragment fragment = getPrimaryPage();
        // Returns 0 when there is no primary page.
        return fragment == null ? 0 : fragment.getFeedType();
    }

    /**
     * Acts only when the current child page is a FeedFragment. Otherwise, or when lookup failed,
     * nothing happens.
     */
    public void onPullRefresh() {
        Fragment fragment = getSubFragment();
        if (fragment instanceof FeedFragment) {
            ((FeedFragment) fragment).onPullRefresh();
        }
    }

    /**
     * Returns null when the current child is not a FeedFragment, or when the lookup throws.
     */
    public String getCategoryCity() {
        try {
            Fragment fragment = cateAdapter.findFragmentAt(mViewpager.getCurrentItem());
            if (fragment instanceof FeedFragment) {
                return ((FeedFragment) fragment).getCategoryCity();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Returns the child fragment at the pager's current index, or null if the adapter or pager is
     * not ready yet.
     */
    public Fragment getSubFragment() {
        try {
            return cateAdapter.findFragmentAt(mViewpager.getCurrentItem());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public View getScrollableView() {
        Fragment fragment = getSubFragment();
        if (fragment instanceof ScrollableContainer.ScrollableChild) {
            return ((ScrollableContainer.ScrollableChild) fragment).getScrollableView();
        } else {
            return null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every scroll frame while paging, and each call requests muting.
        syncVideoPosition(true);
    }

    @Override
    public void onPageSelected(int position) {
        if (mTab != null) {
            mTab.setCurrentTabPosition(position);
        }
        // Uses the same baseline as onSetAsPrimaryPage, so moving back to defaultPosition does not
        // call markFiltered again.
        if (position != defaultPosition) {
            ActionRecordManager.getInstance().markFiltered();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // Keeps a playing feed video aligned with the list while the pager or header moves (portrait only).
    private void syncVideoPosition(boolean pause) {
        // Acts only when the activity hosts a video controller, the screen is portrait, and the
        // controller's slide-out mode is not -1. Paging passes true, which mutes, and header
        // sliding passes false, which unmutes.
        if (getActivity() instanceof VideoControllerHost) {
            FeedVideoControl ttVideoController = (FeedVideoControl) (((VideoControllerHost) getActivity()).getTTVideoController());
            if (isPortrait() && ttVideoController != null && ttVideoController.getSlideOutMode() != -1) {
                ttVideoController.setMuted(pause);
            }
        }
    }

    /**
     * Passes type as the vertical velocity to the current child's RecyclerView; dx and dy are not
     * used. Children without a RecyclerView ignore the call.
     */
    @Override
    public void fling(int type, int dx, int dy) {
        Fragment fragment = getSubFragment();
        if (fragment instanceof ScrollableContainer.ScrollableChild) {
            View view = ((ScrollableContainer.ScrollableChild) fragment).getScrollableView();
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).fling(0, type);
            }
        }
    }

    /**
     * Always reports not-at-top, whatever the child's scroll state.
     */
    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public void sliding(int offset, int slideHeight) {
        // Ignores slides while the fragment is not user-visible, and ignores repeats of the same
        // offset. Either way the listener, video and badge updates below do not run.
        if (getUserVisibleHint() && mOffSet != offset) {
            mOffSet = offset;
        } else {
            return;
        }
        if (slideListener != null) {
            slideListener.onSlide();
        }
        syncVideoPosition(false);
        // Passes the raw slide offset to the badge manager as its count value.
        MainTabBadgeManager.getInstance().setBadgeCount(offset);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh from the snackbar goes through the same path as a refresh click, with
        // refresh type 2.
        handleRefreshClick(2);
    }

    /**
     * Notified by sliding() on each accepted change in the header offset.
     */
    public interface SlideListener {
        void onSlide();
    }
}
