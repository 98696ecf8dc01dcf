/*
 * Pages the category video feed. loadMore builds a request from the category, an optional series
 * sub-category, the paging time and the device location, then fetches it on a lifecycle-bound
 * stream. On success it moves maxBehotTime to the last item's time, caches the list under groupId
 * and posts EventDetailNotify. The loading flag blocks overlapping calls; the success callback or
 * CategoryFeedErrorHandler clears it.
 */
package com.ss.android.auto.ugc.video.feed;

import android.arch.lifecycle.LifecycleOwner;
import android.location.Address;
import android.text.TextUtils;

import com.bytedance.common.param.ClientParams;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.event.EventDetailNotify;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryThread;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.UgcVideoInfiniteSlideBean;
import com.ss.android.globalcard.bean.UgcVideoInfiniteSlideWrapperBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.retrofit.IMotorUgcServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.uber.autodispose.MaybeSubscribeProxy;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class CategoryFeedLoader implements FeedLoader {
    /**
     * True while a request is in flight. loadMore sets it, and only the response or error callback
     * clears it.
     */
    private boolean loading;
    private long groupId;
    private String category;
    private LifecycleOwner lifecycle;
    private String subCategory;
    /**
     * Paging cursor: empty means a first load; otherwise it holds the behot time of the last item
     * received.
     */
    private String maxBehotTime;

    public CategoryFeedLoader(long groupId, String category, String seriesId, String maxBehotTime, LifecycleOwner lifecycle) {
        this.groupId = groupId;
        // An empty category falls back to motor_car_ugc.
        this.category = TextUtils.isEmpty(category) ? "motor_car_ugc" : category;
        this.lifecycle = lifecycle;
        // The literal string "null" is treated like a missing id. For example, seriesId "123"
        // gives sub_category ugc_series_123.
        if (!TextUtils.isEmpty(seriesId) && !"null".equals(seriesId)) {
            this.subCategory = "ugc_series_" + seriesId;
        }

        this.maxBehotTime = maxBehotTime;
    }

    @Override
    public final void loadMore() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        HashMap params;
        (params = new HashMap()).put("category", this.category);
        params.put("refer", 1);
        params.put("count", 20);
        // With a cursor the page is requested from that time as pre_load_more; without one,
        // tt_from is auto.
        if (!TextUtils.isEmpty(this.maxBehotTime)) {
            params.put("max_behot_time", this.maxBehotTime);
            params.put("tt_from", "pre_load_more");
        } else {
            params.put("tt_from", "auto");
        }

        if (!TextUtils.isEmpty(this.subCategory)) {
            params.put("sub_category", this.subCategory);
        }

        String subTab = this.category;
        JSONObject requestJson;
        try {
            // Any exception while adding client or location params is only logged, and the request
            // still goes out with the params added so far.
            params.put("cp", ClientParams.getCp());
            (requestJson = new JSONObject()).put("new_feed", true);
            requestJson.put("feed_type", 0);
            params.put("motor_feed_extra_params", requestJson.toString());
            (requestJson = new JSONObject()).put("page_id", GlobalStatManager.getCurPageId());
            requestJson.put("sub_tab", subTab);
            params.put("impression_info", requestJson.toString());
            LocationHelper helper = LocationHelper.getInstance(BaseApplication.getApplication());
            int[] cellInfo;
            // A negative first cell-info value leaves loc_mode out.
            if ((cellInfo = ArticleQueryThread.getCellInfo(MainProcessApp.getAppContext()))[0] >= 0) {
                params.put("loc_mode", cellInfo[0]);
            }

            Address address = helper.getAddress();
            long locTime = helper.getLocationTime();
            // Time, coordinates and city are sent only when the cached address has both latitude
            // and longitude.
            if (address != null && address.hasLatitude() && address.hasLongitude()) {
                // The location time is sent in seconds
                if (locTime > 0L) {
                    // For example, 5500 ms becomes 5 s, while 999 ms becomes 0 and is skipped by
                    // the next check.
                    locTime /= 1000L;
                }

                if (locTime > 0L) {
                    params.put("loc_time", locTime);
                }

                params.put("latitude", address.getLatitude());
                params.put("longitude", address.getLongitude());
                String locality;
                if (!TextUtils.isEmpty(locality = address.getLocality())) {
                    params.put("city", locality);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        ((MaybeSubscribeProxy) RetrofitFactory.createService(IMotorUgcServices.class)
                .ugcVideoActivityGetCategoryFeed(params)
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle(this.lifecycle)))
                .subscribe((Consumer<List<UgcVideoInfiniteSlideWrapperBean>>) list -> {
                    // The flag is cleared before any checks, so even an empty or ignored response
                    // allows the next request.
                    this.loading = false;
                    // With groupId -1, results are neither cached nor announced.
                    if (this.groupId != -1L) {
                        if (list != null && !list.isEmpty()) {
                            // Only the last item's bean is checked. If that bean is null, nothing
                            // is cached, even when earlier items exist.
                            UgcVideoInfiniteSlideBean lastBean = list.get(list.size() - 1).info;
                            if (lastBean != null) {
                                // A missing behot_time keeps the previous cursor, while the list
                                // is still cached.
                                if (lastBean.behot_time != null) {
                                    this.maxBehotTime = lastBean.behot_time;
                                }
                                FeedDataCache.getInstance().saveSlideVideos(list, this.groupId);
                                EventBus.post(new EventDetailNotify());
                            }
                        }
                    }

                }, new CategoryFeedErrorHandler(this));
    }

    final void resetLoading() throws Exception {
        this.loading = false;
    }
}
