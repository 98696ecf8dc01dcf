/*
 * Runs with one album index. In the background it asks AlbumHelper for that bucket's images, or
 * all its media unless the mode is 1. On the main thread it replaces mMediaList, marks the items
 * already chosen, gives the list to the grid and refreshes the button state.
 */
package com.ss.android.media.image;

import android.os.AsyncTask;

import com.ss.android.mediachooser.album.AlbumHelper;

import java.util.List;

/**
 * Loads the images (and, unless in image-only mode 1, the videos) of an album into the grid,
 * with the items already chosen marked.
 */
final class LoadMediaInfosTask extends AsyncTask<Integer, Void, List<AlbumHelper.MediaInfo>> {
    private final MediaChooserFragment fragment;

    LoadMediaInfosTask(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<AlbumHelper.MediaInfo> doInBackground(Integer... params) {
        // With no activity or no index nothing loads, and onPostExecute then leaves the grid as it
        // was.
        if (fragment.getActivity() == null || params == null || params.length == 0) {
            return null;
        }
        boolean imageOnly = fragment.mChooserConfig != null && fragment.mChooserConfig.getMediaChooserMode() == 1;
        AlbumHelper.BucketType type = imageOnly ? AlbumHelper.BucketType.IMAGE : AlbumHelper.BucketType.MEDIA;
        return type.getBucketData(fragment.getActivity(), params[0]);
    }

    @Override
    protected void onPostExecute(List<AlbumHelper.MediaInfo> media) {
        if (media == null || fragment.getActivity() == null) {
            return;
        }
        fragment.mMediaList.clear();
        fragment.mMediaList.addAll(media);
        // Selections are marked before setData, so the grid's first draw already shows them as
        // selected.
        fragment.updateSelectedImages(fragment.getSelectedImagePaths(true));
        fragment.mImageAdapter.setData(fragment.mMediaList);
        // The buttons are refreshed last, after the grid holds the new list.
        fragment.refreshBtnStatus();
    }
}
