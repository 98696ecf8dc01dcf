/*
 * Background task that loads the device's album buckets off the main thread and, on completion,
 * rebuilds the fragment's bucketList from them. Buckets with a zero count are dropped, and the
 * result is passed to the album adapter. The load is skipped, and its result ignored, whenever the
 * fragment is no longer active.
 */
package com.ss.android.mediachooser;

import android.os.AsyncTask;

import com.ss.android.mediachooser.album.AlbumHelper;

import java.util.List;

final class ListLoadTask extends AsyncTask {
    final MediaChooserFragment fragment;

    ListLoadTask(MediaChooserFragment mediachooserfragment)
    {
        super();
        fragment = mediachooserfragment;
    }

    protected final void onPostExecute(Object obj)
    {
        List list = (List)obj;
        super.onPostExecute(list);
        // A null list also comes from the early return in doInBackground, so both cases leave the
        // current list untouched.
        if (list == null || !MediaChooserFragment.isFragmentActive(fragment))
        {
            return;
        } else
        {
            // Cleared before refilling, so a repeated load replaces the buckets instead of
            // appending duplicates.
            fragment.bucketList.clear();
            // Empty albums are left out of the list
            for (int i = 0; i < list.size(); i++)
            {
                AlbumHelper.BucketInfo bucket = (AlbumHelper.BucketInfo) list.get(i);
                if (bucket.getCount() != 0)
                {
                    fragment.bucketList.add(bucket);
                }
            }
            fragment.albumAdapter.setItems(fragment.bucketList);
            return;
        }
    }

    protected final Object doInBackground(Object aobj[])
    {
        if (!MediaChooserFragment.isFragmentActive(fragment))
        {
            return null;
        }
        // Mode 1 asks for filtered buckets with the flag true; every other mode loads all buckets.
        switch (fragment.config.getMediaChooserMode())
        {
        case 1:
            return AlbumHelper.getBucketsFiltered(fragment.getActivity(), true);

        default:
            return AlbumHelper.getBuckets(fragment.getActivity());
        }
    }
}
