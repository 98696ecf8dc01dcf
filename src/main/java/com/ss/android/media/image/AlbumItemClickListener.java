/*
 * The list position goes straight to selectAlbum as the album index. selectAlbum runs before
 * dismissAlbum, so the album is chosen before the list closes.
 */
package com.ss.android.media.image;

import android.view.View;
import android.widget.AdapterView;

/**
 * An album picked in the list: its media load and the list closes.
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private final MediaChooserFragment fragment;

    AlbumItemClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectAlbum(position);
        fragment.dismissAlbum(true);
    }
}
