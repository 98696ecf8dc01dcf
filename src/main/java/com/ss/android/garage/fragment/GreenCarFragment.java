/*
 * Displays a catalogue of new-energy car series under header sections (two operation entrances and
 * a hot-brand grid), with a filter bar and a side letter index. onCreate reads the arguments,
 * onCreateView inflates and looks up every view, and onViewCreated sizes the list, creates the
 * adapter and then starts the first fetch with a loading animation. parseResponse turns a full
 * response into filter models, the hot-recommend model, a flat list of brand titles and series
 * cards, and letter-index data. onGetData then binds each section from that state. A filter change
 * goes through requestFilterResult, which empties the list state before a second fetch whose
 * response onGetFilterResultData parses into the same mCarsList, mTitleList and mTitleIndexMap. UI
 * work reached from parsing is posted through mHandler, which runs it on the main looper.
 */
package com.ss.android.garage.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.auto.database.RecoveryDao;
import com.ss.android.auto.database.model.RecoveryRecord;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.pinnedsection.LetterBarView;
import com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.event.EventClick;
import com.ss.android.garage.activity.CarActivity;
import com.ss.android.garage.item_model.GarageTitleModel;
import com.ss.android.garage.item_model.GreenCarEntranceModel;
import com.ss.android.garage.item_model.GreenHotRecommendModel;
import com.ss.android.garage.item_model.NewEnergyCarModel;
import com.ss.android.garage.widget.filter.control.FilterController;
import com.ss.android.garage.widget.filter.model.FilterGarageModel;
import com.ss.android.garage.widget.filter.model.FilterModel;
import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;
import com.ss.android.garage.widget.filter.model.FilterPriceOptionModel;
import com.ss.android.garage.widget.filter.model.FilterSingleOptionModel;
import com.ss.android.garage.widget.filter.view.FilterTagContainer;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.config.app.GarageConfigSettings;
import com.ss.android.newmedia.helper.CarsClassifyConfig;
import com.ss.android.util.ViewLoader;
import com.ss.android.skin.background.BackgroundBuilder;
import com.ss.android.skin.image.ImageRequestBuilder;
import com.ss.android.view.SvgCompatAlphaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreenCarFragment extends BaseFragment implements ScrollableContainer.ScrollableChild {

    // 请求serie数据完成后的存储
    private RecyclerItemStore mSimpleDataBuilder = new RecyclerItemStore();

    // hot recommend/series_card
    PinnedRecyclerView mRecyclerView;
    private SimpleRecyclerAdapter mSimpleAdapter;

    // title
    RelativeLayout mRlSearchLayout;
    private TextView mTvSearchBox;

    // entrance operation info
    LinearLayout mLLEntranceLayout;
    private LinearLayout mLLEntrance0;
    private SimpleDraweeView mSdvEntranceIcon0;
    private TextView mTvEntranceTitle0;
    private LinearLayout mLLEntrance1;
    private SimpleDraweeView mSdvEntranceIcon1;
    private TextView mTvEntranceTitle1;

    // hot brand
    private RelativeLayout mRlHotBrandLayout;
    private TextView mTvHotBrandTitle;
    private RecyclerView mRvHotBrand;

    // filter
    private LinearLayout mFilterOperatorContainer;
    FilterController mFilterController;
    FilterTagContainer mFilterTagContainer;
    private RelativeLayout mParentLayout;


    // when several loading complete.
    private LinearLayout mEmptyView;
    private CommonEmptyView mCommonEmptyView;
    private LoadingFlashView mLoadingView;
    LinearLayout mFilterResultEmptyView;
    LoadingFlashView mFilterResultLoadingView;

    // letter bar
    LetterBarView mLetterBarView;
    /**
     * Keyed by string parameter name; not read anywhere in this class.
     */
    HashMap<String, String> mParaMap = new HashMap<>();
    /**
     * Maps a brand title's position in mCarsList to that initial's index in mTitleList;
     * initIndexReflect rebuilds it. For example, titles [A, B] with A at position 0 and B at
     * position 4 give {0→0, 4→1}.
     */
    LinkedHashMap<Integer, Integer> mIndexReflect = new LinkedHashMap<>();
    /**
     * Ordered brand initials fed to the letter bar. One entry is added for each run of adjacent
     * brand titles that share an initial, and bindLetterBarLayout may put two header characters in
     * front.
     */
    ArrayList<String> mTitleList = new ArrayList<>();
    /**
     * Maps each initial to the mCarsList position of the first brand title in its run. The two
     * header characters added by bindLetterBarLayout map to -1 instead of a list position.
     */
    HashMap<String, Integer> mTitleIndexMap = new HashMap<>();
    /**
     * Flat list in response order that mixes GarageTitleModel brand headers with NewEnergyCarModel
     * series cards. The letter-index positions in mTitleIndexMap point into this list.
     */
    private List<SimpleModel> mCarsList = new ArrayList<>();

    HeaderViewPager mHeaderViewPager;
    private GreenCarEntranceModel mEntranceModel;
    private GreenHotRecommendModel mHotRecommendModel;
    /**
     * Number of series cards (type "1046") counted by the last full parse. bindMoreChoicePopCount
     * copies it into the more-choice filter's count.
     */
    private int mSeriesCount;
    /**
     * Filters built from the "1012" component, in response order; the position fields below index
     * into this list.
     */
    List<FilterModel> mFilterModels = new ArrayList<>();
    /**
     * A Set, so an image URL listed by several more-choice filters is prefetched only once.
     */
    private Set<String> mPreloadImageUrls = new HashSet<>();

    int mHotBrand = 1;
    int mNoSales = 0;
    /**
     * Each of these four holds the index in mFilterModels of the last filter whose option has the
     * matching type, or -1 when there is none. bindFilterLayout attaches click listeners only for
     * positions that are not -1.
     */
    int mPriceFilterPos = -1;
    private int mBrandFilterPos = -1;
    int mMoreChoicePos = -1;
    private int mSortFilterPos = -1;

    /**
     * Bound to the main looper so that posted error, preload and result runnables touch views on
     * the UI thread. onDestroy removes everything still pending on it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a field so each failure posts the same runnable instance: this one for the full
     * request, the next one for a filter request.
     */
    private Runnable mRequestErrorTask = new ShowEmptyViewRunnable(this);
    private Runnable mFilterResultErrorTask = new ShowFilterEmptyRunnable(this);

    /**
     * Read from the "not_from_main" argument; jumpWithAnim passes it to CarActivity both as a
     * boolean and as 1 or 0.
     */
    private boolean mNotFromMain;
    /**
     * When true, updateLayout reserves no height for the 49dp bottom tab bar.
     */
    private boolean mNotShowMainTab;

    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be set
     * before initView runs.
     */
    private View mContentView;

    // 屏幕实际高度
    int mRealScreenHeight;

    /**
     * Created once per fragment. bindFilterLayout hands them to FilterController in pairs of {tab
     * click, option click}, keyed by filter position.
     */
    private View.OnClickListener mSortOperatorListener = new SortSelectClickListener(this);

    private View.OnClickListener mSortOperationListener = new SortOptionClickListener(this);

    private View.OnClickListener mPriceOperatorListener = new PriceSelectClickListener(this);

    private View.OnClickListener mPriceOperationListener = new PriceOptionClickListener(this);

    private View.OnClickListener mFilterTagDeleteListener = new TagDeleteClickListener(this);

    private View.OnClickListener mMoreChoiceOperatorListener = new MoreConfigClickListener(this);

    private RecyclerView.OnScrollListener mScrollListener = new LetterBarScrollListener(this);

    /**
     * Reported as the sub_tab value of series-card click events.
     */
    @Override
    public String getSubTab() {
        return "nev";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read here, before any view exists, so updateLayout can later use
        // mNotShowMainTab.
        super.onCreate(savedInstanceState);
        handleIntent();
        // Sets a flag inherited from BaseFragment.
        mIsFirstCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        mContentView = inflater.inflate(R.layout.jc, container, false);
        initView();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The calls here need the views found in initView. The adapter must exist before
        // requestData, so that bindRecyclerView can push results into it.
        addViewTreeObserver();
        updateLayout();
        initData();
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending runnables so none of them updates views after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    private void handleIntent() {
        Bundle bundle = getArguments();
        // A missing bundle leaves both flags false.
        if (bundle != null) {
            mNotFromMain = bundle.getBoolean("not_from_main", mNotFromMain);
            mNotShowMainTab = bundle.getBoolean("not_show_main_tab", false);
        }
    }

    private void initView() {

        // 整体内容和recyclerView进行关联
        mHeaderViewPager = mContentView.findViewById(R.id.xg);
        // Registers this fragment as the scroll child; HeaderViewPager gets the list through
        // getScrollableView.
        mHeaderViewPager.setCurrentScrollableContainer(this);
        mHeaderViewPager.setOnScrollListener(new HeaderScrollListener(this));

        // 列表
        mRecyclerView = mContentView.findViewById(R.id.j7);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContentView.getContext()));
        // setOnScrollListener sets the letter-bar listener, and addOnScrollListener adds a second
        // one; both receive scroll events.
        mRecyclerView.setOnScrollListener(mScrollListener);
        mRecyclerView.setShadowVisible(false);
        mRecyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        // 搜索栏
        mRlSearchLayout = mContentView.findViewById(R.id.a7y);
        mTvSearchBox = mContentView.findViewById(R.id.a80);
        mTvSearchBox.setOnClickListener(new SearchClickListener(this));
        final SvgCompatAlphaImageView ivClassify = mContentView.findViewById(R.id.a7z);
        CarsClassifyConfig config = CarsClassifyConfig.getInstance(getContext().getApplicationContext());
        // The classify icon shows only when CarsClassifyConfig reports it enabled; the click
        // listener is attached either way.
        ivClassify.setVisibility(config.isEnabled() ? View.VISIBLE : View.GONE);
        ivClassify.setOnClickListener(new CategoryPhotoClickListener(this, config));

        // Skin styling sits in a try block, so a failure only logs the exception and leaves the
        // default backgrounds in place.
        try {
            mTvSearchBox.setBackgroundResource(R.drawable.qo);
            new BackgroundBuilder()
                .target(mTvSearchBox).drawable(R.drawable.jq)
                .cornerRadius(LayoutUtils.dpToPx(4F))
                .apply();
            new ImageRequestBuilder()
                .target(ivClassify).drawable(R.drawable.ji).apply();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        //运营入口
        mLLEntranceLayout =  mContentView.findViewById(R.id.aj8);
        mLLEntrance0 =  mContentView.findViewById(R.id.aj9);
        mSdvEntranceIcon0 =  mContentView.findViewById(R.id.aj_);
        mTvEntranceTitle0 =  mContentView.findViewById(R.id.aja);
        mLLEntrance1 =  mContentView.findViewById(R.id.ajb);
        mSdvEntranceIcon1 =  mContentView.findViewById(R.id.ajc);
        mTvEntranceTitle1 =  mContentView.findViewById(R.id.ajd);

        //品牌精选
        mRlHotBrandLayout =  mContentView.findViewById(R.id.a81);
        mRvHotBrand =  mContentView.findViewById(R.id.a83);
        mTvHotBrandTitle =  mContentView.findViewById(R.id.a82);

        mFilterOperatorContainer = mContentView.findViewById(R.id.sj);
        // tag 表
        mFilterTagContainer = mContentView.findViewById(R.id.sl);

        mParentLayout = mContentView.findViewById(R.id.sm);


        mEmptyView = mContentView.findViewById(R.id.j5);
        mCommonEmptyView = mContentView.findViewById(R.id.vv);
        // Tapping the full-page error view retries the whole request.
        mEmptyView.setOnClickListener(new RequestDataClickListener(this));
        mFilterResultEmptyView =  mContentView.findViewById(R.id.a84);
        mFilterResultEmptyView.setOnTouchListener(new TouchDispatchListener(this));
        mLoadingView = mContentView.findViewById(R.id.k7);
        mFilterResultLoadingView = mContentView.findViewById(R.id.a85);

        // 右侧字母
        TextView mIndexText = mContentView.findViewById(R.id.a6j);
        mLetterBarView = mContentView.findViewById(R.id.a6i);
        // The listener gets the floating index TextView so it can show the letter being touched.
        mLetterBarView.setListener(new LetterBarListener(this, mIndexText));
    }

    /**
     * 监听屏幕高度变化
     */
    private void addViewTreeObserver() {
        // Without an activity window there is nothing to observe, and the layout keeps its first
        // computed size.
        if (getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null) {
            return;
        }
        new ViewLoader().observeHeight(getActivity(), new ScreenHeightChangeListener(this));
    }

    /**
     * The list height is the real screen height minus the bottom bar (49dp, or 0 when the main tab
     * is hidden), title (40dp), search bar (48dp), status bar and visible tag-row height. For
     * example, a 2340px screen at density 3 with a 75px status bar and hidden tags gives 2340 −
     * (147+120+144+75+0) = 1854.
     */
    void updateLayout() {

        int bottomActionBarHeight = mNotShowMainTab ? 0 : LayoutUtils.dpToPx(49F);
        int titleHeight = LayoutUtils.dpToPx(40F);
        int searchHeight = LayoutUtils.dpToPx(48F);

        int filterOperatorHeight = mFilterTagContainer.getVisibility() == View.VISIBLE ? mFilterTagContainer.getHeight() : 0;
        // 25dp is the fallback used only when there is no context to measure the real status bar.
        int statusHeight = LayoutUtils.dpToPx(25F);
        if (getContext() != null) {
            statusHeight = ImmersiveStatusBar.computeStatusBarHeight(getContext(), true);
        }

        // Zero means no measured height has arrived yet, so the longer screen side is used
        // instead.
        if (mRealScreenHeight == 0) {
            mRealScreenHeight = LayoutUtils.getLongSide();
        }

        int recyclerViewHeight =
                mRealScreenHeight - (bottomActionBarHeight + titleHeight + searchHeight + statusHeight + filterOperatorHeight);

        // A tag row that is visible but has a height of 0 has not been laid out yet. The height
        // computed here, which counted the row as 0, is posted to the row's queue instead of being
        // applied now.
        if (mFilterTagContainer.getVisibility() == View.VISIBLE && mFilterTagContainer.getHeight() == 0) {
            mFilterTagContainer.post(new UpdateLayoutRunnable(this, recyclerViewHeight));
            return;
        }

        updateLayoutInternal(recyclerViewHeight, filterOperatorHeight);
    }

    void updateLayoutInternal(int recyclerViewHeight, int filterOperatorHeight) {
        // The list and the filter-empty view get the list height. mParentLayout and the filter
        // loading view get the tag-row height added on top.
        LayoutUtils.setLayoutSize(mRecyclerView, -100, recyclerViewHeight);
        LayoutUtils.setLayoutSize(mParentLayout, -100, recyclerViewHeight + filterOperatorHeight);
        LayoutUtils.setLayoutSize(mFilterResultEmptyView, -100, recyclerViewHeight);
        LayoutUtils.setLayoutSize(mFilterResultLoadingView, -100, recyclerViewHeight + filterOperatorHeight);
    }

    private void initData() {
        initRecyclerAdapter();
    }

    private void initRecyclerAdapter() {
        // The adapter keeps this store; later changes reuse it through updateDataSource rather
        // than building a new adapter.
        mSimpleAdapter = new SimpleRecyclerAdapter(mRecyclerView, mSimpleDataBuilder);
        mSimpleAdapter.setItemListener(new NewEnergyCarClickListener(this));
        mRecyclerView.setAdapter(mSimpleAdapter);
    }

    void reportNewEnergyCarClick(NewEnergyCarModel itemData) {
        // Sends a click event with the series id and name plus this page's id and sub-tab.
        new EventClick()
                .obj_id("new_energe_series_cell")
                .car_series_id(itemData.seriesId)
                .car_series_name(itemData.seriesName)
                .page_id(getPageId())
                .sub_tab(getSubTab())
                .report();
    }

    /**
     * 启动请求loading
     */
    void requestData() {
        // The loading view is shown before the task starts, so it is visible during the fetch.
        startLoadingAnim();
        sendRequest();
    }

    private void sendRequest() {
        // The request runs in FetchHotBrandTask, which is given this fragment and the tag
        // "green-car-request".
        FetchHotBrandTask task = new FetchHotBrandTask(this, "green-car-request");
        task.start();
    }

    String getCacheData() {
        // Returns null when the activity is gone or finishing, when no record exists, when the key
        // does not match, or when the stored value is empty. Otherwise it returns the raw JSON
        // saved under "new_energy_data".
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        RecoveryRecord record = RecoveryDao.getInstance(getActivity()).getRecovery("new_energy_data");
        if (record == null || !"new_energy_data".equals(record.key) || TextUtils.isEmpty(record.value)) {
            return null;
        }
        return record.value;
    }

    void updateCacheData(String json) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Saves under the same key that getCacheData reads, replacing the earlier value.
        RecoveryDao.getInstance(getActivity()).save("new_energy_data", json);
    }

    /**
     * is response success。
     */
    boolean isResponseSuccess(String response) {
        // Applies the same three checks as parseResponse (non-empty text, status "success",
        // non-empty "data" array) but changes no state and posts nothing. For example,
        // {"status":"success","data":[]} returns false.
        if (TextUtils.isEmpty(response)) {
            return false;
        }

        try {
            JSONObject rootObject = new JSONObject(response);
            if (!"success".equals(rootObject.optString("status"))) {
                return false;
            }
            JSONArray jsonArray = rootObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return false;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        return true;
    }

    /**
     * parse response data.
     *
     * @param response response in string type.
     * @return boolean flag.
     */
    boolean parseResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            // Every failure path posts the shared error runnable and returns false, so the caller
            // only sees a boolean.
            mHandler.post(mRequestErrorTask);
            return false;
        }
        try {
            JSONObject rootObject = new JSONObject(response);
            if (!"success".equals(rootObject.optString("status"))) {
                mHandler.post(mRequestErrorTask);
                return false;
            }

            JSONArray jsonArray = rootObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                mHandler.post(mRequestErrorTask);
                return false;
            }
            // Letter-index state and the series count are reset before the items are read.
            mTitleList.clear();
            mTitleIndexMap.clear();
            int len = jsonArray.length();
            mSeriesCount = 0;
            for (int i = 0; i < len; i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                String componentType = item.optString("type");
                JSONObject itemInfo = item.optJSONObject("info");
                // Components are dispatched by type string: "1012" carries filters, "1044" the
                // hot-recommend block, "1045" a brand title and "1046" a series card. Other types
                // are skipped.
                if ("1012".equals(componentType)) {
                    JSONArray filterArray = itemInfo.optJSONArray("filters");
                    if (filterArray == null) {
                        continue;
                    }

                    int filterLen = filterArray.length();
                    for (int filterIndex = 0; filterIndex < filterLen; filterIndex++) {
                        // getJSONObject throws on an entry that is not an object; the outer catch
                        // turns that into the error runnable.
                        JSONObject filterItem = filterArray.getJSONObject(filterIndex);
                        FilterModel model = new FilterModel(filterItem);
                        mFilterModels.add(model);

                        if (model.filterOption != null && model.filterOption instanceof FilterMoreChoiceModel) {
                            FilterMoreChoiceModel moreChoiceModel = (FilterMoreChoiceModel) model.filterOption;
                            if (moreChoiceModel.preloadImages != null && moreChoiceModel.preloadImages.size() > 0) {
                                for (String url : moreChoiceModel.preloadImages) {
                                    if (!mPreloadImageUrls.contains(url)) {
                                        mPreloadImageUrls.add(url);
                                    }
                                }
                            }
                        }
                    }

                    // A later filter of the same type overwrites an earlier one. For example,
                    // options ordered [price, brand, more-choice, sort] give positions 0, 1, 2 and
                    // 3.
                    int filterSize = mFilterModels.size();
                    for (int index = 0; index < filterSize; index++) {
                        if (mFilterModels.get(index).filterOption instanceof FilterPriceOptionModel) {
                            mPriceFilterPos = index;
                        } else if (mFilterModels.get(index).filterOption instanceof FilterGarageModel) {
                            mBrandFilterPos = index;
                        } else if (mFilterModels.get(index).filterOption instanceof FilterMoreChoiceModel) {
                            mMoreChoicePos = index;
                        } else if (mFilterModels.get(index).filterOption instanceof FilterSingleOptionModel) {
                            mSortFilterPos = index;
                        }
                    }
                    // Image prefetching is posted to the main thread rather than run inline.
                    mHandler.post(new PreloadImagesRunnable(this));

                } else if ("1044".equals(componentType)) {
                    // Gson maps the whole "info" object onto GreenHotRecommendModel.
                    mHotRecommendModel = new Gson().fromJson(itemInfo.toString(), GreenHotRecommendModel.class);
                } else if ("1045".equals(componentType)) {
                    String brandName = itemInfo.optString("brand_name");
                    GarageTitleModel model = new GarageTitleModel(brandName);
                    // An empty brand name makes substring throw. The catch below then posts the
                    // error runnable and the method returns false.
                    String brandInitial = brandName.substring(0, 1);
                    mCarsList.add(model);
                    // A new initial is recorded only when it differs from the last one. For
                    // example, titles at positions 0 ("A…"), 2 ("A…") and 4 ("B…") give [A, B]
                    // with A→0 and B→4. A repeated initial that is not adjacent is added again,
                    // and its map entry moves to the later position.
                    if (mTitleList.isEmpty() || !mTitleList.get(mTitleList.size() - 1).equals(brandInitial)) {
                        mTitleList.add(brandInitial);
                        mTitleIndexMap.put(brandInitial, mCarsList.size() - 1);
                    }
                } else if ("1046".equals(componentType)) {
                    mCarsList.add(new NewEnergyCarModel(itemInfo));
                    // Only series cards are counted; brand titles are not.
                    mSeriesCount += 1;
                }
            }
            // 结果数据解析完成
            parseEntranceData();
            return true;
        } catch (Exception e) {
            mHandler.post(mRequestErrorTask);
        }
        return false;
    }

    void modifySeriesCardStyle() {
        // Marks every series card with whether the list has any letter titles.
        if (mCarsList == null || mCarsList.isEmpty()) {
            return;
        }
        boolean hasIndex = mTitleList != null && !mTitleList.isEmpty();
        for (SimpleModel m : mCarsList) {
            if (m instanceof NewEnergyCarModel) {
                ((NewEnergyCarModel) m).hasIndex = hasIndex;
            }
        }
    }

    void preloadImages() {
        FragmentActivity ctx = getActivity();
        // Without an activity, nothing is prefetched.
        if (mPreloadImageUrls == null || ctx == null) {
            return;
        }

        // Every URL is prefetched at the same adaptive 95×45dp size.
        int rightWidth = LayoutUtils.dpToPxAdaptive(95F);
        int rightHeight = LayoutUtils.dpToPxAdaptive(45F);
        for (String url : mPreloadImageUrls) {
            FrescoUtils.prefetch(Uri.parse(url), rightWidth, rightHeight);
        }
    }

    void requestFilterResult() {
        // The filter loading view replaces any earlier empty result. The list, letter state, item
        // store and letter bar are all emptied before the task starts, so old rows do not show
        // while the new result loads.
        UiUtils.setVisibilityIfChanged(mFilterResultLoadingView, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(mFilterResultEmptyView, View.GONE);
        mCarsList.clear();
        mTitleList.clear();
        mTitleIndexMap.clear();
        mSimpleDataBuilder.clearItems();
        mSimpleAdapter.updateDataSource(mSimpleDataBuilder);
        mLetterBarView.clearLetters();
        UiUtils.setVisibilityIfChanged(mLetterBarView, View.GONE);
        new FetchFilterResultTask(this).start();
    }

    void requestSelectCarCount(HashMap<String, String> map) {
        // Each call starts a new count task carrying the given parameter map, tagged
        // "car-request".
        FetchSeriesCountTask task = new FetchSeriesCountTask(this, "car-request", map);
        task.start();

    }

    private void parseEntranceData() {
        // The entry count and the entry info are both read from GarageConfigSettings.
        mEntranceModel = GreenCarEntranceModel.newInstance(GarageConfigSettings.getInstance().operationEntranceCount,
                GarageConfigSettings.getInstance().operationEntranceInfo);
    }

    void onGetData(boolean isFromCache) {
        // bindFilterLayout must run before bindMoreChoicePopCount, because the latter calls the
        // FilterController it creates.
        bindEntranceLayout();
        bindHotBrandLayout();
        bindFilterLayout();
        bindRecyclerView();
        bindLetterBarLayout();
        bindMoreChoicePopCount();
    }

    void onGetFilterResultData(String response) {
        // A filter response has its "data" as an object holding a "series" array, unlike the full
        // response, whose "data" is itself the array. Empty text, a non-success status, a missing
        // object or an empty array each post the filter error runnable.
        if (StringUtils2.isEmpty(response)) {
            mHandler.post(mFilterResultErrorTask);
            return;
        }
        try {
            JSONObject rootObject = new JSONObject(response);
            if (!"success".equals(rootObject.optString("status"))) {
                mHandler.post(mFilterResultErrorTask);
                return;
            }

            JSONObject dataObject = rootObject.optJSONObject("data");
            if (dataObject == null) {
                mHandler.post(mFilterResultErrorTask);
                return;
            }

            JSONArray jsonArray = dataObject.optJSONArray("series");
            if (jsonArray == null || jsonArray.length() == 0) {
                mHandler.post(mFilterResultErrorTask);
                return;
            }

            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                String componentType = item.optString("type");
                JSONObject itemInfo = item.optJSONObject("info");
                // Items are appended to the lists that requestFilterResult emptied, using the same
                // title grouping as parseResponse; other component types are ignored.
                if ("1045".equals(componentType)) {
                    String brandName = itemInfo.optString("brand_name");
                    GarageTitleModel model = new GarageTitleModel(brandName);
                    String brandInitial = brandName.substring(0, 1);
                    mCarsList.add(model);
                    if (mTitleList.isEmpty() || !mTitleList.get(mTitleList.size() - 1).equals(brandInitial)) {
                        mTitleList.add(brandInitial);
                        mTitleIndexMap.put(brandInitial, mCarsList.size() - 1);
                    }
                } else if ("1046".equals(componentType)) {
                    mCarsList.add(new NewEnergyCarModel(itemInfo));
                }
            }
            modifySeriesCardStyle();
            // The displayed count comes from "series_count" in the response rather than from
            // counting cards, and is passed to the runnable that shows the result.
            int seriesCount = dataObject.optInt("series_count");
            mHandler.post(new ShowFilterResultRunnable(this, seriesCount));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Any exception while parsing posts the filter error runnable.
            mHandler.post(mFilterResultErrorTask);
        }
    }

    private void bindEntranceLayout() {
        // The row shows only when the model has a count of exactly 2, a two-item list, and an
        // image URL, open URL and title on both entries. Any failed check hides the whole row.
        if (mEntranceModel == null) {
            UiUtils.setVisibilityIfChanged(mLLEntranceLayout, View.GONE);
            return;
        }
        if (mEntranceModel.mCount != 2 || mEntranceModel.mEntranceList == null ||
                mEntranceModel.mEntranceList.size() != 2) {
            UiUtils.setVisibilityIfChanged(mLLEntranceLayout, View.GONE);
            return;
        }
        for (int i = 0; i < mEntranceModel.mEntranceList.size(); i++) {
            GreenCarEntranceModel.EntranceInfo info = mEntranceModel.mEntranceList.get(i);
            if (info == null || TextUtils.isEmpty(info.mImageUrl) || TextUtils.isEmpty(info.mOpenUrl) ||
                    TextUtils.isEmpty(info.mTitle)) {
                UiUtils.setVisibilityIfChanged(mLLEntranceLayout, View.GONE);
                return;
            }
        }

        UiUtils.setVisibilityIfChanged(mLLEntranceLayout, View.VISIBLE);

        // Entry 0 fills the left slot and entry 1 fills the right slot, each with its own click
        // listener that holds that entry.
        GreenCarEntranceModel.EntranceInfo leftEntranceInfo = mEntranceModel.mEntranceList.get(0);
        mTvEntranceTitle0.setText(leftEntranceInfo.mTitle);
        FrescoUtils.loadImage(mSdvEntranceIcon0, leftEntranceInfo.mImageUrl);
        mLLEntrance0.setOnClickListener(new EntranceLeftClickListener(this, leftEntranceInfo));


        GreenCarEntranceModel.EntranceInfo rightEntranceInfo = mEntranceModel.mEntranceList.get(1);
        mTvEntranceTitle1.setText(rightEntranceInfo.mTitle);
        FrescoUtils.loadImage(mSdvEntranceIcon1, rightEntranceInfo.mImageUrl);
        mLLEntrance1.setOnClickListener(new EntranceRightClickListener(this, rightEntranceInfo));
    }

    private void bindHotBrandLayout() {
        // A missing hot-recommend block hides the section. bindLetterBarLayout also skips its two
        // header characters in that case.
        if (mHotRecommendModel == null) {
            UiUtils.setVisibilityIfChanged(mRlHotBrandLayout, View.GONE);
            return;
        }
        UiUtils.setVisibilityIfChanged(mRlHotBrandLayout, View.VISIBLE);
        mTvHotBrandTitle.setText(getContext().getString(R.string.mv));
        // Brands are laid out five per row, vertically. Each call builds a new store and adapter
        // from mHotRecommendModel.brand.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHotBrand.setLayoutManager(gridLayoutManager);
        RecyclerItemStore dataStore = new RecyclerItemStore().addItems(mHotRecommendModel.brand);
        SimpleRecyclerAdapter simpleRecyclerAdapter = new SimpleRecyclerAdapter(mRvHotBrand, dataStore).setItemListener(new HotBrandClickListener(this));
        mRvHotBrand.setAdapter(simpleRecyclerAdapter);
    }

    void jumpWithAnim(String seriesId, String seriesName, String from) {
        // Missing arguments turn into an empty "key_add_car_from" value and a null car id list.
        // The intent also gets "is_new_energy" set to true, and the activity switch uses custom
        // enter and exit animations.
        Intent intent = CarActivity.createIntent(getActivity(), seriesId, seriesName,
                mNotFromMain, mNotFromMain ? 1 : 0, getArguments() == null ? "" : getArguments().getString("key_add_car_from"),
                "nev", getArguments() == null ? null : getArguments().getStringArrayList("car_id_list"), "0");
        intent.putExtra("is_new_energy", true);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.f, R.anim.b0);
    }

    void bindLetterBarLayout() {

        // With no brand titles, the bar is hidden and mIndexReflect is left as it was.
        if (mTitleList == null || mTitleList.isEmpty()) {
            UiUtils.setVisibilityIfChanged(mLetterBarView, View.GONE);
        } else {
            // The position map is built before the two header characters are inserted, so it
            // covers only brand initials.
            initIndexReflect();
            if (mHotRecommendModel != null) {
                // The two inserts at index 0 leave "品" before "牌"; both map to -1 instead of a
                // list position.
                mTitleList.add(0, "牌");
                mTitleList.add(0, "品");
                mTitleIndexMap.put("牌", -1);
                mTitleIndexMap.put("品", -1);
            }
            UiUtils.setVisibilityIfChanged(mLetterBarView, View.VISIBLE);
            mLetterBarView.setArray(mTitleList);
        }
    }

    private void initIndexReflect() {
        mIndexReflect.clear();
        // Inverts mTitleIndexMap for each title that has an entry. For example, [A, B] with A→0
        // and B→4 gives {0→0, 4→1}.
        for (int i = 0; i < mTitleList.size(); i++) {
            if (mTitleIndexMap.containsKey(mTitleList.get(i))) {
                mIndexReflect.put(mTitleIndexMap.get(mTitleList.get(i)), i);
            }
        }
    }

    private void bindMoreChoicePopCount() {
        // Returns without doing anything when no more-choice filter was found or the stored
        // position is out of range.
        if (mFilterModels == null || mMoreChoicePos < 0 || mMoreChoicePos >= mFilterModels.size()) {
            return;
        }
        if (mFilterModels.get(mMoreChoicePos).filterOption instanceof FilterMoreChoiceModel) {
            ((FilterMoreChoiceModel) mFilterModels.get(mMoreChoicePos).filterOption).count = mSeriesCount;
        } else {
            return;
        }
        mFilterController.selectItems(mMoreChoicePos, 2);
    }

    private void bindFilterLayout() {
        // No controller is created when the activity is gone or there are no filters.
        // consumeBackPress then returns false, and bindMoreChoicePopCount returns early because no
        // more-choice position was found.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mFilterModels == null || mFilterModels.isEmpty()) {
            return;
        }
        mFilterController = new FilterController(getActivity(), mFilterModels, null, mFilterOperatorContainer, mParentLayout, mFilterTagContainer);
        mFilterController.setListener(new FilterCallback(this));
        mFilterController.setActionListener(new FilterTabActionListener(this));
        mFilterController.setClearListener(mFilterTagDeleteListener);
        HashMap<Integer, View.OnClickListener[]> listeners = new HashMap<>();
        if (mSortFilterPos != -1) {
            View.OnClickListener[] itemListener = new View.OnClickListener[]{mSortOperatorListener, mSortOperationListener};
            listeners.put(mSortFilterPos, itemListener);
        }
        if (mPriceFilterPos != -1) {
            View.OnClickListener[] itemListener = new View.OnClickListener[]{mPriceOperatorListener, mPriceOperationListener};
            listeners.put(mPriceFilterPos, itemListener);
        }
        if (mMoreChoicePos != -1) {
            // The more-choice tab has only a tab listener; its option slot is null.
            View.OnClickListener[] itemListener = new View.OnClickListener[]{mMoreChoiceOperatorListener, null};
            listeners.put(mMoreChoicePos, itemListener);
        }
        mFilterController.setTagClickListeners(listeners);
    }


    void bindRecyclerView() {
        // The store is recreated if missing, then refilled from scratch, so the list shows exactly
        // mCarsList.
        if (mSimpleDataBuilder == null) {
            mSimpleDataBuilder = new RecyclerItemStore();
        }
        mSimpleDataBuilder.clearItems();

        mSimpleDataBuilder.addItems(mCarsList);

        if (mSimpleAdapter != null) {
            mSimpleAdapter.updateDataSource(mSimpleDataBuilder);
        }

        // An empty list shows the filter-empty view in place of the list.
        if (mCarsList == null || mCarsList.isEmpty()) {
            UiUtils.setVisibilityIfChanged(mFilterResultEmptyView, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(mFilterResultEmptyView, View.GONE);
        }
    }

    /**
     * 隐藏空态并显示loading动画。
     */
    private void startLoadingAnim() {
        // The full-page error view is hidden before loading starts, so a retry does not show both.
        UiUtils.setVisibilityIfChanged(mEmptyView, View.GONE);
        UiUtils.setVisibilityIfChanged(mLoadingView, View.VISIBLE);
        mLoadingView.startLoading();
    }

    void stopLoadingAnim() {
        // Stops the animation before hiding the loading view.
        mLoadingView.stopLoading();
        UiUtils.setVisibilityIfChanged(mLoadingView, View.GONE);
    }

    void showEmptyView() {
        // Replaces loading with the network-error icon and text; tapping this view retries through
        // the listener set in initView.
        stopLoadingAnim();
        UiUtils.setVisibilityIfChanged(mEmptyView, View.VISIBLE);
        mCommonEmptyView.setIcon(StatusDrawables.getErrorDrawable());
        mCommonEmptyView.setText(StatusDrawables.getNetworkErrorText());
    }

    void clearRequestData() {
        // Empties the list store and the letter data but leaves mCarsList and the filter models
        // unchanged.
        if (mSimpleDataBuilder != null) {
            mSimpleDataBuilder.clearItems();
        }
        mSimpleAdapter.updateDataSource(mSimpleDataBuilder);
        mTitleList.clear();
        mTitleIndexMap.clear();
        mLetterBarView.clearLetters();
    }

    /**
     * Back is consumed only when a FilterController exists and reports an active selection; before
     * filters are bound, this returns false.
     */
    @Override
    public boolean consumeBackPress() {
        if (mFilterController == null) {
            return false;
        }
        return mFilterController.hasActiveSelection();
    }

    /**
     * Gives HeaderViewPager, which registered this fragment in initView, the list whose scrolling
     * it coordinates with the header.
     */
    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }
}
