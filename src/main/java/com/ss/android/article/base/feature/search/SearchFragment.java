/*
 * A search page fragment that lists search history, hot searches, suggested car series and an
 * optional ad in a RecyclerView, and shows search results by loading a search URL into an embedded
 * browser fragment. onActivityCreated reads the arguments and builds the model list in a fixed
 * order, with history at index 0, then hot search, then suggested series. It then hands the list
 * to the adapter and runs the inherited keyword handling. mAdModePosition counts the sections
 * added, so the ad, which is fetched later, lands right after them. The first search creates the
 * browser fragment with a full URL; once its page has loaded, later searches run a JavaScript call
 * instead.
 */
package com.ss.android.article.base.feature.search;

import android.animation.Animator;
import android.location.Address;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.retrofit.IAutoSpreadService;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.browser.SearchArticleBrowserFragment;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.event.EventCommon;
import com.ss.android.event.EventShow;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.globalcard.simplemodel.SearchAdModel;
import com.ss.android.globalcard.simplemodel.SearchHotCarSeriesModel;
import com.ss.android.globalcard.simplemodel.SearchHotSearchModel;
import com.ss.android.globalcard.simplemodel.SearchSearchHistoryModel;
import com.ss.android.gson.GsonProvider;
import com.ss.android.newmedia.app.BrowserFragment;
import com.ss.android.retrofit.RetrofitFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFragment extends BaseSearchFragment implements View.OnClickListener, HotwordManager.HotwordRefreshListener {
    /**
     * 记录外部来源
     */
    String mEnterFrom;
    private String mSearchType;
    /**
     * Suggestion payload taken from the arguments; when it is null, the hot search and suggested
     * series sections are skipped.
     */
    ArticleSearchModel mArticleSearchModel;
    /**
     * Models behind the list; their order is the display order and is copied into
     * mRvSearchDataBuilder by showSearchData.
     */
    List<SimpleModel> mSimpleModelLists;
    private String mPageFrom;
    private String mSearchHint;
    private String mSearchCurTab;
    private String mMotorId;
    RecyclerItemStore mRvSearchDataBuilder;
    private RecyclerView mRvSearch;
    View mSearchInputLayout;
    private FrameLayout mSearchWebViewContainer;
    private BrowserFragment mWebviewFragment;
    /**
     * Set to true in onActivityCreated; while true, searches, clearing the input and back presses
     * act on the embedded browser.
     */
    private boolean mIsWapMode = true;
    /**
     * Recent search words, reloaded from the database with a limit of 10 in initHistory and after
     * each recorded word.
     */
    List<String> listHistory;
    SimpleRecyclerAdapter mRvSearchAdapter;
    private boolean mHideSearchTips = false;
    private long last = 0l;
    /**
     * act_id of the first hot item that has one; a non-empty value makes onResume report an
     * entrance-show event.
     */
    private String mActivityId;
    private HotwordManager mHotWordManager;
    /**
     * 记录当前广告入口位置
     */
    private int mAdModePosition = 0;

    /**
     * Looks up the result container, input layout and list in the view returned by the base class;
     * these fields stay null until this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mSearchWebViewContainer = (FrameLayout) view.findViewById(R.id.b0l);
        mSearchInputLayout = view.findViewById(R.id.b0k);
        mRvSearch = (RecyclerView) view.findViewById(R.id.b2l);
        return view;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.w_;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivityId = "";

        Bundle bundle = getArguments();
        if (bundle != null) {
            mHideSearchTips = bundle.getBoolean("extra_hide_tips");
            mEnterFrom = bundle.getString("from");
            mSearchType = bundle.getString("motor_search_type", "");
            mArticleSearchModel = (ArticleSearchModel) bundle.getSerializable("article_search_suggest");
            mPageFrom = bundle.getString("search_page_from");
            mSearchHint = bundle.getString("search_hint");
            mSearchCurTab = bundle.getString("cur_tab");
            mMotorId = bundle.getString("motor_id");
            mSearchColor = bundle.getString("top_search_color");
        }
        if (!TextUtils.isEmpty(mSearchHint)) {
            mSearchInput.setHint(mSearchHint);
        }

        // Order matters: the list must exist before sections are added, and showSearchData copies
        // the list into the item store only after all synchronous sections are in.
        initSearchRecyclerView();
        initHistory();
        initHotSearch();
        initSuggestCarSeries();
        // The ad arrives later and splices itself into the adapter data that showSearchData has
        // already built by then.
        initSearchAd();
        showSearchData();

        // Wap mode must be on before updateStatus and handleParamKeyword, so that a keyword passed
        // in opens the browser right away.
        mIsWapMode = true;
        updateStatus();
        handleParamKeyword();
        mHotWordManager = HotwordManager.getInstance(getActivity());
        // Registers for hotword updates, requests a fetch and calls the callback once at once; the
        // callback in this class does nothing.
        mHotWordManager.addListener(this);
        mHotWordManager.fetchHotwords();
        onHotwordRefreshed();
        mSearchInput.post(new SearchEnterRunnable(this));
    }

    /**
     * Runs only for the search_tab entry. It parses the reply's data field into an ad and inserts
     * it at mAdModePosition in both the model list and the item store. If that index is past the
     * end of the model list, the ad is appended instead. Example: with history and hot search
     * present the position is 2, so the ad shows third.
     */
    private void initSearchAd() {
        if (!"search_tab".equals(mEnterFrom)) {
            return;
        }
        RetrofitFactory.createService(IAutoSpreadService.class).getSearchAd()
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle(this))
                .subscribe(resp -> {
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        String jsonData = jsonObject.optString("data");

                        final SearchAdModel searchAdModel = new SearchAdModel();
                        searchAdModel.ad = GsonProvider.getGson().fromJson(jsonData, SearchAdModel.SearchAd.class);
                        // No ad object or an empty title means nothing is inserted or reported.
                        if (searchAdModel.ad == null || TextUtils.isEmpty(searchAdModel.ad.title)) {
                            return;
                        }
                        //规定位置有空间则放到规定位置显示，否则就放到末尾位置
                        if (mAdModePosition < mSimpleModelLists.size()) {
                            mSimpleModelLists.add(mAdModePosition, searchAdModel);
                        } else {
                            mSimpleModelLists.add(searchAdModel);
                        }
                        List<SimpleModel> adModelList = new ArrayList<>(1);
                        adModelList.add(searchAdModel);
                        mRvSearchDataBuilder.addItemsAt(mAdModePosition, adModelList);
                        mRvSearchAdapter.updateDataSource(mRvSearchDataBuilder);
                        reportAdSend(searchAdModel);

                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }, error -> {

                });
    }

    /**
     * Reports an ad show event with the ad id, request id, log extra and cover image; any
     * exception while building the event is printed and swallowed.
     */
    private void reportAdSend(SearchAdModel searchAdModel) {
        try {
            new EventShow().obj_id("ad_search_input_banner_send").page_id(getPageId()).demand_id("102789")
                    .addSingleParam("ad_id", AdStats.getAdId(searchAdModel.ad))
                    .addSingleParam("req_id", AdStats.getReqId(searchAdModel.ad))
                    .addSingleParam("log_extra", AdStats.getLogExtra(searchAdModel.ad))
                    .addSingleParam("is_ad", searchAdModel.ad != null ? "1" : "0")
                    .addSingleParam("ad_picture_url", searchAdModel.ad.cover_image).report();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Creates the empty model list; it must run before any init method adds to it.
     */
    private void initSearchRecyclerView() {
        mRvSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSimpleModelLists = new ArrayList<>();
    }

    /**
     * Wraps the current models in a new item store and attaches a fresh adapter whose item clicks
     * go to SearchItemClickHandler.
     */
    private void showSearchData() {
        mRvSearchDataBuilder = new RecyclerItemStore();
        mRvSearchDataBuilder.addItems(mSimpleModelLists);
        mRvSearchAdapter = new SimpleRecyclerAdapter(mRvSearch, mRvSearchDataBuilder);
        mRvSearchAdapter.setItemListener(new SearchItemClickHandler(this));
        mRvSearch.setAdapter(mRvSearchAdapter);
    }

    /**
     * Posts SearchListRefresher 300 ms later on the inherited handler and does nothing while that
     * handler is null; onDestroy removes any post still pending.
     */
    final void refreshSearchData() {
        if (mHandler == null) {
            return;
        }
        mHandler.postDelayed(new SearchListRefresher(this), 300);
    }

    /**
     * Picks the hot search list for the page source, using the tokyo list for from_hot_search. It
     * records the first non-empty act_id and appends one hot search section, which moves the ad
     * position down by one.
     */
    private void initHotSearchWithData() {
        List<ArticleSearchModel.CarSeriesInfo> data = "from_hot_search".equals(getPageFrom()) ? mArticleSearchModel.tokyoHotSearchInfoList : mArticleSearchModel.hotSearchInfoList;
        for (ArticleSearchModel.CarSeriesInfo carSeriesInfo : data) {
            if (!TextUtils.isEmpty(carSeriesInfo.act_id)) {
                mActivityId = carSeriesInfo.act_id;
                break;
            }
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        SearchHotSearchModel model = new SearchHotSearchModel();
        model.hotSearchInfoList = data;
        model.mHotSearchOpenUrl = mArticleSearchModel.hot_search_more_url;
        model.mHotSearchStr = mArticleSearchModel.hot_search_str;
        model.mHotSearch = mArticleSearchModel.hot_search_more_str;
        model.lua_script = mArticleSearchModel.lua_script;
        mSimpleModelLists.add(model);
        mAdModePosition++;
    }

    /**
     * Skips when there is no payload or when the list chosen for the page source is null or empty,
     * so initHotSearchWithData can loop over it.
     */
    private void initHotSearch() {
        if (mArticleSearchModel == null || ("from_hot_search".equals(getPageFrom())
                ? mArticleSearchModel.tokyoHotSearchInfoList : mArticleSearchModel.hotSearchInfoList) == null
                || ("from_hot_search".equals(getPageFrom())
                ? mArticleSearchModel.tokyoHotSearchInfoList.isEmpty()
                : mArticleSearchModel.hotSearchInfoList.isEmpty())) {
            return;
        }
        initHotSearchWithData();
    }

    /**
     * Same pattern as the hot search section, using the tokyo series list for from_hot_search and
     * otherwise the suggested series list. Its header text comes from suggest_tag_str.
     */
    private void initSuggestCarSeriesWithData() {
        List<ArticleSearchModel.CarSeriesInfo> data = "from_hot_search".equals(getPageFrom()) ? mArticleSearchModel.tokyoHotSearchSeriesInfo : mArticleSearchModel.suggestCarSeriesInfoList;
        for (ArticleSearchModel.CarSeriesInfo carSeriesInfo : data) {
            if (!TextUtils.isEmpty(carSeriesInfo.act_id)) {
                mActivityId = carSeriesInfo.act_id;
                break;
            }
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        SearchHotCarSeriesModel model = new SearchHotCarSeriesModel();
        model.suggestCarSeriesInfoList = data;
        model.mHotSeries = mArticleSearchModel.suggest_tag_str;
        mSimpleModelLists.add(model);
        mAdModePosition++;
    }

    /**
     * Skips when there is no payload or when the series list chosen for the page source is null or
     * empty.
     */
    private void initSuggestCarSeries() {
        if (mArticleSearchModel == null || ("from_hot_search".equals(getPageFrom())
                ? mArticleSearchModel.tokyoHotSearchSeriesInfo : mArticleSearchModel.suggestCarSeriesInfoList) == null
                || ("from_hot_search".equals(getPageFrom())
                ? mArticleSearchModel.tokyoHotSearchSeriesInfo.isEmpty()
                : mArticleSearchModel.suggestCarSeriesInfoList.isEmpty())) {
            return;
        }
        initSuggestCarSeriesWithData();
    }

    /**
     * Runs only for the page_search_cmg_main and from_page_category sources. It loads up to 10
     * saved words of this fragment's history type into a collapsed history section.
     */
    private void initHistory() {
        if (!"page_search_cmg_main".equals(mPageFrom) && !"from_page_category".equals(mPageFrom)) {
            return;
        }

        listHistory = ArticleDbHelper.getInstance(mContext).listSearchWords(getSearchHistoryType(), 10);
        SearchSearchHistoryModel model = new SearchSearchHistoryModel();
        model.isShowAll = false;
        model.mSearchHistoryList = listHistory;
        // Index 0 keeps the history section above every other section, whatever has already been
        // added.
        mSimpleModelLists.add(0, model);
        mAdModePosition++;
    }

    @Override
    public void onDeleteLastHistory() {
    }

    /**
     * Slides the input layout 50dp to the right while fading it out over 100 ms. The caller's
     * listener gets the animation callbacks, so it can finish the exit when the animation ends.
     */
    public void animateExit(Animator.AnimatorListener listener) {
        mSearchInputLayout.animate()
                .translationX(ViewUtils.dip2Px(mContext, 50.0F))
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(100)
                .setListener(listener)
                .start();
    }

    /**
     * Queries up to 20 saved words; any exception counts as empty history.
     */
    final boolean isSearchHistoryEmpty() {
        try {
            List<String> listHistory = ArticleDbHelper.getInstance(getActivity()).listSearchWords(getSearchHistoryType(), 20);
            return listHistory.isEmpty();
        } catch (Exception e) {
            // ignored
        }
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * If a non-empty mParamKeyword remains after the base handling, it opens or reloads the search
     * page in wap mode and saves the word to history.
     */
    @Override
    protected void handleParamKeyword() {
        super.handleParamKeyword();
        if (!StringUtils.isEmpty(mParamKeyword)) {
            if (mIsWapMode) {
                showSearchWebViewOrLoadUrl();
            }
            recordSearchWord(mParamKeyword);
        }
    }

    /**
     * Focuses the input 400 ms after each resume through SearchInputFocuser, and reports the
     * entrance event on every resume while an act_id is known.
     */
    @Override
    public void onResume() {
        super.onResume();
        mSearchInput.postDelayed(new SearchInputFocuser(this), 400);

        if (!TextUtils.isEmpty(mActivityId)) {
            new EventCommon("million_pound_entrance_show")
                    .addSingleParam("enter_from", "click_search_hot")
                    .addSingleParam("activity_id", mActivityId).report();
        }
    }

    /**
     * Removes every pending handler post, including the delayed list refresh, so none runs after
     * destroy; it also clears the act_id.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mActivityId = "";
    }

    /**
     * Empty input clears mKeyword, stops loading, hides the result container in wap mode and hides
     * the clear button. Any text makes the clear button visible.
     */
    @Override
    protected void updateStatus() {
        super.updateStatus();

        if (StringUtils.isEmpty(mSearchInput.getText().toString())) {
            mKeyword = "";
            if (mIsLoading) {
                setIsLoading(false);
            }

            if (mIsWapMode) {
                mSearchWebViewContainer.setVisibility(View.GONE);
            }
            mBtnClear.setVisibility(View.INVISIBLE);
        } else {
            mBtnClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the format chosen by the new-search flag with mParamFrom and the encoded keyword. It
     * adds article context when mGroupId > 0, the fixed sug and forum flags, an optional motor id
     * and type, cur_tab, location, motor_source and an optional search mode. It returns null for
     * an empty keyword or on any exception.
     */
    @Override
    protected String getSearchUrl() {
        if (StringUtils.isEmpty(mKeyword)) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder(String.format(
                    AppData.getInstance().isUseNewSearch() ? Constants.searchOfflineUrlFormat
                            : Constants.searchWapUrlFormat, mParamFrom, encodeKeyWord()));
            if (mGroupId > 0) {
                sb.append("&gid=").append(mGroupId);
                sb.append("&item_id=").append(mItemId);
                sb.append("&aggr_type=").append(mAggrType);
            }
            sb.append("&search_sug=1");
            sb.append("&forum=1");
            if (!TextUtils.isEmpty(mMotorId)) {
                sb.append("&motor_id=").append(mMotorId);
            }
            // Example: with no cur_tab argument this appends &cur_tab=1.
            sb.append("&cur_tab=" + (!TextUtils.isEmpty(mSearchCurTab) ? mSearchCurTab : "1"));
            if (!TextUtils.isEmpty(mSearchType)) {
                sb.append("&motor_search_type=").append(mSearchType);
            }
            // Coordinates are added only when the address has both. The formatted strings only
            // decide this; the raw double values are what get appended.
            Address address = LocationHelper.getInstance(getActivity()).getAddress();
            if (address != null) {
                if (address.hasLatitude() && address.hasLongitude()) {
                    String latitude = getFormatDouble(address.getLatitude());
                    String longitude = getFormatDouble(address.getLongitude());
                    if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                        sb.append("&latitude=").append(address.getLatitude()).append("&longitude=").append(address.getLongitude());
                    }
                }
            }
            // Example: page_search_cmg_main gives motor_source=car_fans_main, while a null page
            // source gives lite.
            String motorSource = getMotorSourceOfPageFrom(mPageFrom);
            sb.append("&motor_source=").append(motorSource);

            if (!TextUtils.isEmpty(mSearchMode)) {
                sb.append("&search_mode=").append(mSearchMode);
            }
            return sb.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Formats to five decimals in the default locale, so 39.9042 becomes 39.90420; it returns null
     * if formatting throws.
     */
    public String getFormatDouble(double d) {
        String format = null;
        try {
            format = String.format("%.5f", d);
        } catch (Exception e) {
        }
        return format;
    }

    /**
     * URL-encodes mKeyword as UTF-8, then turns the plus that URLEncoder uses for spaces into %20,
     * so "a b" becomes a%20b. A literal plus was already encoded as %2B and is not touched.
     */
    private String encodeKeyWord() {
        String encode = null;
        try {
            encode = URLEncoder.encode(mKeyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (!TextUtils.isEmpty(encode)) {
            encode = encode.replace("+", "%20");
        }
        return encode;
    }

    /**
     * getUrl casts this result to SearchArticleBrowserFragment, so an override must return that
     * type.
     */
    @Override
    protected BrowserFragment getBrowserFragment() {
        return new SearchArticleBrowserFragment();
    }

    @Override
    protected void afterClearHistory() {

    }


    /**
     * An explicit keyword wins, then the trimmed input text, then the hint. The hint is used, and
     * copied into the input, only when it is non-empty, differs from the R.string.vt text, and the
     * page came from category or hot search.
     */
    @Override
    protected void handleSearchClick(String keyWord, boolean isPadAd) {
        super.handleSearchClick(keyWord, isPadAd);
        if (StringUtils.isEmpty(keyWord)) {
            if (!StringUtils.isEmpty(mSearchInput.getText().toString())) {
                keyWord = mSearchInput.getText().toString().trim();
            } else if (mSearchInput.getHint() != null) {
                boolean isHintSearch = false;
                if (!mSearchInput.getHint().equals(getContext().getResources().getString(R.string.vt))) {
                    if (!StringUtils.isEmpty(mSearchInput.getHint().toString())) {
                        if ("from_page_category".equals(getPageFrom())
                                || "from_hot_search".equals(getPageFrom())) {
                            isHintSearch = true;
                        }
                    }
                }

                if (isHintSearch)   //如果内容为空，输入框为hint，搜索即hint
                {
                    keyWord = mSearchInput.getHint().toString().trim();
                    mSearchInput.setText(keyWord);
                }
            }
        }

        // A repeat of the keyword already loading is ignored, while a different keyword stops the
        // current load before starting.
        if (StringUtils.isEmpty(keyWord)) {
            return;
        } else if (mIsLoading) {
            if (!keyWord.equals(mKeyword)) {
                setIsLoading(false);
            } else {
                return;
            }
        }

        this.mKeyword = keyWord;
        if (mIsWapMode) {
            showSearchWebViewOrLoadUrl();
        }
    }

    /**
     * Fixed at 0, the type ClearHistoryCancelListener checks before it logs.
     */
    @Override
    protected int getSearchHistoryType() {
        return 0;
    }

    /**
     * Clears the passed-in keyword and restores mParamFrom to mOriginParamFrom, or to search_tab
     * when that is empty.
     */
    @Override
    protected void resetParam() {
        super.resetParam();
        mParamKeyword = null;
        if (StringUtils.isEmpty(mOriginParamFrom)) {
            mParamFrom = "search_tab";
        } else {
            mParamFrom = mOriginParamFrom;
        }
    }

    /**
     * Shows the result container. On first use it creates the browser fragment with the URL in its
     * arguments and puts it into the container. Every call, including the first, then loads the
     * URL.
     */
    @Override
    protected void showSearchWebViewOrLoadUrl() {
        super.showSearchWebViewOrLoadUrl();
        // The container is null until onCreateView has found it.
        if (mSearchWebViewContainer == null) {
            return;
        }
        mSearchWebViewContainer.setVisibility(View.VISIBLE);
        String url = getUrl();
        if (mWebviewFragment == null) {
            setUserVisibleHint(false);
            mWebviewFragment = getBrowserFragment();
            Bundle data = new Bundle();
            data.putString("bundle_url", url);
            data.putBoolean("bundle_use_day_night", true);
            data.putString("enable_report", "1");
            data.putBoolean("enable_resume_pause_js", true);
            mWebviewFragment.setArguments(data);
            // commitAllowingStateLoss lets the transaction commit even after state has been saved,
            // at the cost of the change being lost if state is restored.
            getFragmentManager().beginTransaction().replace(R.id.b0l,
                    mWebviewFragment, "search_webview").commitAllowingStateLoss();
        }
        mWebviewFragment.loadUrl(url, true);
    }

    /**
     * The full HTTP URL is used until the browser fragment reports its page loaded. After that, a
     * javascript: URL reruns the search inside the loaded page.
     */
    private String getUrl() {
        if (mWebviewFragment == null) {
            return getSearchUrl();
        } else if (!((SearchArticleBrowserFragment) mWebviewFragment).isLoadFinished()) {
            return getSearchUrl();
        } else {
            return getJSSearchUrl();
        }
    }

    /**
     * Calls the page's research function only if it is defined, and the second argument is always
     * empty. Example: keyword "a b" gives research('a%20b',''). It returns null for an empty
     * keyword.
     */
    private String getJSSearchUrl() {
        if (StringUtils.isEmpty(mKeyword)) {
            return null;
        }
        StringBuilder sb = new StringBuilder("javascript:typeof research === 'function' && research('");
        sb.append(encodeKeyWord());
        sb.append("','");
        sb.append("");
        sb.append("')");
        return sb.toString();
    }


    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.b0l};
    }

    /**
     * Hides the keyboard, then in wap mode lets an existing browser fragment handle back; false
     * means nothing here used the press.
     */
    public boolean onBackPressed() {
        if (mSearchInput != null && mImm != null) {
            mImm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
        }
        if (mIsWapMode && mWebviewFragment != null) {
            return mWebviewFragment.onBackPressed();
        }
        return false;
    }

    /**
     * Found, main and brand list sources get their own values. Null, empty, category, hot search
     * and any unknown source all keep lite.
     */
    private static String getMotorSourceOfPageFrom(String pageFrom) {
        String entrance = "lite";
        if (TextUtils.isEmpty(pageFrom)) {
            return entrance;
        }

        switch (pageFrom) {
            case "from_page_cmg_found":
                entrance = "car_fans";
                break;
            case "page_search_cmg_main":
                entrance = "car_fans_main";
                break;
            case "from_page_brand_list":
                entrance = "lite_car_series";
                break;
            case "from_page_category":
            case "from_hot_search":
            default:
                break;
        }
        return entrance;
    }

    /**
     * Category and hot search share one page id; a null, empty or unknown source gives an empty
     * string.
     */
    @Override
    public String getPageId() {
        if (TextUtils.isEmpty(mPageFrom)) {
            return "";
        }
        switch (mPageFrom) {
            case "from_page_cmg_found":
                return "page_search_cmg_found";
            case "from_page_category":
            case "from_hot_search":
                return "page_search_category";
            case "page_search_cmg_main":
                return "page_search_cmg_main";
            case "from_page_brand_list":
                return "page_search_brand_list";
            default:
                return "";
        }
    }

    @Override
    public String getPageFrom() {
        return mPageFrom;
    }

    /**
     * Category, hot search and brand list all give 100520; a null, empty or unknown source gives
     * an empty string.
     */
    @Override
    public String getDemandId() {
        if (TextUtils.isEmpty(mPageFrom)) {
            return "";
        }
        switch (mPageFrom) {
            case "from_page_cmg_found":
                return "100585";
            case "from_page_category":
            case "from_hot_search":
                return "100520";
            case "page_search_cmg_main":
                return "101142";
            case "from_page_brand_list":
                return "100520";
            default:
                return "";
        }

    }

    /**
     * After the base class saves the word, reloads 10 words and removes any copy of the word, so
     * it appears once at the front. Every history section then points at the new list, and a
     * refresh runs 300 ms later. Example: history [b, a] and recording a gives [a, b].
     */
    @Override
    public void recordSearchWord(String word) {
        super.recordSearchWord(word);
        listHistory = ArticleDbHelper.getInstance(mContext).listSearchWords(getSearchHistoryType(), 10);
        listHistory.remove(word);
        listHistory.add(0, word);
        for (int i = 0; i < mSimpleModelLists.size(); ++i) {
            if (mSimpleModelLists.get(i) instanceof SearchSearchHistoryModel) {
                ((SearchSearchHistoryModel) mSimpleModelLists.get(i)).mSearchHistoryList = listHistory;
            }
        }
        refreshSearchData();
    }

    @Override
    public void onHotwordRefreshed() {
        //Do nothing
    }
}
