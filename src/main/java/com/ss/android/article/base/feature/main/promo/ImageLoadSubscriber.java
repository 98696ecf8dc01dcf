/*
 * Fresco data subscriber for the banner image load. On success it passes the stored url, size and
 * slot to BannerAdController.onBannerImageLoaded. On failure it removes any attached banner root
 * view, cancels prompt 4 and tells PromptManager that prompt 4 should not show.
 */
package com.ss.android.article.base.feature.main.promo;

import android.view.ViewGroup;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.showcheck.PromptManager;

final class ImageLoadSubscriber extends BaseDataSubscriber<Void> {

    private final BannerAdController owner;
    private final String url;
    private final int width;
    private final int height;
    private final int slot;

    ImageLoadSubscriber(BannerAdController owner, String url, int width, int height, int slot) {
        this.owner = owner;
        this.url = url;
        this.width = width;
        this.height = height;
        this.slot = slot;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> dataSource) {

        // showBanner
        BannerAdController.onBannerImageLoaded(owner, url, width, height, slot);
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> dataSource) {
        if (owner.host != null && owner.rootView != null) {
            ((ViewGroup) owner.host.getWindow().getDecorView()).removeView(owner.rootView);
            PromptManager.getInstance().cancelShow(4);
        }
        // This runs even when no banner was attached, so every failed load withdraws prompt 4.
        PromptManager.getInstance().shouldShow(4, false);
    }

}
