/*
 * Shows a vehicle series' picture atlas as a tabbed pager. onCreate reads the series, car, color
 * and tab extras from the launching Intent, and loadHeaderInfo then fetches the header for the
 * series and builds one fragment and one tab title for each category key it recognises. One filter
 * state is shared across tabs: the chosen car id, an exterior color and an interior color.
 * Fragments receive it through getAtlasFilter, setFilter and setFilterState. The filter button
 * opens AtlasFilterActivity for a result, and onActivityResult writes the picked car and color
 * back, drops a color that car lacks, and refreshes the title bar, while CarFullAtlasView
 * callbacks switch the current fragment's full-screen mode around its duration and page-view
 * reports.
 */
package com.ss.android.garage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.Gson;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.garage.bean.AtlasFilterBean;
import com.ss.android.garage.bean.FullScreenBean;
import com.ss.android.garage.fragment.AtlasBaseFragment;
import com.ss.android.garage.fragment.AtlasFragment;
import com.ss.android.garage.fragment.AtlasFullScreenFragment;
import com.ss.android.garage.fragment.AtlasSimpleFragment;
import com.ss.android.garage.fragment.CarAppearFragment;
import com.ss.android.garage.fragment.CarDetailVideoListFragment;
import com.ss.android.garage.view.CarAtlasSeriesView;
import com.ss.android.garage.view.CarFullAtlasView;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.AtlasHeadBean;
import com.ss.android.newmedia.activity.AnimTransActivity;
import com.ss.android.retrofit.IAtlasServices;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarAtlasActivity extends AnimTransActivity implements View.OnClickListener, AtlasBaseFragment.FilterProvider,
        CarFullAtlasView.FullScreenCallBack {
    /**
     * Public so the full-screen view can be reached; onBackPressed asks it to leave full screen
     * before anything else happens.
     */
    public CarFullAtlasView fullAtlasView;
    private LoadingFlashView loadingView;
    private CommonEmptyView emptyView;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Intent extras read in onCreate; each stays null when the extra is missing or the Intent is
     * null.
     */
    private String seriesName;
    private String seriesId;
    private String carId;
    /**
     * Key of the category to open first; loadHeaderInfo compares it with each category key, and it
     * is also passed as "default_tab" to the "ns" page.
     */
    private String tabId;
    /**
     * When non-empty, onBackPressed routes to this schema before finishing.
     */
    private String backSchema;
    TextView seriesNameView;
    LinearLayout filterLayout;
    TextView filterButton;
    private TextView carTextView;
    private TextView colorTextView;
    /**
     * Defaults to -1 when the extra is absent, and stays 0 if there is no Intent; only the value 1
     * makes the series entrance view visible.
     */
    private int showSeriesEntrance;
    /**
     * Initial color keys from the Intent; they are matched against the "wg" color pictures and the
     * "ns" filter colors to pick each page's "default_color".
     */
    private String wgColorKey;
    private String nsColorKey;

    /**
     * Replaced on every successful header response; null or an empty category list switches to the
     * empty view.
     */
    private AtlasHeadBean headBean;
    /**
     * Pager pages in tab order. Only loadHeaderInfo appends to it, always together with tabTitles,
     * so index i in both lists is pager position i.
     */
    List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Passed to startActivityForResult from the filter button; onActivityResult ignores results
     * carrying any other code. Inside onActivityResult it is shadowed by the parameter, hence
     * this.requestCode there.
     */
    private final int requestCode = 1000;
    private CarAtlasPagerAdapter pagerAdapter;

    private CarAtlasSeriesView seriesView;
    AtlasHeadBean.CategoryListBean.FilterBean.ColorBean exteriorColor;  // 外观filter
    AtlasHeadBean.CategoryListBean.FilterBean.ColorBean interiorColor;  // 内饰filter
    String chosenCarId;     // 共享的车filter


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before updateTitleBar(true) because that call shows seriesName. The
        // views and listeners are wired before loadHeaderInfo because its callback uses
        // seriesView, viewPager, tabStrip and filterButton.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        EventBus.register(this);
        if (getIntent() != null) {
            seriesName = getIntent().getStringExtra("series_name");
            seriesId = getIntent().getStringExtra("series_id");
            carId = getIntent().getStringExtra("car_id");
            wgColorKey = getIntent().getStringExtra("wg_color_key");
            nsColorKey = getIntent().getStringExtra("ns_color_key");
            tabId = getIntent().getStringExtra("tab_id");
            backSchema = getIntent().getStringExtra("back_schema");
            showSeriesEntrance = getIntent().getIntExtra("key_show_series_entrance", -1);
        }
        seriesNameView = findViewById(R.id.hx);
        filterLayout = findViewById(R.id.oh);
        carTextView = findViewById(R.id.oi);
        colorTextView = findViewById(R.id.oj);
        seriesView = findViewById(R.id.k5);
        // Example: extra 1 shows the series view; -1 (absent) or 0 (no Intent) hides it.
        boolean showSeriesEnt = showSeriesEntrance == 1;
        if (showSeriesEnt) {
            seriesView.setVisibility(View.VISIBLE);
        } else {
            seriesView.setVisibility(View.GONE);
        }

        updateTitleBar(true);   // 在加载图集数据之前先显示车系名
        // Registered as the full-screen callback, so onFullScreenChanged and onExit below are
        // driven by this view.
        fullAtlasView = findViewById(R.id.k8);
        fullAtlasView.setOnFullScreenCallBack(this);

        filterButton = findViewById(R.id.ok);
        filterButton.setOnClickListener(this);

        filterButton.getViewTreeObserver().addOnGlobalLayoutListener(new CarAtlasLayoutListener(this));

        findViewById(R.id.kr).setOnClickListener(new CarAtlasBackClickListener(this));

        loadingView = findViewById(R.id.k7);
        loadingView.setOnClickListener(this);

        emptyView = findViewById(R.id.j5);
        // The empty view is set up for network errors because it is shown when the header request
        // fails or returns no categories.
        emptyView.setText(StatusDrawables.getNetworkErrorText());
        emptyView.setIcon(StatusDrawables.getErrorDrawable());
        emptyView.setRootViewClickListener(new CarAtlasClickListener(this));

        tabStrip = findViewById(R.id.bd);
        viewPager = findViewById(R.id.ir);
        tabStrip.setOnPageChangeListener(new CarAtlasPageChangeListener(this));
        loadHeaderInfo();
    }

    final void loadHeaderInfo() {
        // Swaps any earlier error state for the loading indicator, then requests the header for
        // seriesId on the schedulers from RxSchedulers. Failures go to CarAtlasConsumer.
        setEmptyViewVisible(false);
        setLoadingVisible(true);
        RetrofitFactory.createService(IAtlasServices.class).getHeaderInfo(seriesId).compose(RxSchedulers.applySchedulers()).as(disposableOnDestroy()).subscribe(bean -> {
            // The response is converted to AtlasHeadBean. A null result or an empty category_list
            // ends the load on the empty view, so the code further down can rely on a non-empty
            // category list.
            headBean = bean.formatInsertData(AtlasHeadBean.class);
            if (headBean == null) {
                setEmptyViewVisible(true);
                setLoadingVisible(false);
                return;
            }
            if (headBean.category_list == null || headBean.category_list.isEmpty()) {
                setEmptyViewVisible(true);
                setLoadingVisible(false);
                return;
            }
            AtlasHeadBean.SeriesEntranceInfo query = headBean.series_entrance_info;
            // Bound even when the entrance view is hidden by showSeriesEntrance.
            seriesView.bindSeries(this, query, seriesId);
            // 设置共享filter中的车id（直接定位到车型时）
            if (!TextUtils.isEmpty(carId)) {
                for (AtlasHeadBean.CategoryListBean bean2 : headBean.category_list) {
                    if ("wg".equals(bean2.key)) {
                        // 遍历所有车，验证用户请求的车id是否正确
                        List<AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean> carList = bean2.filter.car;
                        for (AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean wrapper : carList) {
                            for (AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean.CarBean carBean : wrapper.car_list) {
                                if (carId.equals(carBean.car_id)) {
                                    chosenCarId = carId;    // 用户请求的车id正确
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // 构造全屏相关信息
            FullScreenBean fullScreen = null;
            if (headBean != null && !CollectionUtils.isEmpty(headBean.category_list)) {
                fullScreen = new FullScreenBean();
                final int size = headBean.category_list.size();
                for (int i = 0; i < size; i++) {
                    AtlasHeadBean.CategoryListBean bean2 = headBean.category_list.get(i);
                    switch (bean2.key) {
                        case "wg":
                            fullScreen.color_pic_list = bean2.color_pic_list;
                            break;
                        case "ns":
                            if (!CollectionUtils.isEmpty(bean2.getVrImageList())) {
                                fullScreen.full_screen_url = bean2.getVrImageList().get(0).full_screen_schema;
                            }
                            break;
                    }
                }
            }
            // The adapter is attached while fragments is still empty; notifyDataSetChanged after
            // the loop makes the pager and tab strip pick up the pages.
            viewPager.setAdapter(pagerAdapter = new CarAtlasPagerAdapter(getSupportFragmentManager()));
            tabStrip.setViewPager(viewPager);
            // Stays 0 unless a category key equals tabId, and the last match wins. Example: tabId
            // "ns" with keys [wg, ns, kj] gives 1.
            int curTabIndex = 0;
            for (int i = 0; i < headBean.category_list.size(); i++) {
                AtlasHeadBean.CategoryListBean bean2 = headBean.category_list.get(i);
                if(!TextUtils.isEmpty(tabId) && !TextUtils.isEmpty(bean2.key) && tabId.equals(bean2.key)){
                    curTabIndex = i;
                }
                Fragment fragment = null;
                switch (bean2.key) {
                    case "wg": {
                        // 外观
                        fragment = new CarAppearFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("series_id", seriesId);
                        bundle.putString("series_name", seriesName);
                        bundle.putString("category", bean2.key);
                        // The head is hidden only when a valid car id from the Intent was
                        // confirmed above.
                        bundle.putBoolean("hide_head", !TextUtils.isEmpty(chosenCarId));
                        if (bean2 != null) {
                            bundle.putParcelableArrayList("360_pic_list", bean2.color_pic_list);
                            if (headBean.anchor_info != null) {
                                bundle.putString("anchor", new Gson().toJson(headBean.anchor_info));
                            }
                            bundle.putParcelable("filter", bean2.filter);
                            bundle.putParcelable("full_screen_info", fullScreen);
                        }
                        // Only a key is copied into the new ColorBean, so isColorValid would
                        // reject it. It is handed to the fragment as "default_color" only when
                        // wgColorKey matches a color picture.
                        AtlasHeadBean.CategoryListBean.FilterBean.ColorBean defaultColor = null;
                        if (!TextUtils.isEmpty(wgColorKey) && bean2 != null && bean2.color_pic_list != null) {
                            for (AtlasHeadBean.CategoryListBean.ColorPicListBean j : bean2.color_pic_list) {
                                if (wgColorKey.equals(j.color_key)) {
                                    defaultColor = new AtlasHeadBean.CategoryListBean.FilterBean.ColorBean();
                                    defaultColor.key = j.color_key;
                                    break;
                                }
                            }
                        }
                        if (defaultColor != null) bundle.putParcelable("default_color", defaultColor);
                        fragment.setArguments(bundle);
                        tabTitles.add(TextUtils.isEmpty(bean2.text) ? "外观" : bean2.text);
                        addCarsToMap(bean2, true);
                        break;
                    }
                    case "ns": {
                        // 内饰
                        if (bean2.use_new_vr_optimization) {
                            fragment = new AtlasFragment();
                        } else {
                            fragment = new AtlasFullScreenFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("series_id", seriesId);
                        bundle.putString("series_name", seriesName);
                        bundle.putString("category", bean2.key);
                        bundle.putString("default_tab", tabId);
                        if (bean2 != null) {
                            bundle.putParcelableArrayList("interior", bean2.getVrImageList());
                            bundle.putParcelable("filter", bean2.filter);
                            bundle.putParcelable("full_screen_info", fullScreen);
                        }
                        bundle.putString("bundle_url", bean2.schema);
                        AtlasHeadBean.CategoryListBean.FilterBean.ColorBean defaultColor = null;
                        // Unlike the "wg" case, the matching ColorBean from filter.color is passed
                        // whole, so it keeps its other fields.
                        if (!TextUtils.isEmpty(nsColorKey) && bean2 != null && bean2.filter != null && bean2.filter.color != null) {
                            for (AtlasHeadBean.CategoryListBean.FilterBean.ColorBean j : bean2.filter.color) {
                                if (nsColorKey.equals(j.key)) {
                                    defaultColor = j;
                                    break;
                                }
                            }
                        }
                        if (defaultColor != null) bundle.putParcelable("default_color", defaultColor);
                        fragment.setArguments(bundle);
                        tabTitles.add(TextUtils.isEmpty(bean2.text) ? "内饰" : bean2.text);
                        // "ns" and "kj" both fill nsCarMap. addCarsToMap returns early once a map
                        // is filled, so whichever of the two comes first in category_list supplies
                        // the car texts.
                        addCarsToMap(bean2, false);
                        break;
                    }
                    case "kj": {
                        // 空间
                        fragment = new AtlasSimpleFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("series_id", seriesId);
                        bundle.putString("category", bean2.key);
                        fragment.setArguments(bundle);
                        if (bean2 != null) {
                            bundle.putParcelable("filter", bean2.filter);
                        }
                        tabTitles.add(TextUtils.isEmpty(bean2.text) ? "空间" : bean2.text);
                        addCarsToMap(bean2, false);
                        break;
                    }
                    case "sp": {
                        // 视频
                        fragment = new CarDetailVideoListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("series_id", seriesId);
                        bundle.putString("category", bean2.key);
                        fragment.setArguments(bundle);
                        if (bean2 != null) {
                            bundle.putParcelable("filter", bean2.filter);
                        }
                        tabTitles.add(TextUtils.isEmpty(bean2.text) ? "视频" : bean2.text);
                        // "sp" pages get a filter argument but their cars are never added to
                        // either map.
                        break;
                    }
                    case "tj": {
                        // 图解
                        fragment = new AtlasSimpleFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("series_id", seriesId);
                        bundle.putString("category", bean2.key);
                        fragment.setArguments(bundle);
                        tabTitles.add(TextUtils.isEmpty(bean2.text) ? "图解" : bean2.text);
                        break;
                    }
                    case "gft": {
                        // 官方
                        fragment = new AtlasSimpleFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("series_id", seriesId);
                        bundle.putString("category", bean2.key);
                        fragment.setArguments(bundle);
                        tabTitles.add(TextUtils.isEmpty(bean2.text) ? "官方" : bean2.text);
                        break;
                    }
                }
                // Keys not matched by any case add neither a fragment nor a title, so the two
                // lists stay the same length.
                if (fragment != null) fragments.add(fragment);
            }
            pagerAdapter.notifyDataSetChanged();
            tabStrip.notifyDataSetChanged();
            // The current item is set before updateTitleBar(false) because that method reads
            // getCurrentFragment to decide what the title shows.
            viewPager.setCurrentItem(curTabIndex);
            if (!TextUtils.isEmpty(chosenCarId)) updateTitleBar(false);
            // 展示内容
            setEmptyViewVisible(false);
            setLoadingVisible(false);
            // 展示筛选按钮
            UiUtils.setVisibilityIfChanged(filterButton, headBean != null && !CollectionUtils.isEmpty(headBean.category_list) && curTabIndex >= 0 && curTabIndex < headBean.category_list.size() && headBean.category_list.get(curTabIndex).filter != null ? View.VISIBLE : View.GONE);
        }, new CarAtlasConsumer(this));
    }

    /**
     * Error path: replaces the loading indicator with the network-error empty view set up in
     * onCreate.
     */
    final void onLoadHeaderError() throws Exception {
        setEmptyViewVisible(true);
        setLoadingVisible(false);
    }

    private void setEmptyViewVisible(boolean show) {
        // setVisibilityIfChanged is used throughout, so repeated calls with the same state are
        // harmless.
        UiUtils.setVisibilityIfChanged(emptyView, show ? View.VISIBLE : View.GONE);
    }

    private void setLoadingVisible(boolean show) {
        UiUtils.setVisibilityIfChanged(loadingView, show ? View.VISIBLE : View.GONE);
    }

    @Nullable
    final AtlasBaseFragment getCurrentCallback() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof AtlasBaseFragment) {
            return (AtlasBaseFragment) fragment;
        }
        return null;
    }

    private Fragment getCurrentFragment() {
        // Returns null once finishing or before any page exists. The index check covers a pager
        // position that has no entry in fragments.
        if (viewPager == null || isFinishing()) {
            return null;
        }
        int curIndex = viewPager.getCurrentItem();
        return fragments == null || curIndex < 0 || curIndex >= fragments.size() ? null : fragments.get(curIndex);
    }

    /**
     * With true, shows only the series name, as used before data arrives. With false, the current
     * page decides: "wg" pages use exteriorColor and wgCarMap, "ns"/"kj" pages use interiorColor
     * and nsCarMap, and any other page shows the plain title. Example: on a "wg" page with a
     * chosen car and no valid color, the filter row shows that car's text and the all-colors
     * label.
     */
    final void updateTitleBar(boolean showSeriesName) {
        if (showSeriesName) {
            UiUtils.setVisibilityIfChanged(seriesNameView, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(filterLayout, View.GONE);
            seriesNameView.setText(seriesName);
            return;
        }
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            // With no current page the title is left unchanged.
            return;
        }
        if (!(fragment instanceof AtlasBaseFragment)) {
            showTitleOnly();
            return;
        }
        AtlasBaseFragment baseFrag = (AtlasBaseFragment) fragment;
        if (baseFrag.isWgCategory()) {
            if (hasChosenCar() || isColorValid(exteriorColor)) {
                UiUtils.setVisibilityIfChanged(seriesNameView, View.GONE);
                UiUtils.setVisibilityIfChanged(filterLayout, View.VISIBLE);
                // getSelectedCarText can return null when the chosen car is missing from the map,
                // which leaves the car text empty.
                carTextView.setText(hasChosenCar() ? getSelectedCarText(true) : seriesName);
                colorTextView.setText(isColorValid(exteriorColor) ? "外观颜色-" + exteriorColor.getDisplayName() : "外观颜色-全部颜色");
            } else {
                UiUtils.setVisibilityIfChanged(seriesNameView, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(filterLayout, View.GONE);
                seriesNameView.setText(seriesName);
            }
        } else if (baseFrag.isNsCategory() || baseFrag.isKjCategory()) {
            if (hasChosenCar() || isColorValid(interiorColor)) {
                UiUtils.setVisibilityIfChanged(seriesNameView, View.GONE);
                UiUtils.setVisibilityIfChanged(filterLayout, View.VISIBLE);
                carTextView.setText(hasChosenCar() ? getSelectedCarText(false) : seriesName);
                colorTextView.setText(isColorValid(interiorColor) ? "内饰颜色-" + interiorColor.getDisplayName() : "内饰颜色-全部颜色");
            } else {
                UiUtils.setVisibilityIfChanged(seriesNameView, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(filterLayout, View.GONE);
                seriesNameView.setText(seriesName);
            }
        } else {
            showTitleOnly();
        }
    }

    private void showTitleOnly() {
        UiUtils.setVisibilityIfChanged(seriesNameView, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(filterLayout, View.GONE);
        seriesNameView.setText(seriesName);
    }

    /**
     * Maps car_id to its CarBean for "wg" pages; filled once by addCarsToMap and read for title
     * text and color checks.
     */
    private Map<String, AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean.CarBean> wgCarMap = new HashMap<>();

    /**
     * The same mapping shared by "ns" and "kj" pages.
     */
    private Map<String, AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean.CarBean> nsCarMap = new HashMap<>();

    /**
     * Fills the map for one side once. It returns early when the category has no cars or the
     * target map already holds entries. Cars with an empty id are skipped, and a repeated id
     * overwrites the earlier entry.
     */
    private void addCarsToMap(AtlasHeadBean.CategoryListBean bean, boolean isWg) {
        if (null == bean || null == bean.filter || null == bean.filter.car || bean.filter.car.isEmpty()) {
            return;
        }
        if (isWg && null != wgCarMap && !wgCarMap.isEmpty()) {
            return;
        } else if (!isWg && null != nsCarMap && !nsCarMap.isEmpty()) {
            return;
        }
        int wrapperSize = bean.filter.car.size();
        for (int i = 0; i < wrapperSize; i++) {
            List<AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean.CarBean> carList = bean.filter.car.get(i).car_list;
            if (null == carList || carList.isEmpty()) {
                continue;
            }
            for (AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean.CarBean car : carList) {
                if (!TextUtils.isEmpty(car.car_id)) {
                    if (isWg) {
                        wgCarMap.put(car.car_id, car);
                    } else {
                        nsCarMap.put(car.car_id, car);
                    }
                }
            }
        }
    }

    /**
     * Returns the chosen car's car_text from the map for the given side, or null when no car is
     * chosen, the map is empty or the id is missing.
     */
    private String getSelectedCarText(boolean isWg) {
        if (isWg && null != wgCarMap && !wgCarMap.isEmpty() && wgCarMap.containsKey(chosenCarId)) {
            if (null == wgCarMap.get(chosenCarId)) {
                return null;
            }
            return wgCarMap.get(chosenCarId).car_text;
        } else if (!isWg && null != nsCarMap && !nsCarMap.isEmpty() && nsCarMap.containsKey(chosenCarId)) {
            if (null == nsCarMap.get(chosenCarId)) {
                return null;
            }
            return nsCarMap.get(chosenCarId).car_text;
        }
        return null;
    }

    /**
     * A color counts for the title only when both its key and color_name are non-empty.
     */
    private static boolean isColorValid(AtlasHeadBean.CategoryListBean.FilterBean.ColorBean colorBean) {
        return null != colorBean && !TextUtils.isEmpty(colorBean.key) && !TextUtils.isEmpty(colorBean.color_name);
    }

    private boolean hasChosenCar() {
        return !TextUtils.isEmpty(chosenCarId);
    }

    /**
     * Drops the current side's color when the chosen car does not offer it. Example: car A has
     * color_keys [red, blue], so exteriorColor blue is kept and white is cleared. A car missing
     * from the map also clears the color, while no chosen car keeps any color.
     */
    final void clearInvalidColor() {
        AtlasBaseFragment callback = getCurrentCallback();
        if (callback == null) {
            return;
        }
        if (callback.isWgCategory()) {
            if (exteriorColor == null || TextUtils.isEmpty(chosenCarId)) {
                return;
            }
            if (wgCarMap != null && wgCarMap.get(chosenCarId) != null && wgCarMap.get(chosenCarId).color_keys.contains(exteriorColor.key)) {
                return;
            }
            exteriorColor = null;
        }
        if (callback.isNsCategory() || callback.isKjCategory()) {
            if (interiorColor == null || TextUtils.isEmpty(chosenCarId)) {
                return;
            }
            if (nsCarMap != null && nsCarMap.get(chosenCarId) != null && nsCarMap.get(chosenCarId).color_keys.contains(interiorColor.key)) {
                return;
            }
            interiorColor = null;
        }
    }

    @Override
    public final AtlasFilterBean getAtlasFilter() {
        AtlasFilterBean bean = new AtlasFilterBean();
        bean.filters.put("wg", new AtlasFilterBean.FilterBean(exteriorColor == null ? "" : exteriorColor.key, chosenCarId));
        bean.filters.put("ns", new AtlasFilterBean.FilterBean(interiorColor == null ? "" : interiorColor.key, chosenCarId));
        bean.filters.put("kj", new AtlasFilterBean.FilterBean(interiorColor == null ? "" : interiorColor.key, chosenCarId));
        return bean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only successful results from the filter screen that carry data.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == this.requestCode) {
                Fragment fragment = getCurrentFragment();
                if (fragment == null) {
                    return;
                }
                // 用户选择的车id
                chosenCarId = data.getStringExtra("choosed_car");
                if (fragment instanceof AtlasBaseFragment) {
                    AtlasBaseFragment frag = (AtlasBaseFragment) fragment;
                    if (frag.isWgCategory()) {
                        // 让外观页内的fragments使用这个车id
                        exteriorColor = data.getParcelableExtra("choosed_color");
                        clearInvalidColor();
                        frag.setFilter(exteriorColor, chosenCarId);
                    } else if (frag.isNsCategory() || frag.isKjCategory()) {
                        // 让内饰页内的fragments使用这个车id
                        interiorColor = data.getParcelableExtra("choosed_color");
                        clearInvalidColor();
                        frag.setFilter(interiorColor, chosenCarId);
                    }
                }
                // Called even when the page is not an AtlasBaseFragment, so the title still
                // reflects the new car.
                updateTitleBar(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // No action for taps on the loading view.
        if (v == loadingView) {

        } else if (v == filterButton) {
            // Ignored while the page is still requesting data. Only "wg", "ns" and "kj" pages open
            // the filter screen, after a click event is reported with the series id and name.
            AtlasBaseFragment callback = getCurrentCallback();
            if (callback != null) {
                if (callback.isRequestingData()) {
                    return;
                }
                String tab = callback.getCategory();
                if (tab == null) {
                    return;
                }
                String fromPage = null;
                switch (tab) {
                    case "wg":
                        fromPage = "from_appear";
                        break;
                    case "ns":
                        fromPage = "from_inner";
                        break;
                    case "kj":
                        fromPage = "from_space";
                        break;
                }
                if (!TextUtils.isEmpty(fromPage)) {
                    EventClick click = new EventClick();
                    click.page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab())
                            .obj_id("series_pic_list_item_selected_entrance").car_series_id(seriesId).car_series_name(seriesName)
                            .demand_id("100699").report();
                    // The preselected color comes from the fragment's own filter, while the car
                    // comes from the shared chosenCarId.
                    String selectedColorKey = callback.getColorFilter() == null ? null : callback.getColorFilter().key;
                    Intent intent = AtlasFilterActivity.createIntent(
                            this,
                            callback.getFilter(),
                            selectedColorKey,
                            chosenCarId,
                            seriesId,
                            seriesName,
                            fromPage);
                    startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves full screen. Otherwise backSchema is opened when set,
        // and the activity finishes in both cases.
        if (fullAtlasView.exitFullScreen()) {
            return;
        }
        if (!TextUtils.isEmpty(backSchema)) {
            SchemaRouter.open(this, backSchema, null, null);
        }
        finish();
    }

    @Override
    public final void onFullScreenChanged(boolean isFullScreen) {
        AtlasBaseFragment baseFrag = getCurrentCallback();
        if (baseFrag == null) {
            return;
        }
        BasicEventHelper helper = baseFrag.getEventHelper();
        if (helper != null) {
            helper.tryReportDuration(baseFrag, this);
        }
        baseFrag.setExtraMode(isFullScreen);
        baseFrag.setFullScreen3d(true);
        if (helper != null) {
            helper.tryReportPV(baseFrag, this);
        }
    }

    @Override
    public final void onExit() {
        AtlasBaseFragment baseFrag = getCurrentCallback();
        if (baseFrag == null) {
            return;
        }
        BasicEventHelper helper = baseFrag.getEventHelper();
        if (baseFrag instanceof CarAppearFragment) {
            ((CarAppearFragment) baseFrag).loadPics(false);
        }
        if (helper != null) {
            helper.tryReportDuration(baseFrag, this);
        }
        baseFrag.setFullScreen3d(false);
        if (helper != null) {
            helper.tryReportPV(baseFrag, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with EventBus.register in onCreate.
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.ir, R.id.k6};
    }

    // 只有当前页有筛选信息时才显示筛选按钮
    final void updateFilterButtonVisibility(int position) {
        // Hidden when the position is out of range, when the page is not an AtlasBaseFragment, or
        // when its filter is null.
        AtlasHeadBean.CategoryListBean.FilterBean filter = null;
        if (fragments != null && position >= 0 && position < fragments.size()) {
            Fragment fragment = fragments.get(position);
            filter = fragment instanceof AtlasBaseFragment ? ((AtlasBaseFragment) fragment).getFilter() : null;
        }
        UiUtils.setVisibilityIfChanged(filterButton, filter != null ? View.VISIBLE : View.GONE);
    }

    // 把共享的车和颜色filter应用到当前页
    final void applyFilterToCurrentFragment() {
        AtlasBaseFragment baseFrag = getCurrentCallback();
        if (baseFrag == null) {
            return;
        }
        // "ns" and "kj" share interiorColor. Pages of other categories are left untouched.
        if (baseFrag.isNsCategory() || baseFrag.isKjCategory()) {
            baseFrag.setFilter(interiorColor, chosenCarId);
        } else if (baseFrag.isWgCategory()) {
            baseFrag.setFilter(exteriorColor, chosenCarId);
        }
    }

    /**
     * Serves pages straight from the activity's fragments and tabTitles lists, so both must be
     * filled before notifyDataSetChanged is called.
     */
    final class CarAtlasPagerAdapter extends FragmentPagerAdapter {

        public CarAtlasPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            if (fragments == null)
                return null;
            else {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof AtlasBaseFragment) {
                    AtlasBaseFragment baseFrag = (AtlasBaseFragment) fragment;
                    if (!baseFrag.hasRootView()) {
                        Bundle bundle = fragment.getArguments();
                        if (bundle == null) return fragment;
                        String category = bundle.getString("category");
                        if ("wg".equals(category)) {
                            baseFrag.setFilterState(exteriorColor, chosenCarId);
                        } else if ("ns".equals(category) || "kj".equals(category)) {
                            baseFrag.setFilterState(interiorColor, chosenCarId);
                        }
                    }
                }
                return fragment;
            }
        }

        @Override
        public final int getCount() {
            if (fragments == null)
                return 0;
            else
                return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            if (tabTitles == null)
                return "";
            else
                return tabTitles.get(position);
        }
    }
}
