/*
 * Shows a splash ad's image across the whole view and turns what happens into calls on the
 * interaction. A failed image load or the end of the display time calls onAdEnd, and a tap on the
 * image calls onAdClick with the ad. setSplashAdInteraction must be called before bindSplashAd;
 * otherwise bindSplashAd returns false and shows nothing.
 */
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.android.ad.splash.SplashImageCallback;
import com.ss.android.ad.splash.SplashImageDisplayer;
import com.ss.android.ad.splash.core.model.SplashAd;

/**
 * Shows one ad's image for its display time; a click opens the ad, the end of the time ends it.
 */
final class SplashAdView extends FrameLayout {

    private final ImageView imageView;
    private SplashAdInteractionImpl interaction;

    SplashAdView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // CENTER_CROP fills the view by cropping whatever overflows, so the ad never shows with
        // bars at its sides.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setSplashAdInteraction(SplashAdInteractionImpl interaction) {
        this.interaction = interaction;
    }

    /**
     * Shows the ad; false when it can't be shown (no image displayer set by the host).
     */
    boolean bindSplashAd(final SplashAd ad) {
        // The host's displayer is read at each bind, so one set after this view was built still
        // applies.
        SplashImageDisplayer displayer = SplashAdSettings.getImageDisplayer();
        if (displayer == null || interaction == null) {
            return false;
        }
        // Loading runs through the host's displayer with the downloaded file, not the image url,
        // so an ad whose image was never saved has nothing to show.
        displayer.display(imageView, ad.getLocalPath(), ad.getSplashType(), new SplashImageCallback() {
            @Override
            public void onError() {
                interaction.onAdEnd();
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                interaction.onAdClick(ad);
            }
        });
        // The end timer is posted on this view's handler and starts counting at bind time, whether
        // or not the image has loaded; an ad without display_time_ms ends after 3000 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                interaction.onAdEnd();
            }
        }, ad.getDisplayTimeMs());
        return true;
    }
}
