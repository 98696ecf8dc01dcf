/*
 * Connects the image pager adapter's item actions to the cover header: onDismiss opens the cover's
 * image_open_url and onConfirm reports a main_area click.
 */
package com.ss.android.auto.view.car;

import com.ss.android.auto.imagepager.ImagePagerAdapter;

final class CoverAdapterCallback implements ImagePagerAdapter.ItemActionListener {
    final CoverHeaderFragment owner;

    CoverAdapterCallback(CoverHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.openBannerUrl(owner.coverModel.image_open_url);
    }

    @Override
    public final void onConfirm() {
        owner.onClickReport("main_area");
    }
}
