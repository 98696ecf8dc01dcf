/*
 * Handles taps on a pager image: with a listener set it calls onConfirm and then onDismiss, and
 * otherwise it does nothing.
 */
package com.ss.android.auto.imagepager;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    ImageClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener == null) {
            return;
        }
        adapter.listener.onConfirm();
        adapter.listener.onDismiss();
    }
}
