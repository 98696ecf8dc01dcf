/*
 * Loads the album buckets from AlbumHelper in the background, keeping only image albums when
 * mChooserConfig's mode is 1. On the main thread it replaces the fragment's mBucketList, gives the
 * list to the album adapter and selects the first album.
 */
package com.ss.android.media.image;

import android.os.AsyncTask;

import com.ss.android.mediachooser.album.AlbumHelper;

import java.util.List;

/**
 * Loads the albums (only those with images in image-only mode 1), shows them in the album list
 * and opens the first.
 */
final class LoadBucketsTask extends AsyncTask<Void, Void, List<AlbumHelper.BucketInfo>> {
    private final MediaChooserFragment fragment;

    LoadBucketsTask(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<AlbumHelper.BucketInfo> doInBackground(Void... params) {
        // Without an activity nothing loads, and onPostExecute then returns at once.
        if (fragment.getActivity() == null) {
            return null;
        }
        boolean imageOnly = fragment.mChooserConfig != null && fragment.mChooserConfig.getMediaChooserMode() == 1;
        return AlbumHelper.getBucketsFiltered(fragment.getActivity(), imageOnly);
    }

    @Override
    protected void onPostExecute(List<AlbumHelper.BucketInfo> buckets) {
        // A null result, or a fragment that has lost its activity, leaves the album list as it
        // was.
        if (buckets == null || fragment.getActivity() == null) {
            return;
        }
        fragment.mBucketList.clear();
        fragment.mBucketList.addAll(buckets);
        fragment.mAlbumAdapter.setItems(fragment.mBucketList);
        fragment.selectAlbum(0);
    }
}
