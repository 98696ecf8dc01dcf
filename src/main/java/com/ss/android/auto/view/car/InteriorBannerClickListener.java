/*
 * Opens the interior header's image_open_url for any banner tap, then reports the click with the
 * tapped page index as its position.
 */
package com.ss.android.auto.view.car;

import com.ss.android.common.view.banner.callback.OnBannerClickListener;

final class InteriorBannerClickListener implements OnBannerClickListener {
    final InteriorNormalHeaderFragment owner;

    InteriorBannerClickListener(InteriorNormalHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onBannerClick(int pos) {
        owner.openBannerUrl(owner.interiorModel.image_open_url);
        owner.onClickReport(String.valueOf(pos));
    }
}
