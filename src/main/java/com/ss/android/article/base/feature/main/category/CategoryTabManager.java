/*
 * Manages the home page's top category tabs and the pager under them, and drives the hot-search
 * text switcher beside them. setupViews must run first, because it looks up the views, builds a
 * SubCategoryAdapter over the shared categoryItems list, binds the CategoryTabLayout to the pager
 * and registers with CategoryManager. When categories change, onCategoriesChanged either rebuilds
 * at once through refreshCategories or sets needsRefresh, which onPageVisibilityChanged applies
 * later. updateHotSearch stores the search model as the switcher's tag, and reportHotSearchAd and
 * openSearchPage read it back from there. The selected tab is saved under "select_page" in the
 * "main_page_top_select" preferences and read back when tabs are built.
 */
package com.ss.android.article.base.feature.main.category;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.event.JumpMainTabEvent;
import com.ss.android.article.base.feature.category.activity.CategoryTabLayout;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.feed.activity.FeedFragment;
import com.ss.android.article.base.feature.main.CategoryPagerAdapter;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.article.base.feature.main.MainPageMarker;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.article.base.feature.main.reddot.refresh.RedDotManager;
import com.ss.android.article.base.feature.main.subtab.SubCategoryAdapter;
import com.ss.android.article.base.feature.main.subtab.SubCategoryFragment;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.model.SubCategoryItem;
import com.ss.android.article.base.feature.search.SearchActivity;
import com.ss.android.article.base.feature.search.SearchQuery;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.article.base.search.AutoVerticalSwitchTextView;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.HeadSlideFrameLayout;
import com.ss.android.basicapi.ui.view.SSHorizonViewpager;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.helper.CarsClassifyConfig;
import com.ss.android.view.VisibilityDetectableView;
import com.ss.android.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CategoryTabManager
    implements CategoryManager.OnCategoriesChangedListener, SubCategoryFragment.SlideListener, MainPageMarker {
    static final String TAG = CategoryTabManager.class.getCanonicalName();
    View headerView;
    private View subHeaderView;
    private View topBarView;
    protected CategoryPagerAdapter pagerAdapter;
    CategoryTabLayout tabLayout;
    SimpleDraweeView festivalTipView;
    View tabIndicatorView;
    Context context;
    public String materialUrl;
    /**
     * Per-tab badge counts. The array starts with 7 slots. refreshCategories grows it to the
     * adapter's page count and keeps the old values; nothing shown ever shrinks it.
     */
    private int[] tabBadgeCounts = new int[7];

    // 数据
    protected CategoryManager categoryManager;
    /**
     * Pager positions are used directly as indexes into this list, for example in
     * getCurrentCategoryName and onJumpMainTab. refreshCategories clears and refills it in place,
     * since the field is final and is never reassigned.
     */
    protected final List<CategoryItem> categoryItems = new ArrayList<>();
    /**
     * Weak references, so listed contracts can be garbage collected. cleanupListeners drops the
     * entries whose referent is gone.
     */
    private List<WeakReference<MarkerContract>> listeners;
    protected boolean preloadEnabled = true;
    protected int defaultTabIndex = 1;
    protected int lastTabIndex;
    /**
     * Passed with pendingCategory to the host's switchCategory at the end of refreshCategories.
     */
    int switchCategoryType = 3;

    // 状态
    protected ArrayList<String> hotSearchTexts = new ArrayList<>();
    /**
     * Recorded from the selected item in onTabPageChanged. When it is non-empty, refreshCategories
     * reselects the tab that matches this name instead of the saved or default tab.
     */
    String parentCategoryName;
    boolean tabVisible = false;
    /**
     * Set when categories change while the host is inactive or CategoryManager has not finished
     * loading. It is cleared only at the end of refreshCategories.
     */
    protected boolean needsRefresh = false;
    protected boolean isPaused = false;
    /**
     * When non-null after a refresh, it is handed to the host's switchCategory and then cleared,
     * so it fires once.
     */
    private CategoryItem pendingCategory;

    // Extras
    protected String defaultSearchWord;
    private String cameraIconUrl;
    MainActivity mainPageHost;
    private AppData appConfig;
    protected String searchColor;

    /**
     * A value of -1 means no style has been chosen yet. setupViews reads it from AppData and
     * clamps negatives to 0; only 0, 1 and 2 change the tab and pager setup.
     */
    private int tabStyle = -1;

    SSHorizonViewpager viewPager;

    private SimpleDraweeView cameraIcon;
    AutoVerticalSwitchTextView hotSearchSwitcher;
    private View homePageLayout;
    /**
     * Taken from the host in the constructor, so it stays null when the host is null; the callers
     * below check it before posting.
     */
    private Handler mainHandler;
    private HeadSlideFrameLayout leftSlideLayout, rightSlideLayout;

    /**
     * Only caches the host, its layout and its handler. No view is looked up until setupViews, so
     * calling view-based methods before then dereferences null fields.
     */
    public CategoryTabManager(MainActivity mainPage) {
        mainPageHost = mainPage;
        context = mainPage;
        if (mainPageHost != null) {
            homePageLayout = mainPageHost.getMainPageHomePageLayout();
            mainHandler = mainPageHost.getMainPageHandler();
        }

    }

    /**
     * Must run once, after the host's home page layout exists. It ends by registering for category
     * changes, loading categories and calling onCategoriesChanged(false), so tabs are built at
     * once if the host is active and the categories are ready.
     */
    public final void setupViews() {
        topBarView = homePageLayout.findViewById(R.id.lc);
        UiUtils.setSizeIfChanged(topBarView, LayoutUtils.shortSide, LayoutUtils.longSide);
        headerView = homePageLayout.findViewById(R.id.ox);
        appConfig = AppData.getInstance();
        categoryManager = CategoryManager.getInstance(context);

        viewPager = (SSHorizonViewpager) homePageLayout.findViewById(R.id.ir);

        // Despite its name, this holds a pixel offset used as the pager's top margin. On API 23
        // and up the status bar height is added to it, matching the top bar and header margins set
        // below.
        int resId = viewPager.getResources().getDimensionPixelOffset(R.dimen.g4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resId += LayoutUtils.getStatusBarHeight(viewPager.getContext());
        }
        UiUtils.setMarginsIfChanged(viewPager, 0, resId, 0, 0);

        viewPager.setHorizonScroll(false);
        // Keeps up to four pages on each side of the current one alive, so nearby category pages
        // are not rebuilt when the user swipes a short distance.
        viewPager.setOffscreenPageLimit(4);
        // The adapter is built over categoryItems; position i in the pager stands for
        // categoryItems.get(i). TabSelectListener wraps this manager so the adapter can call back
        // into it.
        pagerAdapter = new SubCategoryAdapter(mainPageHost.getSupportFragmentManager(), categoryItems, viewPager,
                new TabSelectListener(this), "main_category").setSlideListener(this);
        pagerAdapter.setCategoryHelper(this.categoryManager);
        viewPager.setAdapter(pagerAdapter);

        View localContentView = homePageLayout;

        // init ui
        if (subHeaderView == null) {
            subHeaderView = localContentView.findViewById(R.id.oy);
        }
        if (subHeaderView != null) {
            subHeaderView.setVisibility(View.VISIBLE);
        }

        int statusHeight = LayoutUtils.getStatusBarHeight(context);

        // The top bar sits below the header. Its top margin is the header dimension, plus the
        // status bar height on API 23 and up.
        int topBarHeight = context.getResources().getDimensionPixelSize(R.dimen.c_);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topBarHeight += statusHeight;
        }
        if (topBarView != null) {
            FrameLayout.LayoutParams lp =
                    (FrameLayout.LayoutParams) topBarView.getLayoutParams();
            lp.topMargin = topBarHeight;
            lp.bottomMargin = 0;
            topBarView.setLayoutParams(lp);
        }

        // On API 23 and up the header is pushed below the status bar; on older versions it starts
        // at the top with a zero margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headerView.getLayoutParams();
            lp.topMargin = statusHeight;
            headerView.setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headerView.getLayoutParams();
            lp.topMargin = LayoutUtils.dpToPx(0);
            headerView.setLayoutParams(lp);
        }

        tabLayout = (CategoryTabLayout) localContentView.findViewById(R.id.oz);
        festivalTipView = (SimpleDraweeView) localContentView.findViewById(R.id.p1);
        cameraIcon = (SimpleDraweeView) localContentView.findViewById(R.id.p6);
        CarsClassifyConfig carsClassifyConfig =
                CarsClassifyConfig.getInstance(context.getApplicationContext());
        // The camera icon appears only when CarsClassifyConfig is enabled. Its click listener
        // receives the same config instance.
        cameraIcon.setVisibility(carsClassifyConfig.isEnabled() ? View.VISIBLE : View.GONE);
        cameraIcon.setOnClickListener(new CategoryPhotoClickListener(this, carsClassifyConfig));

        hotSearchSwitcher = (AutoVerticalSwitchTextView) localContentView.findViewById(R.id.p5);
        VisibilityDetectableView searchTabContainer =
                (VisibilityDetectableView) localContentView.findViewById(R.id.p4);
        searchTabContainer.setOnVisibilityChangedListener(new ViewVisibilityListener(this));
        tabIndicatorView = localContentView.findViewById(R.id.p3);
        searchColor = "";

        hotSearchSwitcher.setPadding(LayoutUtils.dpToPx(10), LayoutUtils.dpToPx(5), LayoutUtils.dpToPx(10), LayoutUtils.dpToPx(5));

        Context app = context.getApplicationContext();
        View header = headerView;
        ImageView cameraIcon = this.cameraIcon;

        AppLaunchState.getInstance();
        // On first start, the header gets a solid background and the camera icon a local 20dp
        // drawable. updateHotSearch skips loading the remote camera icon in that same case, so
        // this drawable stays in place.
        if (!AppLaunchState.isFirstStart(app)) {
            UiUtils.setMarginsIfChanged(null, LayoutUtils.dpToPx(12), 0, 0, 0);
        } else {
            header.setBackgroundColor(ContextCompat.getColor(app, R.color.ss));
            ViewGroup.LayoutParams layoutParams = cameraIcon.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = LayoutUtils.dpToPx(20);
                layoutParams.height = LayoutUtils.dpToPx(20);
                cameraIcon.setLayoutParams(layoutParams);
            }
            cameraIcon.setImageDrawable(AppCompatResources.getDrawable(app, R.drawable.aai));
            UiUtils.setMarginsIfChanged(null, LayoutUtils.dpToPx(8), 0, LayoutUtils.dpToPx(10), 0);
        }

        hotSearchSwitcher.setCbInterface(new SearchTabSwitchListener(this));

        tabLayout.setOnTabClickListener(new CategoryTabSelectListener(this));

        // The starting tab is 1. When the first-switch feature is on, the saved "select_page" is
        // used instead, unless it is at or past the tab count. For example, a saved 5 with 4 tab
        // children falls back to 1.
        int cursor = 1;
        if (AppData.getInstance().isEnableFirstSwitchCategory()) {
            SharedPreferences preferences = SettingsStore.getInstance().getPrefs("main_page_top_select");
            cursor = preferences.getInt("select_page", 1);
            if (cursor >= tabLayout.getChildCount()) {
                cursor = 1;
            }
        }
        tabLayout.bindViewPager(viewPager, cursor);

        tabLayout.setOnPageChangeListener(new MainPagerChangeListener(this));

        leftSlideLayout = (HeadSlideFrameLayout) homePageLayout.findViewById(R.id.ov);
        leftSlideLayout.setSlideListener(new HeadSlideListener(this));

        rightSlideLayout = (HeadSlideFrameLayout) localContentView.findViewById(R.id.ow);
        rightSlideLayout.setSlideListener(new HeadSlideFadeListener(this));

        // The style is chosen only once per manager, because a value already set to 0 or more is
        // kept.
        if (this.tabStyle < 0) {
            this.tabStyle = AppData.getInstance().getSubCategorySlide();
            if (this.tabStyle < 0) this.tabStyle = 0;
        }

        // Styles 0 and 1 allow swiping with smooth tab scrolling and differ only in showing the
        // index. Style 2 disables swiping and smooth scrolling and shows dividers.
        switch (this.tabStyle) {
            case 0:
                viewPager.setCanScroll(true);
                tabLayout.setSmoothScroll(true);
                tabLayout.setShowDivider(false);
                tabLayout.setShowIndex(true);
                break;
            case 1:
                viewPager.setCanScroll(true);
                tabLayout.setSmoothScroll(true);
                tabLayout.setShowDivider(false);
                tabLayout.setShowIndex(false);
                break;
            case 2:
                viewPager.setCanScroll(false);
                tabLayout.setSmoothScroll(false);
                tabLayout.setShowDivider(true);
                tabLayout.setShowIndex(false);
                break;
        }

        // Registering before loadCategories lets a change reported during the load reach
        // onCategoriesChanged. The direct call afterwards covers categories that are already
        // loaded.
        categoryManager.addListener(this);
        categoryManager.loadCategories();

        onCategoriesChanged(false);

        if (mainPageHost != null) {
            mainPageHost.doMainPageInitPreloadHelper();
        }

    }

    /**
     * Installs the red dot listener only when a "follow" category exists and the shared
     * RedDotManager is not already listening. This keeps repeated refreshes from stacking
     * listeners or scheduling extra refresh tasks. The first refresh runs after a random delay.
     */
    private void listenFollowRedDot() {
        if (findCategoryIndex("follow") != -1) {
            if (!RedDotManager.getInstance().isListening()) {
                RedDotManager.getInstance().setListener(new FollowRedDotListener(this));
                mainHandler.postDelayed(new RedDotRefreshTask(this), TimeUtils.randomDelayMillis());
            }
        }
    }

    public final void startSearchRoll() {
        if (hotSearchSwitcher != null) {
            hotSearchSwitcher.startAnimation();
        }
    }

    /**
     * Forwards visibility to CategoryManager and posts message 13. When visible, the message uses
     * a random delay; when hidden, it uses the subscribe refresh interval. A deferred category
     * rebuild runs only once the host has drawn its first frame; otherwise needsRefresh stays set
     * for a later call.
     */
    public final void onPageVisibilityChanged(boolean isVisible) {
        categoryManager.tryRefresh(isVisible);
        if (isVisible) {
            long delay = TimeUtils.randomDelayMillis();
            if (mainHandler != null) {
                mainHandler.sendEmptyMessageDelayed(13, delay);
            }
        } else if (mainHandler != null) {
            mainHandler.sendEmptyMessageDelayed(13, SubscribeManager.getInstance().getRefreshInterval());
        }
        if (needsRefresh) {
            if (mainPageHost != null) {
                if (mainPageHost.getMainPageFirstFrameDrawnStatus()) {
                    refreshCategories();
                }
            }
        }

        if (isPaused) isPaused = false;
    }

    /**
     * Unregisters from CategoryManager and stops the switcher animation. It also resets the shared
     * CarsClassifyConfig and RedDotManager singletons, so a new manager starts listening for red
     * dots again.
     */
    public final void onDestroy() {
        if (categoryManager != null) {
            categoryManager.removeListener(this);
        }

        CarsClassifyConfig.getInstance(MainProcessApp.getAppContext()).reset();
        if (hotSearchSwitcher != null) {
            hotSearchSwitcher.stopAnimation();
        }
        RedDotManager.getInstance().reset();
    }

    /**
     * Returns null when setupViews has not run or the current index is out of range. Otherwise the
     * adapter looks up the fragment at the pager's current item.
     */
    public final Fragment getCurrentFragment() {
        if (pagerAdapter == null || viewPager == null) {
            return null;
        }
        int index = viewPager.getCurrentItem();
        if (index < 0 || index > pagerAdapter.getCount()) {
            return null;
        }
        return pagerAdapter.findFragmentAt(viewPager.getCurrentItem());
    }

    public final PrimaryPageFragment getCurrentPrimaryPage() {
        return pagerAdapter == null ? null : pagerAdapter.getPrimaryPage();
    }

    /**
     * Passes 1 to the primary page for a pull-to-refresh and 0 otherwise. It does nothing when
     * there is no adapter or no primary page.
     */
    public final void refreshCurrentPage(boolean isPullToRefresh) {
        PrimaryPageFragment rawPage = pagerAdapter == null ? null : pagerAdapter.getPrimaryPage();
        if (rawPage != null) {
            rawPage.handleRefreshClick(isPullToRefresh ? 1 : 0);
        }
    }

    /**
     * Hiding moves the header and top bar up by one header height. Showing resets the translation
     * and sets the header back to VISIBLE.
     */
    public final void setHeaderHidden(boolean hidden) {
        Resources res = context.getResources();
        // The header height dimension is used as the translation distance, so header and top bar
        // move up together by the same amount.
        int headHeight = res.getDimensionPixelSize(R.dimen.hd);
        final boolean isTabBarVisible1 = !hidden;
        if (isTabBarVisible1) {
            if (subHeaderView != null) {
                subHeaderView.setVisibility(View.VISIBLE);
            }
            headerView.setTranslationY(0);
            headerView.setVisibility(View.VISIBLE);
            // Only the showing path restores the switcher's alpha; hiding leaves it unchanged.
            hotSearchSwitcher.setAlpha(1);
            topBarView.setTranslationY(0);
        } else {
            if (subHeaderView != null) {
                subHeaderView.setVisibility(View.GONE);
            }
            // Clearing any running view animation first keeps it from overriding the translation
            // set next.
            headerView.clearAnimation();
            headerView.setTranslationY(-headHeight);
            topBarView.setTranslationY(-headHeight);
            headerView.setVisibility(View.GONE);
        }
    }

    public final boolean isTabVisible() {
        return tabVisible;
    }

    /**
     * Uses equals through indexOf. It does nothing for an item not in the list or already shown,
     * and jumps without a smooth scroll otherwise.
     */
    public final void selectCategory(CategoryItem categoryItem) {
        if (pagerAdapter == null) return;
        int pos = categoryItems.indexOf(categoryItem);
        if (pos < 0) {
            return;
        }
        if (pos == viewPager.getCurrentItem()) {
            return;
        }
        viewPager.setCurrentItem(pos, false);
    }

    public final boolean isCurrentPage(PrimaryPageFragment fragment) {
        return pagerAdapter != null && pagerAdapter.isCurrentPage(fragment);
    }

    /**
     * Applies a category tip only when the named category is the one shown on the current page.
     * Empty names, "subscription" and hosts that disable tab tips are ignored.
     */
    public final void handleCategoryTip(String categoryName, String tip, final String tipNumStr) {
        Logger.d(TAG, "[handlerCategoryTip] categoryName = " + categoryName + "     tip = " + tip + "    count = " + tipNumStr);
        if (StringUtils.isEmpty(categoryName) || "subscription".equals(categoryName)) {
            return;
        }

        if (mainPageHost == null || !mainPageHost.getUseTabTip()) return;

        Fragment currentFragment = pagerAdapter.findFragmentAt(viewPager.getCurrentItem());
        if (currentFragment instanceof FeedFragment) {
            FeedFragment feedFragment = (FeedFragment) currentFragment;
            if (categoryName.equals(feedFragment.getCategoryCity())) {

                if (mainPageHost != null) {
                    // The badge gets the raw string. The tip flag below is true only when the
                    // string parses to a positive number: "3" gives true, while "0" or "abc" gives
                    // false, and "abc" also prints a stack trace.
                    mainPageHost.updateTabBadge(0, tipNumStr);
                }

                int tip_num = 0;
                try {
                    tip_num = Integer.valueOf(tipNumStr);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (tip_num > 0) {
                    feedFragment.setHasTips(true);
                } else {
                    feedFragment.setHasTips(false);
                }
            }
        } else if (currentFragment instanceof SubCategoryFragment) {
            SubCategoryFragment subCategoryFragment = (SubCategoryFragment) currentFragment;
            String cityName = subCategoryFragment.getCategoryCity();
            Fragment fragment = subCategoryFragment.getSubFragment();
            if (categoryName.equals(cityName)) {
                if (mainPageHost != null) {
                    mainPageHost.updateTabBadge(0, tipNumStr);
                }
                int tip_num = 0;
                try {
                    tip_num = Integer.valueOf(tipNumStr);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (fragment instanceof FeedFragment) {
                    if (tip_num > 0) {
                        ((FeedFragment) (fragment)).setHasTips(true);
                    } else {
                        ((FeedFragment) (fragment)).setHasTips(false);
                    }
                }
            }
        }

    }

    /**
     * Falls back to "__all__" when the current index is outside categoryItems, or when the item
     * there is null or has an empty name.
     */
    public final String getCurrentCategoryName() {
        int index = viewPager.getCurrentItem();
        String categoryName = "__all__";
        if (index >= 0 && index < categoryItems.size()) {
            CategoryItem categoryItem = categoryItems.get(index);
            if (categoryItem != null && !TextUtils.isEmpty(categoryItem.categoryName)) {
                categoryName = categoryItem.categoryName;
            }
        }
        return categoryName;
    }

    /**
     * Returns true only when the host's view is valid and the current page is a FeedFragment or
     * SubCategoryFragment that was told to pull-refresh.
     */
    public final boolean pullRefreshCurrent() {
        Fragment fragment = pagerAdapter.findFragmentAt(viewPager.getCurrentItem());
        if (mainPageHost.isViewValid()) {
            if (fragment instanceof FeedFragment) {
                ((FeedFragment) fragment).onPullRefresh();
                return true;
            } else if (fragment instanceof SubCategoryFragment) {
                ((SubCategoryFragment) fragment).onPullRefresh();
                return true;
            }
        }
        return false;
    }

    public final void resetPagesVisibility() {
        if (pagerAdapter != null) {
            pagerAdapter.setResumed(false);
        }
    }

    /**
     * Rebuilds the switcher's texts from the query model. It returns early, leaving the old texts,
     * when the query, its model or the host is missing.
     */
    public final void updateHotSearch(SearchQuery searchQuery) {
        if (searchQuery == null || searchQuery.model == null || mainPageHost == null) {
            return;
        }
        this.hotSearchTexts.clear();
        if (searchQuery.model.animate_enable) {

            if (searchQuery.model.hot_search_roll_info == null || searchQuery.model.hot_search_roll_info.isEmpty()) {
                if (!StringUtils.isEmpty(searchQuery.model.suggest_str)) {
                    // The suggest string is split on space-pipe-space: "a | b" gives two texts,
                    // while "a|b" stays one text.
                    this.hotSearchTexts.addAll(Arrays.asList(searchQuery.model.suggest_str.split(" \\| ")));
                }
            } else {
                // 使用roll_info
                for (ArticleSearchModel.HotSearchRollInfo item : searchQuery.model.hot_search_roll_info) {
                    hotSearchTexts.add(item.text);
                }
            }
            // The idle time is raised to at least 3000 ms and the switch time capped at 1000 ms.
            // Both are written back into the model before the switcher reads them.
            if (searchQuery.model.interval_time < 3000) {
                searchQuery.model.interval_time = 3000;
            }
            if (searchQuery.model.animate_time > 1000) {
                searchQuery.model.animate_time = 1000;
            }
            hotSearchSwitcher.setSwitchDuration(searchQuery.model.animate_time);
            hotSearchSwitcher.setIdleDuration(searchQuery.model.interval_time);
        } else {
            // Without animation, only one text is shown: the first roll entry, or the suggest
            // string when there are no roll entries.
            if (searchQuery.model.hot_search_roll_info == null || searchQuery.model.hot_search_roll_info.isEmpty()) {
                hotSearchTexts.add(searchQuery.model.suggest_str);
            } else {
                // 使用roll_info
                hotSearchTexts.add(searchQuery.model.hot_search_roll_info.get(0).text);
            }
        }
        hotSearchSwitcher.setAnimationEnable(searchQuery.model.animate_enable);
        hotSearchSwitcher.setAlignment(searchQuery.model.alignment);
        hotSearchSwitcher.setTextContent(hotSearchTexts);
        hotSearchSwitcher.startAnimation();
        defaultSearchWord = searchQuery.model.default_search_word;

        if (!StringUtils.isEmpty(searchQuery.model.icon_camera_url_new)) {
            cameraIconUrl = searchQuery.model.icon_camera_url_new;

            AppLaunchState.getInstance();
            if (!AppLaunchState.isFirstStart(mainPageHost.getApplicationContext())) {
                if (!TextUtils.isEmpty(cameraIconUrl)) {
                    FrescoUtils.loadImage(cameraIcon, cameraIconUrl, LayoutUtils.dpToPx(32), LayoutUtils.dpToPx(32));
                }
            }
        }
        AppLaunchState.getInstance();
        AppLaunchState.setSearchRemoteAbType(mainPageHost, searchQuery.model.search_mode_camera_ab);
        // The model is kept as the switcher's tag. reportHotSearchAd and openSearchPage read it
        // from there instead of from a field.
        hotSearchSwitcher.setTag(searchQuery.model);
        try {
            // Reports one show event per hot-search series that carries spread data. rank is the
            // series' index in hotSearchInfoList. Any exception in the loop is caught, so a
            // failure stops the remaining reports but not the update.
            for (int i = 0; i < searchQuery.model.hotSearchInfoList.size(); i++) {
                ArticleSearchModel.CarSeriesInfo seriesInfo = searchQuery.model.hotSearchInfoList.get(i);
                if (seriesInfo.raw_spread_data != null) {
                    new EventShow()
                            .obj_id("ad_search_input_box_word_send")
                            .page_id(GlobalStatManager.getCurPageId())
                            .demand_id("102331")
                            .addSingleParam("query_comment", seriesInfo.seriesName)
                            .addSingleParam("ad_id", AdStats.getAdId(seriesInfo.raw_spread_data))
                            .addSingleParam("rank", String.valueOf(i))
                            .addSingleParam("is_ad", seriesInfo.raw_spread_data == null ? "0" : "1")
                            .addSingleParam("log_extra", AdStats.getLogExtra(seriesInfo.raw_spread_data))
                            .report();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 响应外部事件跳转到指定的Tab
     *
     * @param event 跳转事件，为null时读取Intent中的参数
     */
    public final void onJumpMainTab(JumpMainTabEvent event) {
        // Even with an event, nothing happens when the host or its intent is null, because the
        // event is read only inside the intent check. An explicit tab index wins over the category
        // name, and any exception is swallowed.
        try {
            int position = -1;
            String category = null;
            Intent intent = null;
            if (mainPageHost == null) {
                intent = null;
            } else {
                intent = mainPageHost.getIntent();
            }
            int tabIndex = -1;

            if (intent != null) {
                if (event != null) {
                    category = event.tabTag;
                    tabIndex = event.tabIndex;
                } else {
                    category = intent.getStringExtra("category");
                    tabIndex = intent.getIntExtra("category_position", -1);
                }

                if (!TextUtils.isEmpty(category)) {
                    // Scans the whole list without breaking, so the last match wins. Matches are a
                    // group item with the same name, or any item whose parent name equals the
                    // category.
                    for (int i = 0; i < categoryItems.size(); i++) {
                        CategoryItem ci = categoryItems.get(i);
                        if ((ci instanceof SubCategoryItem && category.equals(ci.categoryName)) || category.equals(ci.parentCategoryName)) {
                            position = i;
                        }
                    }
                }
            }
            // Example: an intent with category "x" and no position gives tabIndex -1, so the
            // position of the last "x" match is used. An index outside categoryItems leaves the
            // tabs unchanged.
            if (tabIndex == -1) {
                tabIndex = position;
            }
            if (tabIndex >= 0 && tabIndex < categoryItems.size()) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(tabIndex);
                }
                if (tabLayout != null) {
                    tabLayout.setCurrentTabPosition(tabIndex);
                    tabLayout.populateTabs();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 选中到指定的分类Tab
     *
     * @param category  分类的EnName
     * @param smoothDel 是否平滑滚动
     */
    public final void selectCategoryByName(String category, boolean smoothDel) {
        // "community" is treated as an alias of "motor_car_cmg". Unlike findCategoryIndex, the
        // first exact name match wins.
        if ("community".equals(category)) {
            category = "motor_car_cmg";
        }
        if (categoryItems != null && !categoryItems.isEmpty() && !TextUtils.isEmpty(category)) {
            for (int i = 0; i < categoryItems.size(); i++) {
                if (category.equals(categoryItems.get(i).categoryName)) {
                    // A smooth request for the current tab is skipped. A non-smooth one still
                    // scrolls, which onTabPageChanged uses to bring the tab strip back in line.
                    if (i == viewPager.getCurrentItem() && smoothDel) {
                        return;
                    }
                    tabLayout.scrollToTab(i, smoothDel);
                    return;
                }
            }
        }
    }

    /**
     * A non-null msg.obj marks a forced tip fetch for the current page's city. While the host is
     * active, message 10 is re-posted after 30000 ms, so fetches repeat every 30 seconds. While
     * inactive, only forced requests go through and nothing is re-posted.
     */
    public final void onHandlerMessage(Message msg) {
        if (pagerAdapter == null || viewPager == null || appConfig == null) return;
        if (mainPageHost != null && mainPageHost.isActive()) {
            if (mainHandler != null) {
                mainHandler.sendEmptyMessageDelayed(10, 30000);
            }
            Fragment fragment = pagerAdapter.findFragmentAt(viewPager.getCurrentItem());
            if (fragment instanceof FeedFragment) {

                String cityName = ((FeedFragment) fragment).getCategoryCity();
                boolean force = (msg.obj != null);
                appConfig.getCategoryTip(cityName, force);

            } else if (fragment instanceof SubCategoryFragment) {
                String cityName = ((SubCategoryFragment) fragment).getCategoryCity();

                boolean force = (msg.obj != null);
                appConfig.getCategoryTip(cityName, force);
            }
        } else {
            if (msg.obj != null) {
                Fragment fragment = pagerAdapter.findFragmentAt(viewPager.getCurrentItem());
                if (fragment instanceof FeedFragment) {
                    String cityName = ((FeedFragment) fragment).getCategoryCity();
                    appConfig.getCategoryTip(cityName, true);

                } else if (fragment instanceof SubCategoryFragment) {
                    String cityName = ((SubCategoryFragment) fragment).getCategoryCity();

                    boolean force = (msg.obj != null);
                    appConfig.getCategoryTip(cityName, force);
                }
            }
        }
    }

    /**
     * Works like pullRefreshCurrent but without the host view check and without a result.
     */
    public final void forceRefreshCurrentPage() {
        if (viewPager == null || pagerAdapter == null) return;
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = pagerAdapter.findFragmentAt(currentItem);
        if (fragment instanceof FeedFragment) {
            ((FeedFragment) fragment).onPullRefresh();
        } else if (fragment instanceof SubCategoryFragment) {
            ((SubCategoryFragment) fragment).onPullRefresh();
        }
    }

    /**
     * The total offset of both slide layouts; a layout that is not set up counts as 0.
     */
    public final int getSlideOffset() {
        int ret = 0;
        ret += (leftSlideLayout == null ? 0 : leftSlideLayout.getSlideOffset());
        ret += (rightSlideLayout == null ? 0 : rightSlideLayout.getSlideOffset());
        return ret;
    }

    /**
     * Ad words are reported only for switches the callback flags as user swipes.
     */
    final void onHotSearchSwitched(boolean fromUserSwipe) {
        if (fromUserSwipe) {
            reportHotSearchAd();
        }
    }

    /**
     * The switcher's current index picks a roll entry. Its text is split on "|" and each trimmed
     * part is matched to the first series with the same name. For example, "A | B" at index 2
     * reports A with rank 0 and B with rank 1, both with item_rank 2.
     */
    final void reportHotSearchAd() {
        try {
            int currentShowIndex = hotSearchSwitcher.getCurIndex();
            ArticleSearchModel searchModel =
                    hotSearchSwitcher.getTag() instanceof ArticleSearchModel ? (ArticleSearchModel) hotSearchSwitcher.getTag() : null;
            ArticleSearchModel.HotSearchRollInfo rollInfo =
                    searchModel != null && searchModel.hot_search_roll_info != null && !searchModel.hot_search_roll_info.isEmpty() && currentShowIndex >= 0 && currentShowIndex < searchModel.hot_search_roll_info.size() ?
                            searchModel.hot_search_roll_info.get(currentShowIndex) : null;
            if (rollInfo != null && rollInfo.text != null) {
                String[] items = rollInfo.text.split("\\|");
                for (int i = 0; i < items.length; i++) {
                    String item = items[i].trim();
                    ArticleSearchModel.CarSeriesInfo seriesInfo = null;
                    if (!TextUtils.isEmpty(item)) {
                        ArticleSearchModel searchModel1 =
                                hotSearchSwitcher.getTag() instanceof ArticleSearchModel ? (ArticleSearchModel) hotSearchSwitcher.getTag() : null;
                        if (searchModel1 != null && searchModel1.hotSearchInfoList != null) {
                            for (ArticleSearchModel.CarSeriesInfo info : searchModel1.hotSearchInfoList) {
                                if (item.equals(info.seriesName)) {
                                    seriesInfo = info;
                                    break;
                                }
                            }
                        }
                    }
                    if (seriesInfo != null && seriesInfo.raw_spread_data != null) {
                        new EventShow()
                                .obj_id("ad_search_input_box_word")
                                .page_id(GlobalStatManager.getCurPageId())
                                .demand_id("102331")
                                .addSingleParam("req_id", AdStats.getReqId(seriesInfo.raw_spread_data))
                                .addSingleParam("query_comment", seriesInfo.seriesName)
                                .addSingleParam("ad_id", AdStats.getAdId(seriesInfo.raw_spread_data))
                                .addSingleParam("log_extra", AdStats.getLogExtra(seriesInfo.raw_spread_data))
                                .addSingleParam("rank", String.valueOf(i))
                                .addSingleParam("is_ad", AdStats.isAd(seriesInfo.raw_spread_data))
                                .addSingleParam("item_rank", String.valueOf(currentShowIndex))
                                .report();
                        // The spread data is saved right after each reported show, once per
                        // matching word.
                        AdStats.saveSpread(seriesInfo.raw_spread_data);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Turns off sliding on both layouts. Listener cleanup runs only when the states read back
     * before and after differ, that is, when at least one layout was enabled.
     */
    final void disableSlideTemporarily() {
        final boolean oldValues[] = {leftSlideLayout.getSlideEnabled(), rightSlideLayout.getSlideEnabled()};
        leftSlideLayout.setSlideEnabled(false);
        rightSlideLayout.setSlideEnabled(false);
        boolean newValues[] = new boolean[]{leftSlideLayout.getSlideEnabled(), rightSlideLayout.getSlideEnabled()};
        if (oldValues[0] != newValues[0] || oldValues[1] != newValues[1]) {
            cleanupListeners();
        }
    }

    /**
     * Rebuilds categoryItems from CategoryManager's display categories, picks the tab to show and
     * re-syncs the tab strip and pager. It does nothing when the host view is invalid or there is
     * no CategoryManager.
     */
    private void refreshCategories() {
        if (mainPageHost == null || !mainPageHost.isViewValid()) return;
        if (categoryManager == null) return;
        List<CategoryItem> oldCategoryItems = new ArrayList<>();
        oldCategoryItems.addAll(categoryManager.displayCategories.values());

        // nextItem is read from the list before it is replaced, while oldCurItem is read from the
        // new snapshot at the same current index. Their names match when the category that sat one
        // to the right now sits at the current index.
        int index = viewPager.getCurrentItem() + 1;
        CategoryItem nextItem = null;

        if (index >= 0 && index < categoryItems.size()) {
            nextItem = categoryItems.get(index);
        }

        int index1 = viewPager.getCurrentItem();
        CategoryItem oldCurItem = null;

        if (index1 >= 0 && index1 < oldCategoryItems.size()) {
            oldCurItem = oldCategoryItems.get(index1);
        }

        categoryItems.clear();
        categoryItems.addAll(oldCategoryItems);
        // The default tab is the first-switch category, or "motor_car" when none is configured.
        // When the first-switch feature is on, the saved "select_page" replaces it.
        final int oldTabIndex = findCategoryIndex(
                TextUtils.isEmpty(categoryManager.getFirstSwitchName()) ? "motor_car" : categoryManager.getFirstSwitchName());

        int tabIndex = oldTabIndex;
        if (AppData.getInstance().isEnableFirstSwitchCategory()) {
            SharedPreferences preferences = SettingsStore.getInstance().getPrefs("main_page_top_select");
            tabIndex = preferences.getInt("select_page", oldTabIndex);
        }
        // When the pager is about to move, the current page is first marked not visible to the
        // user. If its fragment is not created yet, the adapter as a whole is marked instead.
        if (tabIndex != viewPager.getCurrentItem()) {
            if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < pagerAdapter.getCount()) {
                Fragment currentFragment = pagerAdapter.findFragmentAt(viewPager.getCurrentItem());
                if (currentFragment != null) {
                    currentFragment.setUserVisibleHint(false);
                } else {
                    pagerAdapter.setUserVisible(false);
                }
            }
        }

        // A missing default (-1) becomes tab 0. A non-empty parentCategoryName then overrides the
        // choice, so the group the user was in stays selected across refreshes.
        tabIndex = tabIndex < 0 ? 0 : tabIndex;
        if (!TextUtils.isEmpty(parentCategoryName)) {
            tabIndex = findCategoryIndex(parentCategoryName);
        }
        // Tabs are repopulated and the adapter is notified before the pager moves. Visibility is
        // restored, and the adapter is notified again after the item is set.
        tabLayout.setCurrentTabPosition(tabIndex);
        tabLayout.populateTabs();
        pagerAdapter.notifyDataSetChanged();
        tabLayout.post(new ClearChannelTask(this));
        pagerAdapter.setUserVisible(true);

        viewPager.setCurrentItem(tabIndex, false);
        disableSlideTemporarily();
        pagerAdapter.notifyDataSetChanged();
        needsRefresh = false;
        try {
            // Grows the badge array to the page count and keeps the existing counts. For example,
            // 7 counts with 9 pages gives 9 slots, the last two at 0.
            if (tabBadgeCounts.length < pagerAdapter.getCount()) {
                int[] newArray = new int[pagerAdapter.getCount()];
                int i = 0;
                for (int i1 : tabBadgeCounts) {
                    newArray[i++] = i1;
                }
                tabBadgeCounts = newArray;
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }

        // A pending category takes priority. Otherwise, when the list shifted by one and the host
        // is active, the current page is told it became the primary page, with reason 1.
        if (pendingCategory != null) {
            mainPageHost.switchCategory(pendingCategory, switchCategoryType);
            pendingCategory = null;
        } else if (nextItem != null && oldCurItem != null &&
                StringUtils.equal(nextItem.categoryName, oldCurItem.categoryName)) {
            if (mainPageHost != null && mainPageHost.isActive()) {
                Fragment fragment = pagerAdapter.findFragmentAt(viewPager.getCurrentItem());
                if (fragment instanceof PrimaryPageFragment) {
                    PrimaryPageFragment curFragment = (PrimaryPageFragment) fragment;
                    curFragment.onSetAsPrimaryPage(1);
                }
            }
        }
        // Re-applies the host intent's category or position after every rebuild, so a launch
        // target survives categories arriving later.
        onJumpMainTab(null);
        tabLayout.post(new TabRefreshTask(this));
        listenFollowRedDot();
    }

    /**
     * Keeps the last non-empty material URL, so a call with an empty one reuses it. The tip is
     * hidden unless the tab container has at least three children and the community tab exists and
     * is not the current page.
     */
    public final void updateSpringFestivalTip(String materialUrl) {
        if (!TextUtils.isEmpty(materialUrl)) this.materialUrl = materialUrl;
        if (tabLayout == null || tabLayout.getContainer() == null) {
            UiUtils.setVisibilityIfChanged(festivalTipView, View.GONE);
            return;
        }
        if (tabLayout.getContainer().getChildCount() >= 3 && festivalTipView != null
                && findCategoryIndex("community") != -1
                && (viewPager != null ? viewPager.getCurrentItem() : -1) != findCategoryIndex("community")) {
            View v = tabLayout.getTabView(findCategoryIndex("community"));
            if (v == null) {
                UiUtils.setVisibilityIfChanged(festivalTipView, View.GONE);
                return;
            }
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            // The tip's left margin is the community tab's right edge minus 10dp, in screen
            // coordinates.
            int tarX = loc[0];
            tarX += v.getWidth();
            tarX -= LayoutUtils.dpToPx(10);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) festivalTipView.getLayoutParams();
            params.leftMargin = tarX;

            int[] loc1 = new int[2];
            cameraIcon.getLocationOnScreen(loc1);

            // When the tip is wider than the space up to the camera icon, it is scaled to that
            // width and keeps its aspect ratio. For example, 200x50 with 120 px of room becomes
            // 120x30.
            int leftWidth = loc1[0] - params.leftMargin;
            if (festivalTipView.getWidth() > leftWidth) {
                int w = (int) (festivalTipView.getWidth() * 1.0);
                int h = (int) (festivalTipView.getHeight() * 1.0);
                h = (int) (leftWidth / ((double) w / h));
                w = leftWidth;
                UiUtils.setSizeIfChanged(festivalTipView, w, h);

            }
            festivalTipView.setLayoutParams(params);

            // Shown only when the tip starts past half of the screen's short side. The show event
            // and the click listener are set only when a material URL is known.
            if (params.leftMargin > LayoutUtils.getShortSide() * 1.0 / 2) {
                UiUtils.setVisibilityIfChanged(festivalTipView, View.VISIBLE);
                if (!TextUtils.isEmpty(this.materialUrl)) {
                    new EventShow().obj_id("spring_festival_tab_tips")
                            .addSingleParam("material_url", this.materialUrl)
                            .demand_id("102700").report();
                    festivalTipView.setOnClickListener(new CommunityTabClickListener(this));
                }
            } else {
                UiUtils.setVisibilityIfChanged(festivalTipView, View.GONE);
            }
        } else {
            UiUtils.setVisibilityIfChanged(festivalTipView, View.GONE);
        }
    }

    /**
     * Matches like onJumpMainTab, and also finds a group by one of its sub categories; returns the
     * last matching index, or -1 when there is none or the name is empty.
     */
    int findCategoryIndex(String category) {
        // Example: a group "motor_car_cmg" whose items include "community" matches "community", so
        // the tip and alias code find the group's tab.
        if (TextUtils.isEmpty(category)) return -1;
        int ret = -1;

        for (int i = 0; i < categoryItems.size(); i++) {
            CategoryItem item = categoryItems.get(i);
            if ((item instanceof SubCategoryItem && (category.equals(item.categoryName) || containsCategory((SubCategoryItem) item, category)))
                    || category.equals(item.parentCategoryName)) {
                ret = i;
            }
        }
        return ret;
    }

    /**
     * Checks only the group's direct items, and returns false when the group has no item list.
     */
    private static boolean containsCategory(SubCategoryItem group, String category) {
        if (group.items != null) {
            for (CategoryItem item : group.items) {
                if (category.equals(item.categoryName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removing through the iterator allows pruning during the loop without a
     * ConcurrentModificationException.
     */
    final void cleanupListeners() {
        if (!CollectionUtils.isEmpty(listeners)) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<MarkerContract> contract = (WeakReference<MarkerContract>) iterator.next();
                MarkerContract markerContract = contract.get();
                if (markerContract == null) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public final void onCategoriesChanged(boolean justRefresh) {
        if (mainPageHost == null || !mainPageHost.isViewValid()) {
            return;
        }
        boolean active = mainPageHost.isActive();
        if (active && mainPageHost != null && categoryManager != null && categoryManager.isLoaded()) {
            refreshCategories();
        } else {
            this.needsRefresh = true;
        }
    }

    @Override
    public final void onSlide() {
        // Each slide updates the host's video holder margin and then prunes collected listeners.
        mainPageHost.doMainPageUpdateVideoHolderMargin();
        cleanupListeners();
    }

    /**
     * index is the switcher's current text position. When a roll entry exists at that index, its
     * default text replaces the manager's defaultSearchWord before either route reads it.
     */
    static void openSearchPage(CategoryTabManager manager, int index) {
        ArticleSearchModel searchModel =
                manager.hotSearchSwitcher.getTag() instanceof ArticleSearchModel ? (ArticleSearchModel) manager.hotSearchSwitcher.getTag() : null;
        if (searchModel != null && searchModel.hot_search_roll_info != null && !searchModel.hot_search_roll_info.isEmpty()
                && index >= 0 && index < searchModel.hot_search_roll_info.size()) {
            manager.defaultSearchWord = searchModel.hot_search_roll_info.get(index).defaultText;
        }
        // 配置了网页搜索时跳转到网页
        if (AppData.getInstance().h5Search && AppData.getInstance().h5SearchUrl != null) {
            String url = AppData.getInstance().h5SearchUrl;
            String keyword = "";
            if (manager.hotSearchSwitcher.getAnimationEnable()) {
                if (!StringUtils.isEmpty(manager.defaultSearchWord)) {
                    keyword = manager.defaultSearchWord;
                } else if (manager.hotSearchTexts != null && index < manager.hotSearchTexts.size()) {
                    keyword = manager.hotSearchTexts.get(index);
                }
            }
            String schema = "sslocal://webview?url=" + (url.endsWith("?") ? url + "keyword=" + keyword : url + "?keyword=" + keyword);
            String fullSchema = schema + "&hide_bar=1&hide_more=1&hide_bar=true&swipe_mode=0";
            SchemaRouter.open(manager.context, fullSchema, null, null);
            return;
        }
        // The native route passes the whole search model, and sets the hint only while the
        // switcher animates. The animation is stopped before the activity starts.
        Intent intent = new Intent(manager.context, SearchActivity.class);
        intent.putExtra("search_source", "global");
        intent.putExtra("article_search_suggest", searchModel);
        intent.putExtra("search_page_from", "from_page_category");
        intent.putExtra("from", "search_tab");
        intent.putExtra("top_search_color", manager.searchColor);
        if (manager.hotSearchSwitcher.getAnimationEnable()) {
            if (!StringUtils.isEmpty(manager.defaultSearchWord)) {
                intent.putExtra("search_hint", manager.defaultSearchWord);
            } else if (manager.hotSearchTexts != null && index < manager.hotSearchTexts.size()) {
                intent.putExtra("search_hint", manager.hotSearchTexts.get(index));
            }
        }
        manager.hotSearchSwitcher.stopAnimation();
        manager.context.startActivity(intent);
    }

    /**
     * Runs when the pager changes page. A page whose article type is 5 clears badge 0. Horizontal
     * scrolling is allowed only for categories CategoryManager marks as horizontal-scroll.
     */
    static void onTabPageChanged(CategoryTabManager manager, int position) {
        Logger.v(TAG, "onPageChanged " + position);
        CategoryItem item = manager.categoryItems.get(position);
        if (item.articleType == 5) {
            manager.mainPageHost.updateTabBadge(0, null);
        }
        if (item != null && CategoryManager.isHorizonScrollCategory(item.categoryName) && manager.viewPager != null) {
            manager.viewPager.setHorizonScroll(true);
        } else {
            manager.viewPager.setHorizonScroll(false);
        }
        // Remembered so that refreshCategories keeps this group selected.
        manager.parentCategoryName = item.parentCategoryName;
        // For these two categories, a non-smooth scrollToTab brings the tab strip in line with the
        // selected page.
        if ("motor_car_cmg".equals(item.categoryName)) {
            manager.selectCategoryByName("motor_car_cmg", false);
        }
        if ("motor_followed_fan_channel".equals(item.categoryName)) {
            manager.selectCategoryByName("motor_followed_fan_channel", false);
        }
        manager.disableSlideTemporarily();
    }

    /**
     * Read back by setupViews and refreshCategories when the first-switch feature is on. apply()
     * writes the preference asynchronously.
     */
    static void saveSelectedPage(int pos) {
        SharedPreferences.Editor edit = SettingsStore.getInstance().getEditor("main_page_top_select");
        edit.putInt("select_page", pos);
        edit.apply();
    }

}
