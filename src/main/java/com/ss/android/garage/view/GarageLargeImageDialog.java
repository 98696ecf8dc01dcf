/*
 * Adds a text ad below the large image dialog from WebViewTweaker. onCreate binds the ad views and
 * registers a visibility listener. When the dialog is shown and needLoadAd is set, onDialogShown
 * fetches the ad as raw JSON, parses its data into CarImageAd, fills the title and label, tags
 * adView with the bean, sets a click listener and shows the container. Exposure logging goes
 * through reportAdShow, which drops calls made within 500 ms of the last one.
 */
package com.ss.android.garage.view;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.retrofit2.http.GET;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.JsonUtils;
import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.gson.GsonProvider;
import com.ss.android.image.WebViewTweaker;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.view.VisibilityDetectableView;

import org.json.JSONObject;

public final class GarageLargeImageDialog extends WebViewTweaker {

    /**
     * The ad views below are bound in onCreate and stay null until then.
     */
    View adContainer;

    TextView adTitle;
    TextView adLabel;

    VisibilityDetectableView adView;

    private boolean needLoadAd;
    /**
     * Time in milliseconds of the last logged exposure; reportAdShow uses it as a throttle.
     */
    private long lastAdShowTime;
    private AdListener adListener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adView = (VisibilityDetectableView) findViewById(R.id.j0);
        adContainer = findViewById(R.id.j1);
        adTitle = (TextView) findViewById(R.id.j2);
        adLabel = (TextView) findViewById(R.id.j3);
        adView.setOnVisibilityChangedListener(new ImageVisibilityListener(this));
    }

    /**
     * Logs an exposure only when the view is visible, adView is shown on screen, and its tag holds
     * a CarImageAd, which is set only after an ad loads.
     */
    final void trackAdExposure(boolean isVisible) {
        if (isVisible && adView.isShown() && adView.getTag() instanceof CarImageAd) {
            reportAdShow();
        }
    }

    private void reportAdShow() {
        // Example: calls at t=1000, 1300 and 1600 log at 1000 and 1600; the call at 1300 is
        // dropped because only 300 ms have passed.
        if (System.currentTimeMillis() - lastAdShowTime < 500L) {
            return;
        }
        lastAdShowTime = System.currentTimeMillis();
        Logger2.info("GarageLargeImageDialog show ad");
    }

    @Override
    protected final void onDialogShown() {
        super.onDialogShown();
        // The ad is requested only when needLoadAd is true; otherwise the dialog shows without an
        // ad.
        if (needLoadAd) {
            io.reactivex.Maybe<String> observable =
                    RetrofitFactory.createService(ICarImageAd.class).getCarImageAd().compose(RxSchedulers.applySchedulers());
            // When the context is a LifecycleOwner, the stream is also composed with
            // RxSchedulers.mainThread for that owner.
            if (getContext() instanceof LifecycleOwner) {
                observable = observable.compose(RxSchedulers.mainThread((LifecycleOwner) getContext()));
            }
            observable.subscribe((io.reactivex.functions.Consumer<String>) response -> {
                // Stops if the ad views were never bound.
                if (adContainer == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a response that JsonUtils.isSuccess accepts is used; its "data" string
                    // is parsed as CarImageAd.
                    if (JsonUtils.isSuccess(jsonObject)) {
                        String dataStr = jsonObject.optString("data");
                        CarImageAd carAdBean = GsonProvider
                                .getGson()
                                .fromJson(dataStr, CarImageAd.class);
                        // An ad with empty text is dropped, and the container's visibility is left
                        // unchanged.
                        if (TextUtils.isEmpty(carAdBean.text)) {
                            return;
                        }
                        AdStats.setTextOrHide(carAdBean.label, adLabel);
                        adTitle.setText(carAdBean.text);
                        // The tag marks the ad as loaded, which trackAdExposure checks before it
                        // logs.
                        adView.setTag(carAdBean);
                        adContainer.setOnClickListener(new CarImageAdClickListener(this, carAdBean));
                        // Logs an exposure right away only when adListener is set and infoLayout
                        // is currently visible.
                        if (adListener != null && infoLayout != null
                                && infoLayout.getVisibility() == View.VISIBLE) {
                            reportAdShow();
                        }
                        ViewUtils.setViewVisibility(adContainer, View.VISIBLE);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    ViewUtils.setViewVisibility(adContainer, View.GONE);
                }
            }, new HideViewConsumer(this));
        }
    }

    /**
     * Both arguments of the superclass constructor are passed as null.
     */
    protected GarageLargeImageDialog() {
        super(null, null);
    }

    public static class CarImageAd extends AutoSpreadBean {
        public String text;
    }

    public interface AdListener {
    }

    public interface ICarImageAd {
        /**
         * The response is declared as a raw String, and onDialogShown parses it as JSON itself.
         */
        @GET(a = "/motor/ad/api/v1/car_series/pic_lib/detail")
        io.reactivex.Maybe<String> getCarImageAd();
    }
}
