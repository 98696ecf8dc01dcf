/*
 * Toggles the album list by the visibility of the fragment's mAlbumContainer: VISIBLE closes it,
 * while INVISIBLE or GONE opens it.
 */
package com.ss.android.media.image;

import android.view.View;

/**
 * The album button: the album list opens, or closes when it is open.
 */
final class AlbumButtonClickListener implements View.OnClickListener {
    private final MediaChooserFragment fragment;

    AlbumButtonClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mAlbumContainer.getVisibility() == View.VISIBLE) {
            fragment.dismissAlbum(true);
        } else {
            fragment.showAlbum(true);
        }
    }
}
