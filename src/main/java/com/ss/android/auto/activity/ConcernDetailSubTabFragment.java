/*
 * Builds a pager of sub-tab pages for a concern or car series screen from the Tab list passed
 * under "sub_tabs". onCreate copies identifiers and that list out of the arguments. onCreateView
 * links the sliding header so that the tab strip follows it and the pager fills the parent minus
 * the sticky height. onViewCreated attaches the strip and calls bindFragments, which turns each
 * Tab into a TabInfo through getDelegateByTab; each child page gets a copy of this fragment's
 * arguments plus per-tab keys and an ext JSON from getGdExtJson. Scroll coordination goes through
 * getScrollableView, which returns the header container, and getCurScrollView, which asks the
 * current child.
 */
package com.ss.android.auto.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.auto.entity.Tab;
import com.ss.android.article.base.feature.feed.activity.FeedCarSeriesFragment;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.common.ext.ExtJsonProvider;
import com.ss.android.auto.fragment.CarStyleListContainerFragment;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.HeadSlideFrameLayout;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.basicapi.ui.view.SSViewPagerDisableScroll;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.event.EventLoadRefresh;
import com.ss.android.fragment.impl.FragmentProviderRegistry;
import com.ss.android.topic.fragment.TabHostFragment;
import com.ss.android.topic.fragment.TabInfo;
import com.ss.android.wenda.feed.CarSeriesPageNewWendaFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcernDetailSubTabFragment extends TabHostFragment implements ScrollableContainer.ScrollableChild {


    /**
     * Header container found in onCreateView. Its slide callbacks move the tab strip and resize
     * the pager, and getScrollableView returns it.
     */
    private HeadSlideFrameLayout mHeadSlideContainer;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    private String mSeriesId;
    private long mConcernId;
    /**
     * -1 means no concern type was passed. getGdExtJson and getDelegateByTab write concern_type
     * only when the value differs from -1.
     */
    private int mConcernType = -1;
    private String mBrandName;

    private String mSeriesName;
    private String mApiParam;
    private String mPageId;
    private long mMotorId;
    /**
     * Tab definitions from the "sub_tabs" argument. The field is never null after onCreate,
     * because a missing list is replaced by an empty one.
     */
    private ArrayList<Tab> mTabs;

    ScrollableContainer mHeaderScrollHelper = new ScrollableContainer();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSeriesId = bundle.getString("series_id", "");
            mConcernId = bundle.getLong("concern_id", -1);
            mConcernType = bundle.getInt("concern_type", -1);
            mBrandName = bundle.getString("brand_name", "");
            mSeriesName = bundle.getString("series_name", "");
            mApiParam = bundle.getString("api_param", "");
            mPageId = bundle.getString("page_id", "");
            // Unlike the other reads, this one has no explicit default, so a missing motor_id
            // gives 0 rather than -1.
            mMotorId = bundle.getLong("motor_id");

            mTabs = bundle.getParcelableArrayList("sub_tabs");
        }

        // Makes the size() call in bindFragments safe. With no tabs passed, the pager simply ends
        // up with no pages.
        if (mTabs == null) {
            mTabs = new ArrayList<>();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Views are looked up in the root returned by the superclass, so these ids must exist in
        // that layout.
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.bd);

        mViewPager = (SSViewPager) rootView.findViewById(R.id.a7k);
        // Pager scrolling is switched off here. For the SSViewPagerDisableScroll subtype,
        // horizontal scrolling is also switched off below.
        mViewPager.setCanScroll(false);
        mHeadSlideContainer = (HeadSlideFrameLayout) rootView.findViewById(R.id.jb);
        mHeadSlideContainer.setMultiTouchSlopInterceptHorizon(5);
        if (mViewPager instanceof SSViewPagerDisableScroll) {
            ((SSViewPagerDisableScroll)mViewPager).setCanScrollHorizontally(false);
        }

        // Both canSlize checks return false and the up/down callbacks do nothing, so onSlizeChange
        // is the only callback with any effect.
        mHeadSlideContainer.setSlideListener(new HeadSlideFrameLayout.ISlideListener() {
            @Override
            public boolean canSlizeUp(int change) {
                return false;
            }

            @Override
            public boolean canSlizeDown(int change) {
                return false;
            }

            @Override
            public void onSlizeUp(int change) {

            }

            @Override
            public void onSlizeDown(int change) {

            }

            @Override
            public void onSlizeChange(int[] position) {
                // position[2] is applied directly as the strip's vertical translation, which keeps
                // the tab strip aligned with the header as it slides.
                mPagerSlidingTabStrip.setTranslationY(position[2]);

                // The pager height becomes the parent height minus the header's sticky height; for
                // example, a 1000 px parent and a 120 px sticky height give 880 px. The inequality
                // check means requestLayout is issued only when that target changes, not on every
                // slide event.
                if (mViewPager.getLayoutParams().height != ((View)mViewPager.getParent()).getHeight() - mHeadSlideContainer.getStickyHeight()) {
                    mViewPager.getLayoutParams().height = ((View)mViewPager.getParent()).getHeight() - mHeadSlideContainer.getStickyHeight();
                    mViewPager.requestLayout();
                }

            }
        });

        return rootView;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has assigned both views. The strip is bound to the pager before
        // bindFragments supplies the pages.
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        bindFragments();
    }

    /**
     * Converts mTabs into TabInfo entries in list order and drops tabs for which getDelegateByTab
     * returns null. Once an entry is skipped, page positions can be lower than the original tab
     * indices.
     */
    private void bindFragments() {
        ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();

        int count = mTabs.size();
        for (int i = 0; i < count; i++) {
            Tab tab = mTabs.get(i);

            TabInfo info = getDelegateByTab(tab, i);
            if (info != null) {
                tabInfos.add(info);
            }
        }
        // The limit equals the page count (for example, 4 pages and a limit of 4), so every
        // created page stays in the retained range and is kept alive rather than destroyed when
        // another tab is shown.
        mViewPager.setOffscreenPageLimit(tabInfos.size());
        this.setFragments(tabInfos);
    }

    /**
     * No delegates are reported here; the pages come from bindFragments through setFragments
     * instead.
     */
    @Override
    public List<TabInfo> getTabFragmentDelegates() {
        return Collections.emptyList();
    }


    /**
     * 顶层的ext json
     */
    private JSONObject getGdExtJson() {
        JSONObject gdExtJson = null;

        // Starts from the hosting activity's ext JSON when the activity implements
        // ExtJsonProvider, and otherwise from a new empty object. sole_name and concern_type are
        // then put onto that same object.
        if (getActivity() instanceof ExtJsonProvider) {
            gdExtJson = ((ExtJsonProvider) getActivity()).getExtJson();
        }
        if (gdExtJson == null) {
            gdExtJson = new JSONObject();
        }

        // sole_name always comes from the first tab, so every page built in getDelegateByTab gets
        // the same value here, whatever its own index.
        if (!StringUtils.isEmpty(getSingleTabName(0))) {
            try {
                gdExtJson.put("sole_name", getSingleTabName(0));
            } catch (JSONException e) {
                if (Logger.debug()) {
                    e.printStackTrace();
                }
            }
        }

        // A JSONException from put is printed only in debug builds, and the object is still
        // returned with whichever keys succeeded.
        if (mConcernType != -1) {
            try {
                gdExtJson.put("concern_type", mConcernType);
            } catch (JSONException e) {
                if (Logger.debug()) {
                    e.printStackTrace();
                }
            }
        }

        return gdExtJson;
    }

    /**
     * 根据分类下标获取内容名字
     */
    private String getSingleTabName(final int idx) {
        //为空
        if (mTabs == null) {
            return "";
        }
        //接口异常，无分类
        if (mTabs.isEmpty()) {
            return "";
        }
        final String defaultCategory = "";
        // get throws IndexOutOfBoundsException for an index past the end; the only caller passes 0
        // after the empty check. If a tab's params hold a non-empty sub_category, that value is
        // returned; null params or an empty sub_category fall back to mSingleName.
        Tab tab = mTabs.get(idx);
        if (tab == null) {
            return "";
        }
        //使用sub_category
        String singleName = tab.mParams == null ? defaultCategory : tab.mParams.get("sub_category");
        //sub_category为空时使用默认SingleName
        return TextUtils.isEmpty(singleName) ? tab.mSingleName : singleName;
    }

    /**
     * A tab with a URL becomes a ConcernDetailTabBrowserFragment. Otherwise mTableType selects the
     * class: 0, 5, 6 and 11 are handled, and any other value returns null, so bindFragments skips
     * the tab.
     */
    private TabInfo getDelegateByTab(Tab tab, int index) {
        // A null tab or a fragment with no activity yields null, which bindFragments treats as a
        // skipped tab.
        if (tab == null || getActivity() == null) {
            return null;
        }
        TabInfo info = null;
        Bundle args = null;

        // Each page starts from a copy of this fragment's own arguments, so keys such as
        // series_id, sub_tabs and api_param carry over unless they are overwritten below.
        args = new Bundle(getArguments());
        // Each tab item gets its own SubTabPageListener bound to this fragment.
        PagerSlidingTabStrip.TabItem item = new PagerSlidingTabStrip.TabItem(tab.mName, tab.mName, new SubTabPageListener(this));

        // add gd_ext_json
        args.putString("gd_ext_json", getGdExtJson().toString());

        // sole_name here is the tab's own mSingleName, which ConcernDetailTabBrowserFragment uses
        // in its event labels. This differs from the first-tab value placed in the ext JSON.
        args.putString("sole_name", tab.mSingleName);

        // concern_id prefers the numeric series id: "123" yields 123. A non-numeric value such as
        // "abc" fails to parse and falls back to mConcernId, as does an empty series id.
        if (!TextUtils.isEmpty(mSeriesId)) {
            long concernId = -1;
            try {
                concernId = Long.valueOf(mSeriesId);
                args.putLong("concern_id", concernId);
            } catch (Exception e) {
                args.putLong("concern_id", mConcernId);
            }
        } else {
            args.putLong("concern_id", mConcernId);
        }

        if (mConcernType != -1) {
            args.putInt("concern_type", mConcernType);
        }

        // Every page is marked with refer_type 2 and from_concern true.
        args.putInt("refer_type", 2);
        args.putBoolean("from_concern", true);

        if (!StringUtils.isEmpty(tab.mUrl)) {
            // Common app-log parameters are appended only when mNeedCommonParams is positive.
            // city_name is then always added, and current_city_name only when an app city is
            // known.
            String url = tab.mNeedCommonParams > 0 ? AppLog.addCommonParams(tab.mUrl, false) : tab.mUrl;

            final UrlBuilder urlBuilder = new UrlBuilder(url);
            urlBuilder.addParam("city_name", CityManager.getInstance(getContext()).getCity());
            if (!TextUtils.isEmpty(CityManager.getInstance(getContext()).getAppCity())) {
                urlBuilder.addParam("current_city_name", CityManager.getInstance(getContext()).getAppCity());
            }

            args.putString("url", urlBuilder.toString());
            // origin_url holds the URL without the city parameters. The browser page stores it and
            // adds the current city itself on each load.
            args.putString("origin_url", url);

            args.putString("key", tab.mName);

            args.putBoolean("enable_pull_refresh", false);
            // Pull-to-refresh is disabled for web tabs. Timed refresh is enabled only for a
            // positive mRefreshInterval, which is also passed as the minimum interval.
            args.putBoolean("enable_refresh", tab.mRefreshInterval > 0);
            args.putInt("refresh_min_interval", tab.mRefreshInterval);

            info = new TabInfo(item, ConcernDetailTabBrowserFragment.class, args);
        } else {
            switch (tab.mTableType) {
                case 0:
                    String category = tab.mSingleName;
                    // An empty mSingleName falls back to the concern id as text; for example,
                    // concern id 42 gives the category "42".
                    category = StringUtils.isEmpty(category) ? String.valueOf(mConcernId) : category;
                    args.putString("category", category);

                    if (tab.mParams != null && !TextUtils.isEmpty(tab.mParams.get("sub_category"))) {
                        args.putString("sub_category", tab.mParams.get("sub_category"));
                    }

                    // The full parameter map is copied into a HashMap so that it can be stored as
                    // a Serializable.
                    if (tab.mParams != null && !tab.mParams.isEmpty()) {
                        args.putSerializable("bundle_category_all_sub_params", new HashMap<String, String>(tab.mParams));
                    }

                    args.putString("series_id", mSeriesId);
                    info = new TabInfo(item, FeedCarSeriesFragment.class, args);
                    break;

                case 6:
                    args.putString("series_id", mSeriesId);
                    args.putString("brand_name", mBrandName);
                    args.putString("series_name", mSeriesName);
                    info = new TabInfo(item, CarStyleListContainerFragment.class, args);
                    break;
                // Uses the fixed category "wenda" and builds api_param from the wenda_api_param
                // field of mApiParam, with source set to wenda_concern. If mApiParam is not valid
                // JSON, the api_param copied from this fragment's arguments stays in place.
                case 5:
                    args.putString("category", "wenda");
                    args.putInt("wenda_refer_type", 2);
                    args.putString("series_id", mSeriesId);
                    args.putString("page_id", mPageId);
                    args.putString("brand_name", mBrandName);
                    args.putString("series_name", mSeriesName);
                    if (!TextUtils.isEmpty(mApiParam)) {
                        try {
                            String wendaApiParam = new JSONObject(mApiParam).optString("wenda_api_param");
                            String strApiParam = JsonMapper.putJsonField(wendaApiParam, "source", "wenda_concern");
                            if (!TextUtils.isEmpty(strApiParam)) {
                                args.putString("api_param", strApiParam);
                            }
                        } catch (JSONException e) {
                            if (Logger.debug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                    EventLoadRefresh.LoadRefreshEntity loadRefreshEntity = new EventLoadRefresh.LoadRefreshEntity();
                    loadRefreshEntity.page_id = "page_car_series";
                    loadRefreshEntity.brand_name = mBrandName;
                    loadRefreshEntity.car_series_name = mSeriesName;
                    loadRefreshEntity.car_series_id = mSeriesId;
                    loadRefreshEntity.sub_tab = "wenda";
                    args.putSerializable("load_refresh_entity", loadRefreshEntity);
                    // Overwrites the concern_id chosen above with mConcernId, so the series-id
                    // parsing has no effect on this page.
                    args.putLong("motor_id", mMotorId);
                    args.putLong("concern_id", mConcernId);
                    info = new TabInfo(item, CarSeriesPageNewWendaFragment.class, args);
                    break;
                case 11:
                    // Uses whatever class FragmentProviderRegistry supplies. When that class is
                    // null, info stays null and the tab is dropped.
                    Class fragmentClass = FragmentProviderRegistry.getInstance().getFragmentClass();
                    if (fragmentClass != null){
                        if (tab.mParams != null && !TextUtils.isEmpty(tab.mParams.get("sub_category"))) {
                            args.putString("sub_category", tab.mParams.get("sub_category"));
                        }
                        args.putString("category", tab.mSingleName);
                        args.putString("series_id", mSeriesId);
                        args.putString("series_name", mSeriesName);
                        info = new TabInfo(item, fragmentClass, args);
                    }
                    break;

                default:
                    info = null;
                    break;
            }

        }

        return info;
    }

    @Override
    public View getScrollableView() {
        return mHeadSlideContainer;
    }

    /**
     * Returns the current page's scrollable view when the page implements ScrollableChild. When
     * the page is a ConcernDetailTabBrowserFragment instead, it runs that page's trackWebView
     * script and still returns null. A missing pager or adapter, or an out-of-range current item,
     * also gives null.
     */
    final View getCurScrollView() {
        if (mViewPager != null && mPagerAdapter != null && mViewPager.getCurrentItem() < mPagerAdapter.getCount()) {
            Fragment fragment = mPagerAdapter.getFragment(mViewPager.getCurrentItem());
            if (fragment instanceof ScrollableContainer.ScrollableChild) {
                return ((ScrollableContainer.ScrollableChild) fragment).getScrollableView();
            }
            if(fragment instanceof ConcernDetailTabBrowserFragment){
                ConcernDetailTabBrowserFragment concernDetailTabBrowserFragment = (ConcernDetailTabBrowserFragment)fragment;
                concernDetailTabBrowserFragment.trackWebView();
            }
        }

        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.j0;
    }
}
