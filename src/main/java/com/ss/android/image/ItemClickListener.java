package com.ss.android.image;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final WebViewTweaker.ImagePagerAdapter holder;
    final WebViewTweaker.ImageHolder item;

    ItemClickListener(WebViewTweaker.ImagePagerAdapter holder, WebViewTweaker.ImageHolder item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // A page without image info has nothing to load again; one with info is bound again.
        if (this.item.info == null) {
            return;
        }
        this.holder.bindHolder(this.item);
    }
}
