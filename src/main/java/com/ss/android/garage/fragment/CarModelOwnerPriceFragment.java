/*
 * Lists owner-reported prices for one car style through a chain of PageLoader objects, each of
 * which pages prices for one location. Loaders are used in order: pageLoader points at the current
 * one, and when it runs out the next one is reset and asked to fill the rest of the page. Every
 * result comes back through onDataLoad or onDataReload, which rebuild one flat list in
 * refreshModels: the car header, then each loader's location row and prices, with the start of
 * each loader's block recorded. Request sequence numbers in PageLoader and the pageLoader identity
 * check drop results that arrive after a reset or after the view is torn down.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.activity.SugDealerPriceActivity;
import com.ss.android.auto.view.InquiryPriceDialog;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.RecyclerRefreshController;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshController;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.garage.bean.One2OneBuyInfoBean;
import com.ss.android.garage.item_model.owner_price.CarModel;
import com.ss.android.garage.item_model.owner_price.LocationItem;
import com.ss.android.garage.item_model.owner_price.LocationModel;
import com.ss.android.garage.item_model.owner_price.OwnerPriceModel;
import com.ss.android.garage.retrofit.IOwnerPriceServices;
import com.ss.android.garage.view.One2OneChooseCarView;
import com.ss.android.garage.widget.response.CityListResponse;
import com.ss.android.garage.widget.response.One2OneResponse;
import com.ss.android.garage.widget.response.ParseContext;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车主报价
 */

public class CarModelOwnerPriceFragment extends OwnerPriceFragment {

    private int carId;
    /**
     * Chooses the loader chain in resetLoader: 0, which is also the default, builds two loaders;
     * any other value builds only the "全国" one.
     */
    private int abParams;
    /**
     * Created only when arguments exist, so generateExtraParams returns null otherwise;
     * location_city is captured once and is not refreshed when the city changes.
     */
    private HashMap<String, String> extraParams;

    protected One2OneChooseCarView mOne2OneChooseCarView;

    private View vInquireBtn;

    private CommonEmptyView vEmpty;

    String mSeriesId;
    String mSeriesName;

    private LoadingFlashView vLoadingView;
    private FooterModel footerModel;

    private RecyclerView vOwnerPriceList;

    /**
     * The loader currently being paged; null before the first page, right after loadData, and
     * after onDestroyView.
     */
    private PageLoader pageLoader;
    List<PageLoader> loaders;
    /**
     * Index in the adapter list where each loader's block starts, or -1 when the block is not
     * shown; filled by refreshModels and used to scroll after a reload.
     */
    Map<PageLoader, Integer> loaderPosition;
    /**
     * Header model, taken from the first loader the first time refreshModels runs after loadData.
     */
    CarModel carModel;

    /**
     * Set once the choose-car view has been shown; nothing in this class clears it, so it appears
     * at most once per fragment instance.
     */
    private boolean mOne2OneChooseCarShowed;

    RefreshController<RecyclerView> mRecyclerProxy;

    LinearLayoutManager layoutManager;
    LocationItem.ViewHolder locationHolder;
    View vLocationContainer;
    int locationState = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iz, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept hidden until a result carries buy info; see showOne2OneChooseCar.
        mOne2OneChooseCarView = view.findViewById(R.id.a7a);
        mOne2OneChooseCarView.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public void onLocationChanged() {
        // Skips reloading when there is no view, because loadData touches views.
        if (getView() != null) {
            if (!loaders.isEmpty()) {
                loaders.get(0).location.setLabelLocation(getCityName());
            }
            loadData();
        }
    }

