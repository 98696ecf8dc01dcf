/*
 * Handles banner taps for AppearNormalHeader by opening the model's image_open_url and then
 * reporting a click, passing the tapped position as text.
 */
package com.ss.android.auto.view.car;

import com.ss.android.common.view.banner.callback.OnBannerClickListener;

final class BannerClickListener implements OnBannerClickListener {
    final AppearNormalHeader owner;

    BannerClickListener(final AppearNormalHeader appearNormalHeader) {
        this.owner = appearNormalHeader;
    }

    @Override
    public final void onBannerClick(int position) {
        owner.openBannerUrl(owner.model.image_open_url);
        owner.onClickReport(String.valueOf(position));
    }
}
