/*
 * Fetches one text advertisement for a car series' picture gallery, binds it into a banner view
 * and reports send, show and click events for it. loadCarImageAd only runs after enableLoading; it
 * hides the container, requests JSON from the ad endpoint, and for a usable ad sets title, label,
 * click handler and container tag before making the container visible. The tag is the state that
 * reportShown reads: VisibilityListener calls it on every visibility change, so show events can
 * only fire once an ad has been bound. picIndex and requestGap are exposed so callers can count
 * gallery pictures against the ad's request gap.
 */
package com.ss.android.garage.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.JsonUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.gson.GsonProvider;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.view.VisibilityDetectableView;

import org.json.JSONObject;

public final class AtlasAdManager {
    /**
     * Used only to decide whether the request is also composed with a lifecycle-aware transformer;
     * set through setContext before loading.
     */
    private Context context;
    /**
     * Series id and name are sent as the series_id query and added to every reported event; a null
     * id is sent as an empty string.
     */
    private String carSeriesId;
    private String carSeriesName;
    private TextView titleView;
    private TextView labelView;
    private View adView;
    private VisibilityDetectableView adContainer;
    /**
     * Count of gallery pictures kept by callers through advancePicIndex and resetPicIndex; it
     * feeds the current_pic_rank value of the send event.
     */
    private int picIndex = 0;
    /**
     * Defaults to 3 and is replaced by the ad's request_gap when that is positive.
     */
    private int requestGap = 3;

    /**
     * Gate for loadCarImageAd; it starts false and enableLoading sets it, with no way shown to
     * clear it again.
     */
    private boolean loadEnabled;

    /**
     * Looks up the banner, title and label views inside the container and registers a listener so
     * that visibility changes reach reportShown.
     */
    public AtlasAdManager(VisibilityDetectableView vdv) {
        adContainer = vdv;
        adView = vdv.findViewById(R.id.j1);
        titleView = (TextView) vdv.findViewById(R.id.j2);
        labelView = (TextView) vdv.findViewById(R.id.j3);
        adContainer.setOnVisibilityChangedListener(new VisibilityListener(this));
    }

    /**
     * Time in milliseconds of the last show event, used for the 500 ms throttle.
     */
    private long lastReportTime;