    private void initView(View view) {
        vOwnerPriceList = view.findViewById(R.id.bb);
        vLocationContainer = view.findViewById(R.id.a7h);
        vInquireBtn = view.findViewById(R.id.a7i);
        vInquireBtn.setOnClickListener(this);
        vEmpty = view.findViewById(R.id.a7f);
        vEmpty.setIcon(StatusDrawables.getStatusDrawable(12));
        vEmpty.setText("暂无车主价");
        vEmpty.setGotoText("");

        TextUtils.isEmpty(MotorGarageConfig.getInstance().emptyPageButtonText);
        layoutManager = new LinearLayoutManager(getContext());
        vOwnerPriceList.setLayoutManager(layoutManager);
        vOwnerPriceList.addOnScrollListener(new OwnerPriceLoadMoreListener(this, layoutManager));
        vOwnerPriceList.addOnScrollListener(new LocationScrollListener(this));

        mRecyclerProxy = new RecyclerRefreshController(vOwnerPriceList);
        vLoadingView = view.findViewById(R.id.uz);

        footerModel = new FooterModel(getString(R.string.v2), getString(R.string.v1), getString(R.string.v3), 2);
        footerModel.setRetryListener(new OwnerPriceFooterListener(this));

        mRecyclerProxy.initAdapter(new OwnerPriceItemClickListener(this));
        mRecyclerProxy.addFooter(footerModel);
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            carId = arguments.getInt("car_id");
            abParams = arguments.getInt("key_ab_params", 0);
            extraParams = new HashMap<>();
            extraParams.put("car_style_id", String.valueOf(carId));
            extraParams.put("location_city", getCityName());

            mSeriesName = arguments.getString("key_series_name");
            mSeriesId = arguments.getString("key_series_id");
        }
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    private void loadData() {
        // Rebuilds the loader chain and drops the current loader and the header, so loadNextPage
        // starts again from the first loader; answers still in flight from the old loaders then
        // fail the identity checks in onDataLoad and onDataReload.
        resetLoader();
        ViewUtils.setViewVisibility(vLoadingView, View.VISIBLE);
        ViewUtils.setViewVisibility(vEmpty, View.GONE);
        ViewUtils.setViewVisibility(vError, View.GONE);
        pageLoader = null;
        carModel = null;
        mRecyclerProxy.addItems(null);

        loadNextPage();
    }

