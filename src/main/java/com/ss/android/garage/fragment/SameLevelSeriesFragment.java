/*
 * Lists car series at the same level as one given series and routes clicks on each card.
 * setupHttpProxy asks for the list by the series id from the arguments. doParseForNetwork turns
 * the "series_list" array into SameLevelCarModel items tagged with rank and the related series,
 * and sends an ad show event for promoted items. handleOnItemClick maps the clicked view id to a
 * compare, series detail or tab action, opens it, then reports either an ad click through the
 * model or a plain click event. Loading more is switched off after the first good response, so the
 * list holds one page.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.garage.api.ApiUrls;
import com.ss.android.garage.item_model.SameLevelCarModel;
import com.ss.android.gson.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SameLevelSeriesFragment extends GarageCommonListFragment implements ScrollableContainer.ScrollableChild {
    /**
     * Defaults to empty when the argument is absent, but stays null if the fragment has no
     * arguments bundle at all.
     */
    private String mSeriesId;
    private String mSeriesName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSeriesId = bundle.getString("series_id", "");
            mSeriesName = bundle.getString("series_name", "");
        }
    }

    @Override
    protected void handleOnItemClick(RecyclerView.ViewHolder rvh, int position, int id) {
        if (rvh == null || rvh.itemView == null) return;
        SimpleRecyclerAdapter simpleAdapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        if (simpleAdapter == null) return;
        simpleAdapter.getItem(position);
        // The model comes from the item view's tag, not from the adapter, so the tag must be set
        // when the item is bound.
        SameLevelCarModel model = (SameLevelCarModel) rvh.itemView.getTag();
        List<SameLevelCarModel.Tab> tabList = model.tab_list;
        String seriesName = model.series_name;
        int seriesId = model.series_id;
        String eventId = "";
        // The compare and icon ids have their own actions; every other id falls through to the tab
        // branch.
        if (id == R.id.akw) {
            eventId = "equative_series_compare";
            SchemaRouter.open(getActivity(), model.compare_schema, null, null);
        } else if (id == R.id.akv) {
            // A non-positive id cannot open a series page, so a toast is shown and no event is
            // reported.
            if (seriesId <= 0) {
                ToastUtils.showToastRes(getActivity(), R.string.ga);
                return;
            }
            eventId = "equative_series_icon";
            ConcernDetailActivity.startActivity(getActivity(), seriesId, null, null);
        } else {
            // The four tab view ids map to positions 0 to 3, and any other id keeps index 0 and
            // acts as the first tab. For example, clicking the third tab view on a card with two
            // tabs gives index 2, which is not below size 2, so the click is ignored.
            int index = 0;
            if (id == R.id.aky) {
                index = 0;
            } else if (id == R.id.akz) {
                index = 1;
            } else if (id == R.id.al0) {
                index = 2;
            } else if (id == R.id.al1) {
                index = 3;
            }
            if (index >= tabList.size()) return;
            SameLevelCarModel.Tab tab = tabList.get(index);
            if (tab == null || TextUtils.isEmpty(tab.schema)) return;
            // The tab type picks the event name; an unknown type leaves eventId empty, so the
            // schema still opens but nothing is reported.
            if (tab.type == 1) {
                eventId = "equative_series_configuration_list";
            } else if (tab.type == 2) {
                eventId = "equative_series_altas";
            } else if (tab.type == 3) {
                eventId = "equative_style_list";
            } else if (tab.type == 4) {
                eventId = "equative_series_inquiry";
                // Saved only for inquiry tabs, before the route is opened.
                QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_series_samecar");
            }
            SchemaRouter.open(getActivity(), tab.schema, null, null);
        }
        // Promoted items report through the model's own ad click; other items send a plain click
        // event carrying the clicked series id and name.
        if (model.raw_spread_data != null && !TextUtils.isEmpty(eventId)) {
            model.reportAdClick(eventId);
        } else if (!TextUtils.isEmpty(eventId)) {
            new EventClick()
                    .obj_id(eventId)
                    .demand_id("101556")
                    .car_series_id(String.valueOf(seriesId))
                    .car_series_name(seriesName)
                    .report();
        }
    }

    @Override
    protected void setupHttpProxy(RequestBuilder builder) {
        builder.setUrl(ApiUrls.sameLevelSeriesPath, "get")
                .putParam("series_id", mSeriesId);
    }

    @Override
    protected boolean doParseForNetwork(int statusCode, String content, ArrayList list, RefreshCallback.Options options, int removeCount) {
        // Non-200 responses return true without adding items or changing options.
        if (statusCode != 200) {
            return true;
        }
        try {
            JSONObject rawObj = new JSONObject(content);
            // A non-zero status disables options and adds nothing; a zero status with no "data"
            // object leaves options untouched.
            if (rawObj.optInt("status") == 0) {
                JSONObject jsonObj = rawObj.optJSONObject("data");
                if (jsonObj != null) {
                    // Turned off on the first good response, so no further pages are requested.
                    mRefreshManager.setLoadingEnabled(false);
                    JSONArray array = jsonObj.optJSONArray("series_list");
                    for (int i = 0; i < array.length(); i++) {
                        String item = array.optString(i);
                        if (item == null) {
                            continue;
                        }
                        SameLevelCarModel model = GsonProvider.getGson().fromJson(item,
                                SameLevelCarModel.class);
                        // Rank is the item's position in the server array, counted from 0, and is
                        // sent with the ad show event.
                        model.rank = i;
                        model.related_car_series_id = mSeriesId;
                        model.related_car_series_name = mSeriesName;
                        list.add(model);
                        if (model.raw_spread_data != null) {
                            reportAdSend(model);
                        }
                    }
                    options.enabled = true;
                }
            } else {
                options.enabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            options.enabled = false;
        }
        return true;
    }

    /**
     * Sends one show event per promoted item at parse time, carrying the ad request id, ad id and
     * log extra from raw_spread_data. is_ad is always "1" here because only items with
     * raw_spread_data reach this method.
     */
    private void reportAdSend(SameLevelCarModel data) {
        try {
            new EventShow()
                    .obj_id("ad_equative_car_send")
                    .page_id(getPageId())
                    .demand_id("103484")
                    .addSingleParam("ad_req_id", AdStats.getReqId(data.raw_spread_data))
                    .addSingleParam("ad_id", AdStats.getAdId(data.raw_spread_data))
                    .addSingleParam("is_ad", data.raw_spread_data != null ? "1" : "0")
                    .addSingleParam("log_extra", AdStats.getLogExtra(data.raw_spread_data))
                    .addSingleParam("rank", String.valueOf(data.rank))
                    .addSingleParam("car_series_id", String.valueOf(data.series_id))
                    .addSingleParam("car_series_name", data.series_name)
                    .addSingleParam("related_car_series_id", mSeriesId)
                    .addSingleParam("related_car_series_name", mSeriesName)
                    .report();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Exposes the recycler so an outer ScrollableContainer can coordinate its scrolling with this
     * list.
     */
    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    protected SimpleModel getFootViewModel() {
        return null;
    }

    @Override
    public String getPageId() {
        return "page_car_series";
    }

    @Override
    public String getSubTab() {
        return "equative_car";
    }
}