    /**
     * Reports a show event only when the container is reported visible, is actually shown on
     * screen and carries a bound ad in its tag, so calls made before a successful load do nothing.
     */
    final void reportShown(boolean visible) {
        if (visible && adContainer.isShown() && adContainer.getTag() instanceof CarImageAd) {
            CarImageAd ad = (CarImageAd) adContainer.getTag();
            // Throttle show events to at most one per 500 ms
            if (System.currentTimeMillis() - lastReportTime >= 500) {
                lastReportTime = System.currentTimeMillis();
                new EventShow().demand_id("102666").obj_id("ad_series_pic_detail").page_id("page_series_pic_detail")
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .addSingleParam("ad_id", AdStats.getAdId(ad))
                        .addSingleParam("ad_req_id", AdStats.getReqId(ad))
                        .addSingleParam("log_extra", AdStats.getLogExtra(ad))
                        .addSingleParam("ad_target_url", AdStats.getTargetUrl(ad))
                        .addSingleParam("is_ad", AdStats.isAd(ad))
                        .addSingleParam("ad_material_id", AdStats.getMaterialId(ad))
                        .addSingleParam("car_series_id", carSeriesId)
                        .addSingleParam("car_series_name", carSeriesName)
                        .report();
                // Each reported show also stores the ad through AdStats.saveSpread; a click later
                // removes it through removeSpread.
                AdStats.saveSpread(ad);
            }
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setCarSeries(String seriesId, String seriesName) {
        this.carSeriesId = seriesId;
        this.carSeriesName = seriesName;
    }

    public final void enableLoading() {
        loadEnabled = true;
    }

    /**
     * Does nothing until enableLoading has been called; each call issues a new request and rebinds
     * the views from its result.
     */
    public final void loadCarImageAd() {
        if (loadEnabled) {
            // The container stays hidden while the request is in flight and remains hidden if no
            // usable ad arrives.
            ViewUtils.setVisibility(adContainer, View.GONE);
            io.reactivex.Maybe<String> request = RetrofitFactory.createService(ICarImageAd.class).getCarImageAd(carSeriesId == null ? "" : carSeriesId)
                    .compose(RxSchedulers.mainThread());
            // A lifecycle-owning context also gets the lifecycle-aware variant of the main-thread
            // transformer composed onto the request.
            if (context instanceof android.arch.lifecycle.LifecycleOwner) {
                request = request.compose(RxSchedulers.mainThread((android.arch.lifecycle.LifecycleOwner) context));
            }
            request.subscribe((io.reactivex.functions.Consumer<String>) json -> {
                // Skips binding if the views are gone by the time the response arrives.
                if (adContainer == null || adView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A response that JsonUtils does not treat as success leaves the container
                    // hidden, with no event reported.
                    if (JsonUtils.isSuccess(jsonObject)) {
                        final CarImageAd ad = GsonProvider.getGson().fromJson(jsonObject.optString("data"), CarImageAd.class);
                        // An ad with empty text or no id is treated as absent: the container stays
                        // hidden and no send event is reported.
                        if (TextUtils.isEmpty(ad.text) || !AdStats.hasId(ad)) {
                            ViewUtils.setVisibility(adContainer, View.GONE);
                            return;
                        }
                        new EventShow().demand_id("102666").obj_id("ad_series_pic_detail_send").page_id("page_series_pic_detail")
                                .sub_tab(GlobalStatManager.getCurSubTab())
                                .addSingleParam("ad_id", AdStats.getAdId(ad))
                                .addSingleParam("ad_req_id", AdStats.getReqId(ad))
                                .addSingleParam("log_extra", AdStats.getLogExtra(ad))
                                .addSingleParam("ad_target_url", AdStats.getTargetUrl(ad))
                                .addSingleParam("is_ad", AdStats.isAd(ad))
                                .addSingleParam("ad_material_id", AdStats.getMaterialId(ad))
                                .addSingleParam("car_series_id", carSeriesId)
                                .addSingleParam("car_series_name", carSeriesName)
                                .addSingleParam("current_pic_rank", String.valueOf((picIndex - 1) % requestGap))
                                .report();
                        // Stores the ad's gap for later reads of getRequestGap; a zero or negative
                        // gap falls back to 3.
                        requestGap = ad.request_gap > 0 ? ad.request_gap : 3;
                        AdStats.setTextOrHide(ad.label, labelView);
                        titleView.setText(ad.text);
                        // Setting the tag is what lets reportShown fire show events for this ad.
                        adContainer.setTag(ad);
                        // The click listener captures this specific ad, so a later load replaces
                        // it along with the tag.
                        adView.setOnClickListener(v -> {
                            AdStats.handleAdClick(v.getContext(), ad);
                            new EventClick().demand_id("102666").obj_id("ad_series_pic_detail").page_id("page_series_pic_detail")
                                    .sub_tab(GlobalStatManager.getCurSubTab())
                                    .addSingleParam("ad_id", AdStats.getAdId(ad))
                                    .addSingleParam("ad_req_id", AdStats.getReqId(ad))
                                    .addSingleParam("log_extra", AdStats.getLogExtra(ad))
                                    .addSingleParam("ad_target_url", AdStats.getTargetUrl(ad))
                                    .addSingleParam("is_ad", AdStats.isAd(ad))
                                    .addSingleParam("ad_material_id", AdStats.getMaterialId(ad))
                                    .addSingleParam("car_series_id", carSeriesId)
                                    .addSingleParam("car_series_name", carSeriesName)
                                    .report();
                            AdStats.removeSpread(ad);
                        });
                        // Shown only after the views are bound, so the container never appears
                        // with the previous ad's text and a new tag.
                        ViewUtils.setVisibility(adContainer, View.VISIBLE);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    // A parse or binding failure hides the inner ad view rather than the
                    // container.
                    ViewUtils.setVisibility(adView, View.GONE);
                }

            }, new HideAdConsumer(this));

        }
    }

    /**
     * Error path of the request, reached through HideAdConsumer; it hides the inner ad view.
     */
    final void hideAd() throws Exception {
        ViewUtils.setVisibility(adView, View.GONE);
    }

    public final int getPicIndex() {
        return picIndex;
    }

    public final int getRequestGap() {
        return requestGap;
    }

    /**
     * Returns the picture counter to 0, which makes the next rank (0 - 1) % requestGap.
     */
    public final void resetPicIndex() {
        picIndex = 0;
    }

    public final void advancePicIndex() {
        picIndex++;
    }

    /**
     * Ad payload parsed from the response's data field; text becomes the title and request_gap the
     * picture gap.
     */
    public static class CarImageAd extends AutoSpreadBean {
        public String text;
        public int request_gap;
    }

    /**
     * Retrofit service that returns the raw response body as a string, which the caller parses
     * itself.
     */
    public interface ICarImageAd {
        @GET(a = "/motor/ad/api/v1/car_series/pic_lib/detail")
        io.reactivex.Maybe<String> getCarImageAd(@Query(a = "series_id") String id);
    }
}
