/*
 * Opens a full-screen thumbnail preview when a banner image is tapped, routing a thumb_preview URL
 * that carries the tapped index and the fragment's image list, serialized to JSON with Gson.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.google.gson.Gson;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.view.banner.callback.OnBannerClickListener;

final class BannerClickListener implements OnBannerClickListener {
    final UgcDetailFragment fragment;

    BannerClickListener(UgcDetailFragment ugcdetailfragment) {
        fragment = ugcdetailfragment;
    }

    @Override
    public final void onBannerClick(int i) {
        // Taps are ignored while the pager reports itself untouchable; a null pager does not block
        // the click.
        if (fragment.mBannerViewPager != null && !fragment.mBannerViewPager.getTouchable()) {
            return;
        }
        // Indexes outside image_urls are dropped, so the preview only opens on an image that
        // exists.
        if (i >= 0 && i < fragment.mMotorUgcInfoBean.image_urls.size()) {
            UrlBuilder urlbuilder = new UrlBuilder("sslocal://thumb_preview");
            urlbuilder.addParam("index", i);
            urlbuilder.addParam("image_list", (new Gson()).toJson(fragment.gsonCovertForSeeBigPictures()));
            SchemaRouter.open(MainProcessApp.getAppContext(), urlbuilder.build(), null, null);
        }
    }
}