    private void resetLoader() {
        if (loaders == null) {
            loaders = new ArrayList<>(2);
        }
        if (loaderPosition == null) {
            loaderPosition = new ArrayMap<>(2);
        }
        loaders.clear();
        loaderPosition.clear();
        // PageLoader stores its constructor flag inverted: the city loader built with true
        // requests prices directly, while a loader built with false first fetches the nearby-city
        // list.
        if (abParams == 0) {
            loaders.add(new PageLoader(this, services, carId, true, getCityName()));
            loaders.add(new PageLoader(this, services, carId, false, "全国"));
        } else {
            loaders.add(new PageLoader(this, services, carId, false, "全国"));
        }
        for (PageLoader loader : loaders) {
            loaderPosition.put(loader, -1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the current loader makes onDataLoad drop any response that arrives after the
        // view is gone.
        pageLoader = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOne2OneChooseCarView != null) {
            mOne2OneChooseCarView.cancelAutoHide();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == vInquireBtn) {
            QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_ownerprice_bottom");
            if (MotorGarageConfig.isInquiryPriceDialogAbV2Enabled()) {
                // The dialog needs the loaded car model; without it the click does nothing, and
                // the click event below is not reported either.
                if (carModel == null) {
                    return;
                }
                InquiryPriceDialog.openInquiry(getActivity(), String.valueOf(getCarSeriesId()), getCarSeriesName(), carModel.carName, carModel.carId+"");
            } else {
                // This path also works before data has loaded, passing null as the car name.
                SugDealerPriceActivity.startActivity(getActivity(), getCarBrandName(), String.valueOf(getCarSeriesId()),
                        getCarSeriesName(), String.valueOf(carId), carModel == null ? null : carModel.carName, null, null, null);
            }
            new EventClick()
                    .page_id(getPageId())
                    .obj_id("car_style_enquiry_clk")
                    .demand_id("101284")
                    .report();
        }
    }

    /**
     * Returns true only when a page request was issued. If the current loader is missing or
     * finished, it first advances to the next one. Example: with pageLoader null, moveToNextLoader
     * picks index 0 and that loader is asked for pageSize (10) items.
     */
    final boolean loadNextPage() {
        if (!isViewValid()) {
            return false;
        }
        if (pageLoader == null || pageLoader.finished) {
            moveToNextLoader();
        }
        if (pageLoader != null && !pageLoader.finished) {
            pageLoader.requestPage(pageLoader.pageSize);
            return true;
        }
        return false;
    }

    private void onDataLoad(PageLoader loader, boolean success, int size) {
        // Covers loaders replaced by loadData, a loader already left behind, and the null set in
        // onDestroyView.
        if (loader != pageLoader) {
            return;
        }
        if (success) {
            // When the result chained a request to the next loader, the list is not redrawn until
            // that loader answers.
            if (!tryLoadAllCityPage(loader, size)) {
                ViewUtils.setViewVisibility(vLoadingView, View.GONE);
                refreshModels();

                if (loader != null) {
                    showOne2OneChooseCar(loader.buyInfo);
                }
            }
        } else {
            ViewUtils.setViewVisibility(vLoadingView, View.GONE);
            // An empty list shows the full error view; otherwise only the footer status changes,
            // and the loaded rows stay on screen.
            if (CollectionUtils.isEmpty(mRecyclerProxy.getItems())) {
                ViewUtils.setViewVisibility(vError, View.VISIBLE);
            } else {
                mRecyclerProxy.setRefreshStatus(3);
            }
        }
    }

    private void showOne2OneChooseCar(One2OneBuyInfoBean buyInfo) {
        if (mOne2OneChooseCarShowed) {
            return;
        }
        if (mOne2OneChooseCarView != null && buyInfo != null) {
            // The loader's buy info is filled in place with this fragment's car and series before
            // it is shown; an empty string is used when the car model is missing.
            buyInfo.carId = (carModel == null) ? "" : String.valueOf(carModel.carId);
            buyInfo.carName = (carModel == null) ? "" : carModel.carName;
            buyInfo.seriesName = mSeriesName;
            buyInfo.seriesId = mSeriesId;
            mOne2OneChooseCarView.show(buyInfo);
            mOne2OneChooseCarShowed = true;
        }
    }

    private void onDataReload(PageLoader loader, boolean success, int size) {
        if (success) {
            // Reloads can come from any loader up to the current one. Example: loaders [city, 全国]
            // with index 1 current, and the city loader reloads: target 0 < last 1, so the city
            // loader becomes current again and refreshModels hides the later block until paging
            // moves on. A loader past the current one, or one not in the list, is ignored.
            int target = loaders.indexOf(loader);
            int last = loaders.indexOf(pageLoader);
            if (target < 0 || target > last) {
                return;
            }
            if (target < last) {
                pageLoader = loader;
            }
            // After the switch above the reloaded loader is current, so a short first page can
            // chain into the next loader.
            if (!tryLoadAllCityPage(loader, size)) {
                ViewUtils.setViewVisibility(vLoadingView, View.GONE);
                refreshModels();

                if (loader != null) {
                    showOne2OneChooseCar(loader.buyInfo);
                }

                // Scrolls the reloaded block's start into view, using the position refreshModels
                // has just recorded.
                vOwnerPriceList.scrollToPosition(loaderPosition.get(loader));
            }
        } else {
            ViewUtils.setViewVisibility(vLoadingView, View.GONE);
            if (CollectionUtils.isEmpty(mRecyclerProxy.getItems())) {
                ViewUtils.setViewVisibility(vError, View.VISIBLE);
            } else {
                ToastUtils.showToastRes(getActivity(), R.string.pc);
            }
        }
    }

    private boolean tryLoadAllCityPage(PageLoader loader, int size) {
        // Fills a short page from the next loader. Example: the current loader finishes after
        // returning 4 items, so the next loader is reset and asked for 10 - 4 = 6. Returns false
        // when there is no next loader, the page was full, or the loader is not the current one.
        if (loader == pageLoader && loader.finished && size < 10) {
            if (moveToNextLoader()) {
                pageLoader.requestPage(10 - size);
                return true;
            }
        }
        return false;
    }

    private boolean moveToNextLoader() {
        // indexOf returns -1 for a null pageLoader, so the increment starts at index 0.
        int index = loaders.indexOf(pageLoader);
        index++;
        if (index < loaders.size()) {
            pageLoader = loaders.get(index);
            // reset bumps the loader's request sequence and clears its prices, so any earlier
            // in-flight answer for it is discarded.
            pageLoader.reset();
            return true;
        } else {
            return false;
        }
    }

    private void refreshModels() {
        ArrayList list = new ArrayList();
        // isShowFallPrice is set on the first loader's car model when it is adopted as the header.
        if (carModel == null) {
            if (!loaders.isEmpty()) {
                carModel = loaders.get(0).carModel;
                if (carModel != null) {
                    carModel.isShowFallPrice = true;
                }
            }
        }
        if (carModel != null) {
            list.add(carModel);
        }

        int last = loaders.indexOf(pageLoader);
        if (pageLoader != null) {
            for (int i = 0; i < loaders.size(); i++) {
                PageLoader loader = loaders.get(i);
                // Loaders beyond the current one add nothing and are marked -1, even if they still
                // hold data from an earlier pass.
                if (i > last) {
                    loaderPosition.put(loader, -1);
                } else {
                    ArrayList sub = new ArrayList();

                    // A location row is only added together with at least one price. Example:
                    // header at 0, city loader with 3 prices starts at 1 (rows 1 to 4), next
                    // loader with 2 prices starts at 5.
                    if (loader.location != null && !CollectionUtils.isEmpty(loader.priceModels)) {
                        sub.add(loader.location);
                        sub.addAll(loader.priceModels);
                    }

                    if (CollectionUtils.isEmpty(sub)) {
                        loaderPosition.put(loader, -1);
                    } else {
                        loaderPosition.put(loader, list.size());
                        list.addAll(sub);
                    }
                }
            }
        }

        // A header with no price rows counts as empty, so the empty view is shown instead.
        if (list.size() == 1 && list.get(0) == carModel) {
            list.clear();
        }
        mRecyclerProxy.addItems(list);
        // Footer status 2 is set only when the last loader is current and finished; every other
        // state sets 1.
        if (pageLoader != null && last == loaders.size() - 1 && pageLoader.finished) {
            mRecyclerProxy.setRefreshStatus(2);
        } else {
            mRecyclerProxy.setRefreshStatus(1);
        }

        if (CollectionUtils.isEmpty(list)) {
            ViewUtils.setViewVisibility(vEmpty, View.VISIBLE);
            new EventShow()
                    .page_id(getPageId())
                    .obj_id("car_style_price_submit")
                    .obj_text("上传价格")
                    .demand_id("101287")
                    .report();
        } else {
            ViewUtils.setViewVisibility(vEmpty, View.GONE);
        }
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        return extraParams;
    }

    /**
     * Pages one location's owner prices for the fragment, optionally looking up a nearby city
     * first, and reports each result back through notifyOwner.
     */
    static final class PageLoader {
        private IOwnerPriceServices services;
        final LocationModel location;
        CarModelOwnerPriceFragment owner;
        /**
         * Incremented by each requestData and by reset; a callback whose captured value no longer
         * matches is ignored.
         */
        private int requestSeq;
        /**
         * Blocks duplicate page requests in requestPage; cleared when a price-list result, success
         * or failure, is accepted.
         */
        boolean requesting;
        /**
         * True only while the nearby-city list still has to be fetched; it is the inverse of the
         * constructor argument and turns off after the first successful city lookup.
         */
        private boolean nearbyMode;
        private boolean finished;
        int pageSize;
        private int carId;
        public String openUrl;

        private CarModel carModel;
        private One2OneBuyInfoBean buyInfo;
        private ArrayList<OwnerPriceModel> priceModels = new ArrayList<>();

        public PageLoader(CarModelOwnerPriceFragment owner, IOwnerPriceServices service, int carId, boolean nearbyMode,
                String currCity) {
            this.owner = owner;
            this.services = service;
            this.carId = carId;
            pageSize = 10;
            this.nearbyMode = !nearbyMode;
            location = new LocationModel(currCity);
            location.setLocationListener(new OwnerPriceLocationListener(this, owner));
        }

        final void reset() {
            requestSeq++;
            requesting = false;
            priceModels.clear();
            finished = false;
        }

        private void requestPage(int loadCount) {
            if (requesting) {
                return;
            }
            requesting = true;
            requestData(loadCount, false);
        }

        final void requestData(final int loadCount, final boolean reload) {
            // Each call takes a fresh sequence number, so only the latest request for this loader
            // can deliver a result.
            final int localSeq = ++requestSeq;
            if (nearbyMode) {
                services.getNearbyCityList(carId, owner.getCityName())
                        .compose(RxSchedulers.applySchedulers())
                        .as(RxSchedulers.bindLifecycle(owner))
                        .subscribe(response -> {
                            // The nearby result is handled only while the owner's view exists.
                            if (owner.isViewValid()) {
                                onNearbyResult(true, localSeq, loadCount, reload, new CityListResponse(response));
                            }

                        }, new OwnerPriceRefreshConsumer(this, localSeq, loadCount, reload));
            } else {
                String uuid = LocalDataCache.getInstance().getUuid();
                // Pages by offset: the number of prices already held, or 0 for a reload, because
                // reload has just cleared the list through reset.
                services.getCarPriceList(carId,
                        location.currCityName,
                        sortType(location.sortType),
                        reload ? 0 : priceModels.size(), loadCount, uuid)
                        .compose(RxSchedulers.applySchedulers())
                        .as(RxSchedulers.bindLifecycle(owner))
                        .subscribe(response -> onPriceListResult(true, localSeq, reload,
                                        new One2OneResponse(response, new ParseContext(owner.getActivity()),
                                                location.labelLocation)), new OwnerPriceUpdateConsumer(this, localSeq,
                                reload));
            }
        }

        private static String sortType(int sort) {
            String sortType;
            // Maps the location's sort index to the API's sort name; 0 and any unknown value both
            // give "time_reverse".
            switch (sort) {
                case 0:
                    sortType = "time_reverse";
                    break;
                case 1:
                    sortType = "time";
                    break;
                case 2:
                    sortType = "price";
                    break;
                case 3:
                    sortType = "price_reverse";
                    break;
                default:
                    sortType = "time_reverse";
                    break;
            }
            return sortType;
        }

        final void onPriceListFailure(int localSeq, boolean reload) throws Exception {
            onPriceListResult(false, localSeq, reload, null);
        }

        final void onNearbyFailure(int localSeq, int loadCount, boolean reload) throws Exception {
            onNearbyResult(false, localSeq, loadCount, reload, null);
        }

        private void onPriceListResult(boolean success, int localSeq, boolean reload,
                One2OneResponse response) {
            if (requestSeq != localSeq) {
                return;
            }
            requesting = false;
            if (success && response != null && response.isOk()) {
                this.openUrl = response.openUrl;
                this.buyInfo = response.buyerServiceInfo;
                // Only the first car model received is kept; later pages do not replace it.
                if (carModel == null) {
                    carModel = response.carModel;
                }
                if (!CollectionUtils.isEmpty(response.ownerPrices)) {
                    priceModels.addAll(response.ownerPrices);
                }
                // The count on the location row is updated only when the queried city matches its
                // label.
                if (TextUtils.equals(location.currCityName, location.labelLocation)) {
                    location.ownerPriceCount = response.priceTotal;
                }
                // Finished once the held prices reach the server's total. Example: with a total of
                // 12 the first page gives 10, not finished; the second gives 12, finished. A total
                // of 0 finishes at once.
                finished = priceModels.size() >= response.priceTotal;
                // Reports this page's size, not the running total; tryLoadAllCityPage compares it
                // with 10.
                notifyOwner(reload, true, getSize(response.ownerPrices));
            } else {
                notifyOwner(reload, false, 0);
            }
        }

        private void onNearbyResult(boolean success, int localSeq, int loadCount, boolean reload,
                CityListResponse response) {
            if (requestSeq != localSeq) {
                return;
            }
            if (success && response != null && response.isOk()) {
                // The city lookup happens once per loader; later requests go straight to the price
                // list, using the first returned city, or the existing city name when the list is
                // empty.
                nearbyMode = false;
                location.cityList = response.cities;
                int size = getSize(location.cityList);
                if (size > 0) {
                    LocationModel.CityModel model = location.cityList.get(0);
                    location.currCityName = model.cityName;
                }
                // With a load count of 0 only the city list is stored, and no price request
                // follows.
                if (loadCount > 0) {
                    requestData(loadCount, reload);
                }
            } else {
                // A failed lookup is reported as a failed price list; the sequence number is
                // unchanged, so the check there still passes and requesting is cleared.
                onPriceListResult(false, localSeq, reload, null);
            }
        }

        private void notifyOwner(boolean reload, boolean success, int size) {
            if (owner != null) {
                // The owner's open URL is overwritten by whichever loader reports last.
                owner.mOpenUrl = openUrl;
                if (reload) {
                    owner.onDataReload(this, success, size);
                } else {
                    owner.onDataLoad(this, success, size);
                }
            }
        }

        /**
         * Bypasses requestPage's busy check: reset clears the flag, then it is set directly and a
         * full page is requested from offset 0.
         */
        void reload() {
            reset();
            requesting = true;
            requestData(pageSize, true);
        }

        String getPurchaseSortType() {
            // Uses the same sort index as sortType, mapped to purchase names; unknown values fall
            // back to the 0 case.
            switch (location.sortType) {
                case 0:
                    return "purchase_time_desc";
                case 1:
                    return "purchase_time_asc";
                case 2:
                    return "purchase_price_asc";
                case 3:
                    return "purchase_price_desc";
                default:
                    return "purchase_time_desc";
            }
        }
    }

    private static int getSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

}
