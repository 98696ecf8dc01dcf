/*
 * Handles a tap on a row of the album list, which changes which bucket the grid shows. The tapped
 * index is recorded on the fragment, and a row that maps to an existing bucket sets the title and
 * reloads the grid with that bucket's id. The list is then hidden with animation.
 */
package com.ss.android.mediachooser;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.mediachooser.album.AlbumHelper;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final MediaChooserFragment fragment;

    AlbumItemClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the range check, so the list reopens with this index highlighted even when
        // no bucket matched.
        fragment.bucketIndex = position;
        AlbumHelper.BucketInfo info;
        if (position >= 0 && position < fragment.bucketList.size()) {
            info = fragment.bucketList.get(position);
            String name = info.getName();
            fragment.actionBar.setTitle(name);
            fragment.applyDisplayMode(info.getId());
        }
        fragment.hideAlbumList(true);
    }
}
