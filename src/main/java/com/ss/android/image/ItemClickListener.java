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
        // With no info, a click reaches the dialog only when it has a callback and is otherwise
        // ignored. An item with info is bound again.
        if (this.item.info == null) {
            if (((WebViewTweaker) this.holder.dialog).callback != null) {
                WebViewTweaker.access$11900(this.holder.dialog);
                return;
            }
            return;
        }
        this.holder.bindHolder(this.item);
    }
}
