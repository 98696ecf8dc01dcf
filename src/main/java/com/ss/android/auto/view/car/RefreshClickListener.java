/*
 * Rebuilds the header video on click: the current video is released first, then the fragment
 * reloads it through its static helper.
 */
package com.ss.android.auto.view.car;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final CarVideoHeaderFragment fragment;

    RefreshClickListener(CarVideoHeaderFragment carVideoHeaderFragment) {
        this.fragment = carVideoHeaderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.releaseVideo();
        CarVideoHeaderFragment.reloadVideo(this.fragment);
    }
}
