/*
 * Turns car-series JSON from the fragment arguments into item models, shows them in a recycler
 * view, and acts on taps by reporting events and opening detail screens, inquiry dialogs, a follow
 * request or an activity result. onInitView calls parseModels either once per tab of a tabbed
 * array, tagging car and title items with their CarSeriesTab, or once for a flat list.
 * trimLeadingModels may then drop the leading title and history items. The same models list goes
 * to the layout manager and the adapter, and every tab lookup matches items through those tab
 * tags.
 */
package com.ss.android.garage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.common.cache.ImagePreloader;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.activity.SugDealerPriceActivity;
import com.ss.android.auto.monitor.ExceptionMonitor;
import com.ss.android.auto.view.InquiryPriceDialog;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.framework.BaseRecyclerFragment;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.datarefresh.api.Serializer;
import com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.garage.activity.CarModelActivity;
import com.ss.android.garage.activity.GarageActivity;
import com.ss.android.garage.bean.CarSeriesTab;
import com.ss.android.garage.item_model.CarModel;
import com.ss.android.garage.item_model.CarSeriesListHistoryModel;
import com.ss.android.garage.item_model.CarSeriesListTitleModel;
import com.ss.android.garage.item_model.CarTitleModel;
import com.ss.android.garage.item_model.FullScreenEmptyModel;
import com.ss.android.garage.item_model.NewEnergyCarModel;
import com.ss.android.garage.retrofit.IGarageSeriesListServices;
import com.ss.android.garage.view.ScrollControlLinearLayoutManager;
import com.ss.android.gson.GsonProvider;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarSeriesListFragment extends BaseRecyclerFragment implements ScrollableContainer.ScrollableChild {
    private String brandId;
    private String brandName;
    private String callbackId;
    /**
     * Selects what a series-cell tap does in onBindItem: 0 opens the concern detail, 1 follows the
     * series or opens CarModelActivity, 2 returns the series to the calling activity; any other
     * value only reports the click event.
     */
    private int extraJumpTo;
    private int noSales;
    /**
     * When equal to from_select_garage, mode 1 sends a follow request instead of opening
     * CarModelActivity; otherwise it is forwarded to CarModelActivity.
     */
    private String addCarFrom;
    /**
     * Items in display order; parseModels appends to it, trimLeadingModels may remove its first
     * two entries, and createLayoutManager and createAdapter both receive it.
     */
    ArrayList<SimpleModel> models = new ArrayList<>();
    /**
     * Series ids from type 1002 and 1046 entries with a non-empty series_id, passed to
     * ImagePreloader after parsing.
     */
    List<String> seriesIds = new ArrayList<>();
    /**
     * Tabs in the order they appear in the JSON array; the last entry is what getCurrentTabName
     * returns, and more than one entry adds a trailing FullScreenEmptyModel and a scroll listener.
     * The flat-list path does not clear it.
     */
    List<CarSeriesTab> seriesTabs = new ArrayList<>();
    RecyclerItemStore adapter;
    /**
     * Passed unchanged to CarModelActivity.start along with noSales and callbackId.
     */
    private ArrayList<String> carIdList;
    private String titleName;
    private String categoryName;
    CarSeriesListFragment.OnSeriesTabSelectedListener listener;

    /**
     * Preferred over categoryName by getSubTab when non-empty.
     */
    private String seriesCategory;
    /**
     * Created in createLayoutManager over the same models list that createAdapter uses.
     */
    ScrollControlLinearLayoutManager layoutManager;

    /**
     * Exposes the recycler view as the scrollable child for ScrollableContainer.
     */
    @Override
    public final View getScrollableView() {
        return this.binding.recyclerView;
    }

    public final void setListener(CarSeriesListFragment.OnSeriesTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Without a Bundle nothing is parsed and models keeps its contents. A non-empty
     * car_list_json_array is read as an array of tab objects, each with tab_name, inner_text and a
     * list of items; otherwise car_list_json is read as one flat item array with no tabs.
     */
    @Override
    protected final void onInitView() {
        super.onInitView();
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            return;
        } else {
            this.brandId = bundle.getString("brand_id");
            this.brandName = bundle.getString("brand_name");
            this.callbackId = bundle.getString("callback_id");
            this.extraJumpTo = bundle.getInt("extra_jump_to");
            this.noSales = bundle.getInt("no_sales");
            this.addCarFrom = bundle.getString("key_add_car_from");
            this.carIdList = bundle.getStringArrayList("car_id_list");
            this.titleName = bundle.getString("title_name");
            this.categoryName = bundle.getString("category_name");
            this.seriesCategory = bundle.getString("series_category");
            String jsonArrayData = bundle.getString("car_list_json_array");
            String jsonData;
            // Clearing first keeps a repeated call from appending a second copy of every item.
            if (!TextUtils.isEmpty(jsonArrayData)) {
                this.models.clear();
                this.seriesTabs.clear();
                this.seriesIds.clear();
                if (jsonArrayData == null) {
                    return;
                }

                // One try covers the whole loop, so a failure stops at that tab: earlier tabs and
                // their items are kept, later ones are skipped, and the error is printed and
                // reported to ExceptionMonitor.
                try {
                    JSONArray tabList = new JSONArray(jsonArrayData);

                    for(int i = 0; i < tabList.length(); ++i) {
                        JSONObject tab = tabList.optJSONObject(i);
                        if (tab != null) {
                            String tabName = tab.optString("tab_name");
                            String text = tab.optString("inner_text");
                            CarSeriesTab carSeriesTab = new CarSeriesTab();
                            carSeriesTab.tabName = tabName;
                            carSeriesTab.text = text;
                            this.seriesTabs.add(carSeriesTab);
                            JSONArray carJsonArray = tab.optJSONArray("list");
                            // The tab object is passed along so every car and title item parsed
                            // from this list points back to it.
                            this.parseModels(carSeriesTab, carJsonArray.toString());
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    ExceptionMonitor.onException();
                }

                // With two or more tabs a FullScreenEmptyModel is appended after the last tab's
                // items; a single tab gets none.
                if (this.seriesTabs.size() > 1) {
                    this.models.add(new FullScreenEmptyModel());
                }

                // Trimming runs after all tabs are parsed, so the history and car counts cover
                // every tab.
                trimLeadingModels(this.models);
                ImagePreloader.getInstance().preloadSeriesImages(this.seriesIds);
            } else {
                // Flat list: items get no tab, seriesTabs is left as it was, and a parse error is
                // only printed, not sent to ExceptionMonitor.
                jsonData = bundle.getString("car_list_json");
                this.models.clear();
                this.seriesIds.clear();
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        this.parseModels(null, jsonData);
                        trimLeadingModels(this.models);
                        ImagePreloader.getInstance().preloadSeriesImages(this.seriesIds);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

            }
        }
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        this.layoutManager = new ScrollControlLinearLayoutManager(this.getContext(), this.models);
        return this.layoutManager;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only multi-tab lists get the SeriesScrollListener; a single-tab or flat list has none.
        if (this.seriesTabs.size() > 1) {
            this.binding.recyclerView.addOnScrollListener(new SeriesScrollListener(this));
        }

    }

    /**
     * Returns the name of the last tab in seriesTabs; null when there are no tabs or the last
     * entry is null. Example: tabs A then B give B.
     */
    final String getCurrentTabName() {
        if (this.seriesTabs == null) {
            return null;
        } else if (this.seriesTabs.isEmpty()) {
            return null;
        } else {
            CarSeriesTab seriesTab = this.seriesTabs.get(this.seriesTabs.size() - 1);
            return seriesTab == null ? null : seriesTab.tabName;
        }
    }

    /**
     * True only if the item at position is a CarModel or CarTitleModel whose tab has the same
     * non-empty name as the last tab; other item types, untagged items and an empty tab list give
     * false. position must be a valid index into models. Example: with tabs A and B, a title
     * tagged B gives true and a car tagged A gives false.
     */
    private boolean isModelInLastTab(int position) {
        if (this.seriesTabs != null && !this.seriesTabs.isEmpty()) {
            CarSeriesTab seriesTab = this.seriesTabs.get(this.seriesTabs.size() - 1);
            if (seriesTab == null) {
                return false;
            } else {
                String seriesTabName = seriesTab.tabName;
                if (TextUtils.isEmpty(seriesTabName)) {
                    return false;
                } else {
                    SimpleModel model = this.models.get(position);
                    if (model instanceof CarModel) {
                        CarSeriesTab tab = ((CarModel)model).tab;
                        if (tab != null) {
                            return seriesTabName.equals(tab.tabName);
                        }
                    }

                    if (model instanceof CarTitleModel) {
                        CarSeriesTab tab = ((CarTitleModel)model).tab;
                        if (tab != null) {
                            return seriesTabName.equals(tab.tabName);
                        }
                    }

                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Jumps so the first item tagged with tab sits at the top of the list. Does nothing unless the
     * fragment is resumed and the binding and recycler view exist, or when no item matches.
     */
    public final void scrollToTab(CarSeriesTab tab) {
        if (!this.isResumed()) {
            return;
        } else if (this.binding == null) {
            return;
        } else {
            PinnedRecyclerView recyclerView = this.binding.recyclerView;
            if (recyclerView == null) {
                return;
            } else {
                // -1 marks no match; the loop stops at the first match, which is the tab's title
                // when the tab's list starts with one.
                int position = -1;
                if (this.models != null && tab != null) {
                    for(int i = 0; i < this.models.size(); ++i) {
                        SimpleModel model = this.models.get(i);
                        CarSeriesTab seriesTab = null;
                        if (model instanceof CarTitleModel) {
                            seriesTab = ((CarTitleModel)model).tab;
                        }

                        if (model instanceof CarModel) {
                            seriesTab = ((CarModel)model).tab;
                        }

                        // Matching uses CarSeriesTab.equals, not the tab name as isModelInLastTab
                        // does.
                        if (seriesTab != null && seriesTab.equals(tab)) {
                            position = i;
                            break;
                        }
                    }
                }

                if (position == -1) {
                    return;
                } else {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // scrollToPositionWithOffset with offset 0 aligns the item's top with the
                    // list's top; other layout managers are left alone.
                    if (layoutManager instanceof LinearLayoutManager) {
                        // A down/cancel pair stops any ongoing scroll before jumping to the tab
                        try {
                            // Action codes 0 and 3 are MotionEvent.ACTION_DOWN and ACTION_CANCEL;
                            // any exception from feeding them is ignored so the jump still runs.
                            MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0.0F, 0.0F, 0);
                            MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0F, 0.0F, 0);
                            recyclerView.onTouchEvent(downEvent);
                            recyclerView.onTouchEvent(cancelEvent);
                        } catch (Exception ignored) {
                        }

                        ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(position, 0);
                    }

                }
            }
        }
    }

    /**
     * Appends, in array order, one model per element whose type maps to a class and that has an
     * info object; with a tab, CarModel and CarTitleModel items are tagged with it. Throws
     * JSONException when jsonData is not a JSON array.
     */
    private void parseModels(CarSeriesTab tab, String jsonData) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonData);

        for(int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            String modelType = jsonObject.optString("type");
            JSONObject modelInfo = jsonObject.optJSONObject("info");
            // The serializer maps the server type string to a model class; a null class means no
            // model is built for that type here.
            Serializer serializer = RefreshManager.proxyFactory.createFooterProxy();
            Class clazz = serializer.findClass(modelType);
            // Elements without info or without a known class are skipped by this branch but still
            // go through the 1075 and series-id checks below.
            if (modelInfo != null && clazz != null) {
                SimpleModel model = (SimpleModel) serializer.fromJson(modelInfo.toString(), clazz);
                model.setServerType(modelType);
                this.models.add(model);
                if (tab != null) {
                    if (model instanceof CarModel) {
                        ((CarModel)model).tab = tab;
                    } else if (model instanceof CarTitleModel) {
                        ((CarTitleModel)model).tab = tab;
                        // Each title item resets the tab's isShow: false for a tab named on_sale,
                        // true for any other name.
                        tab.isShow = !"on_sale".equals(tab.tabName);
                    }
                }

                try {
                    // Entries of type 1069 that deserialize to CarSeriesListHistoryModel get the
                    // brand id and name and a zero-based rank per car; cars with raw_spread_data
                    // report an ad send. Errors here are printed and parsing continues.
                    if ("1069".equals(modelType) && model instanceof CarSeriesListHistoryModel) {
                        CarSeriesListHistoryModel historyModel = (CarSeriesListHistoryModel)model;
                        historyModel.brandId = this.brandId;
                        historyModel.brandName = this.brandName;
                        if (historyModel.list != null) {
                            for(int k = 0; k < historyModel.list.size(); ++k) {
                                CarSeriesListHistoryModel.HistoryCar car = historyModel.list.get(k);
                                // rank is the list index, so the third car gets 2, the same index
                                // onBindItem reports for R.id.uq.
                                car.rank = k;
                                if (car.raw_spread_data != null) {
                                    car.reportAdSend(this.brandId, this.brandName);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            // Type 1075 is decoded with Gson into CarSeriesListTitleModel and appended
            // independently of the serializer branch above.
            if ("1075".equals(modelType) && modelInfo != null) {
                Gson gson = GsonProvider.getGson();
                CarSeriesListTitleModel carSeriesListTitleModel = gson.fromJson(modelInfo.toString(), CarSeriesListTitleModel.class);
                this.models.add(carSeriesListTitleModel);
            }

            // Series ids are collected from the raw info whether or not a model was built for the
            // element.
            if (("1002".equals(modelType) || "1046".equals(modelType)) && modelInfo != null) {
                String seriesId = modelInfo.optString("series_id");
                if (!TextUtils.isEmpty(seriesId)) {
                    this.seriesIds.add(seriesId);
                }
            }
        }

    }

    @Override
    protected final RecyclerItemStore createAdapter() {
        // The adapter starts with the items models holds at this point.
        this.adapter = new RecyclerItemStore();
        this.adapter.addItems(this.models);
        return this.adapter;
    }

    @Override
    protected final void onBindItem(RecyclerView.ViewHolder holder, final int position) {
        // The item model comes from the view's tag, and a null tag leads to no action. The
        // position argument is compared with the ids R.id.rv, R.id.uh, R.id.ul and R.id.uq to pick
        // an action.
        if (holder.getItemViewType() == AppConstants.VIEW_TYPE_CAR_SERIES) {
            CarModel carModel = (CarModel)holder.itemView.getTag();
            if (carModel == null) {
                return;
            }

            // R.id.rv: report the inquiry click, then, if the activity exists and is not
            // finishing, store the query-price tracker and open SugDealerPriceActivity when
            // CityManager has no city, or the full inquiry dialog otherwise.
            if (position == R.id.rv) {
                String carSeriesName = carModel.series_name;
                String carSeriesId = carModel.series_id;
                String carBrandName = CarSeriesListFragment.this.brandName;
                String carBrandId = CarSeriesListFragment.this.brandId;
                // obj_text is colored only when dealer_inquiry_ab_v1 equals 2.
                String isInquiryColored = carModel.dealer_inquiry_ab_v1 == 2 ? "colored" : ":colorless";

                new EventClick()
                        .obj_id("list_series_inquire")
                        .car_series_name(carSeriesName)
                        .car_series_id(carSeriesId)
                        .brand_name(carBrandName)
                        .addSingleParam("brand_id", carBrandId)
                        .obj_text(isInquiryColored)
                        .demand_id("101610").report();


                final String series_id = carModel.series_id;
                final String series_name = carModel.series_name;
                String imageUrl = carModel.image_url;
                // The dialog gets an empty price range.
                String priceRange = "";
                if (getActivity() != null && !getActivity().isFinishing()) {
                    QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_series_list_right");
                    if (CityManager.getInstance(MainProcessApp.getAppContext()).hasNoCity()) {
                        SugDealerPriceActivity.startActivity(getActivity(), brandName, series_id, series_name, GlobalStatManager.getCurPageId());
                    } else {
                        InquiryPriceDialog.openDialogFull(getActivity(), brandName, series_id, series_name, 1, imageUrl, priceRange, GlobalStatManager.getCurPageId());
                    }
                }
            } else {
                // Any other id: report the cell click, with additional_tags empty when there is no
                // discount_tag, then act according to extraJumpTo.
                new EventClick()
                        .obj_id("car_series_cell").car_series_name(carModel.series_name)
                        .obj_text(carModel.pre_sale_date).car_series_id(carModel.series_id)
                        .brand_name(CarSeriesListFragment.this.brandName).addSingleParam("brand_id", CarSeriesListFragment.this.brandId)
                        .addSingleParam("additional_tags", carModel.discount_tag != null ? carModel.discount_tag.text : "").demand_id("104086").report();

                if (this.extraJumpTo == 0) {
                    if (carModel != null && !TextUtils.isEmpty(carModel.concern_id)) {
                        try {
                            // A concern id of zero or less shows the R.string.ga toast and stops;
                            // a non-numeric id throws NumberFormatException, which is printed and
                            // ignored.
                            long concernId = Long.parseLong(carModel.concern_id);
                            if (concernId <= 0L) {
                                ToastUtils.showToastRes(MainProcessApp.getAppContext(), R.string.ga);
                                return;
                            }

                            ConcernDetailActivity.startActivity(this.getActivity(), concernId, null, null);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                } else if (this.extraJumpTo == 1) {
                    if (carModel != null && !TextUtils.isEmpty(carModel.series_id)) {
                        if ("from_select_garage".equals(this.addCarFrom)) {
                            String carId = carModel.series_id;

                            // Sends the follow request and returns to GarageActivity right after
                            // subscribing, not inside the callback; the result toasts come later
                            // from the app context.
                            RetrofitFactory.createService(IGarageSeriesListServices.class).doFollowCar("5", carId)
                                    .compose(RxSchedulers.applySchedulers()).subscribe(response -> {
                                        Context context = MainProcessApp.getAppContext();
                                        if (context == null) {
                                            return;
                                        }

                                        // Toasts R.string.m6 only when the JSON message is exactly
                                        // success; an empty body, unparsable JSON or any other
                                        // message toasts R.string.m4.
                                        if (TextUtils.isEmpty(response)) {
                                            ToastUtils.showToastText(context, context.getResources().getString(R.string.m4));
                                            return;
                                        }

                                        JSONObject jsonObj = null;
                                        try {
                                            jsonObj = new JSONObject(response);
                                        } catch (JSONException e) {
                                            ToastUtils.showToastText(context, context.getResources().getString(R.string.m4));
                                        }

                                        if (jsonObj == null) {
                                            ToastUtils.showToastText(context, context.getResources().getString(R.string.m4));
                                            return;
                                        }

                                        if (Boolean.valueOf(jsonObj.optString("message").equals("success"))) {
                                            ToastUtils.showToastText(context, context.getResources().getString(R.string.m6));
                                            return;
                                        }

                                        ToastUtils.showToastText(context, context.getResources().getString(R.string.m4));
                                    }
                                    , CarSeriesListRetryConsumer.INSTANCE);

                            ActivityNavigator.getInstance();
                            ActivityNavigator.backTo(GarageActivity.class, true);
                        } else {
                            // Outside the garage-selection flow, opens CarModelActivity with the
                            // series and the arguments this fragment received.
                            CarModelActivity.start(CarSeriesListFragment.this.getActivity(), carModel.series_id, carModel.series_name, CarSeriesListFragment.this.noSales, CarSeriesListFragment.this.addCarFrom, CarSeriesListFragment.this.callbackId, CarSeriesListFragment.this.carIdList);
                        }
                    }
                } else if (this.extraJumpTo == 2 && carModel != null && !TextUtils.isEmpty(carModel.series_name) && !TextUtils.isEmpty(carModel.series_id)) {
                    Intent resultData = new Intent();
                    resultData.putExtra("series_name", carModel.series_name);
                    resultData.putExtra("series_id", carModel.series_id);
                    if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                        this.getActivity().setResult(Activity.RESULT_OK, resultData);
                        this.getActivity().finish();
                    }
                }
            }
        } else if (holder.getItemViewType() == AppConstants.VIEW_TYPE_NEW_ENERGY_CAR) {
            NewEnergyCarModel newEnergyCarModel = (NewEnergyCarModel)holder.itemView.getTag();
            if (newEnergyCarModel != null) {
                // seriesId is parsed with Long.parseLong and no catch, so it must be numeric.
                if (!StringUtils2.isEmpty(newEnergyCarModel.seriesId)) {
                    ConcernDetailActivity.startActivity(this.getActivity(), Long.parseLong(newEnergyCarModel.seriesId), null, null);
                }
            }
        } else if (holder.getItemViewType() == AppConstants.VIEW_TYPE_SERIES_HISTORY) {
            CarSeriesListHistoryModel historyModel = (CarSeriesListHistoryModel)holder.itemView.getTag();
            if (historyModel == null) {
                return;
            }

            if (historyModel.list == null || historyModel.list.size() <= 0) {
                return;
            }

            // Maps the tapped view to a history index: R.id.ul gives 1, R.id.uq gives 2, R.id.uh
            // and any other id give 0. list.get needs more entries than that index, for example at
            // least three for R.id.uq.
            int rankPosition = 0;
            if (position != R.id.uh) {
                if (position == R.id.ul) {
                    rankPosition = 1;
                } else if (position == R.id.uq) {
                    rankPosition = 2;
                }
            }

            CarSeriesListHistoryModel.HistoryCar history = historyModel.list.get(rankPosition);
            if (history != null) {
                // Ad fields come from raw_spread_data; is_ad is 1 when it is present and 0
                // otherwise, and rank repeats the index chosen above.
                new EventClick()
                        .obj_id("recommend_on_sale_series")
                        .demand_id("103480")
                        .page_id(getPageId())
                        .car_series_name(history.series_name)
                        .car_series_id(history.series_id)
                        .addSingleParam("brand_name", brandName)
                        .addSingleParam("brand_id", brandId)
                        .addSingleParam("log_extra", AdStats.getLogExtra(history.raw_spread_data))
                        .addSingleParam("req_id", AdStats.getReqId(history.raw_spread_data))
                        .addSingleParam("ad_id", AdStats.getAdId(history.raw_spread_data))
                        .addSingleParam("is_ad", history.raw_spread_data != null ? "1" : "0")
                        .addSingleParam("rank", String.valueOf(rankPosition)).report();

            }

            // The detail screen opens only for a non-empty series_id, parsed as a long.
            if (history != null && !TextUtils.isEmpty(history.series_id)) {
                ConcernDetailActivity.startActivity(CarSeriesListFragment.this.getActivity(), Long.parseLong(history.series_id), null, null);
            }
        }
    }

    // Drops the leading title and history items when the history row has few cars or the list has few series
    private static void trimLeadingModels(ArrayList<SimpleModel> models) {
        // historySize is the size of the last history item with a non-empty list, and carCount
        // counts every CarModel. Trimming happens when a history item exists and either it has
        // fewer than three cars or there are at most eight cars. Example: 2 history cars with 20
        // series trims; 3 history cars with 9 series keeps everything. Only a title at index 0,
        // then a history item that is then at index 0, are removed; a history item further down
        // stays.
        if (models != null && !models.isEmpty()) {
            boolean hasHistory = false;
            int historySize = 0;
            int carCount = 0;

            for(int i = 0; i < models.size(); ++i) {
                SimpleModel model = models.get(i);
                if (model instanceof CarSeriesListHistoryModel) {
                    CarSeriesListHistoryModel historyModel = (CarSeriesListHistoryModel)model;
                    if (historyModel.list != null && !historyModel.list.isEmpty()) {
                        historySize = historyModel.list.size();
                    }

                    hasHistory = true;
                } else if (model instanceof CarModel) {
                    ++carCount;
                }
            }

            if (hasHistory && (historySize < 3 || carCount <= 8)) {
                if (models.get(0) instanceof CarTitleModel) {
                    models.remove(0);
                }

                if (models.get(0) instanceof CarSeriesListHistoryModel) {
                    models.remove(0);
                }
            }

        }
    }

    static final void showErrorToast() throws Exception {
        // Shows R.string.m4 through the application context and does nothing when that context is
        // null.
        Context context = MainProcessApp.getAppContext();
        if (context == null) {
            return;
        }

        ToastUtils.showToastText(context, context.getResources().getString(R.string.m4));
    }

    @Override
    public final String getSubTab() {
        // A non-empty seriesCategory wins over categoryName.
        return !TextUtils.isEmpty(this.seriesCategory) ? this.seriesCategory : this.categoryName;
    }

    @Override
    public final HashMap<String, String> generateCommonParams() {
        // Brand name and id are added as read from the arguments and may be null.
        HashMap<String, String> commonParamsMap = new HashMap<>();
        commonParamsMap.put("brand_name", this.brandName);
        commonParamsMap.put("brand_id", this.brandId);
        return commonParamsMap;
    }

    // Whether both positions belong to the last tab
    static boolean areInLastTab(CarSeriesListFragment fragment, int first, int second) {
        // Short-circuits, so second is not checked when first is outside the last tab.
        return fragment.isModelInLastTab(first) && fragment.isModelInLastTab(second);
    }

    // Position of the title item of the last tab, or -1
    static int findLastTabTitlePosition(CarSeriesListFragment fragment) {
        // Only CarTitleModel items are matched, by tab name against getCurrentTabName; the first
        // match is returned.
        if (fragment.seriesTabs != null && !fragment.seriesTabs.isEmpty()) {
            for (int i = 0; i < fragment.models.size(); i++) {
                SimpleModel model = fragment.models.get(i);
                CarSeriesTab tab = null;
                if (model instanceof CarTitleModel) {
                    tab = ((CarTitleModel) model).tab;
                }
                if (tab != null && tab.tabName.equals(fragment.getCurrentTabName())) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final String getPageId() {
        // Also sent as page_id in the history click event.
        return "page_car_series_list";
    }

    /**
     * Callback type stored by setListener.
     */
    public interface OnSeriesTabSelectedListener {
        void onSeriesTabSelected(CarSeriesTab tab);
    }
}
