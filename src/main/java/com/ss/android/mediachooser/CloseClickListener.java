/*
 * Closes the album list with animation when its surrounding container is tapped.
 */
package com.ss.android.mediachooser;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final MediaChooserFragment fragment;

    CloseClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.hideAlbumList(true);
    }
}
