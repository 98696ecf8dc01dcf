/*
 * Any click on the view it is set on closes the album list with dismissAlbum(true).
 */
package com.ss.android.media.image;

import android.view.View;

/**
 * A tap beside the album list closes it.
 */
final class AlbumContainerClickListener implements View.OnClickListener {
    private final MediaChooserFragment fragment;

    AlbumContainerClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissAlbum(true);
    }
}
