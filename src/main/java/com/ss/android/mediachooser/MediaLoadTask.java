/*
 * Loads the media items for one display mode off the main thread and installs them into the
 * fragment. The background step chooses an AlbumHelper bucket type and marks items already in the
 * fragment's attachment cache as selected. It then waits up to 500 ms on the activity's
 * readyLatch. The UI step replaces mediaList, updates the empty text, bottom bar and action bar
 * check, and passes the list to the grid adapter.
 */
package com.ss.android.mediachooser;

import android.os.AsyncTask;
import android.view.View;

import com.ss.android.mediachooser.album.AlbumHelper;
import com.ss.android.mediachooser.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class MediaLoadTask extends AsyncTask<Integer, Integer, List<AlbumHelper.MediaInfo>> {

    final MediaChooserFragment fragment;

    MediaLoadTask(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final List<AlbumHelper.MediaInfo> doInBackground(Integer... params) {
        return queryMedia(params);
    }

    @Override
    protected final void onPostExecute(List<AlbumHelper.MediaInfo> result) {
        super.onPostExecute(result);
        // A null result also means the query was skipped because the activity was gone or no mode
        // was passed.
        if (result != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.mediaList.clear();
            fragment.mediaList.addAll(result);
            // The action bar's checked state is updated only for modes 4097 and 4098, and is true
            // only when the list is empty.
            if (fragment.displayMode == 4097
                    || fragment.displayMode == 4098) {
                fragment.actionBar.setChecked(
                        fragment.mediaList.size() == 0
                );
            }
            // Empty text and bottom bar are opposites: an empty list shows the text and hides the
            // bar.
            ViewUtils.setVisibility(fragment.emptyTextView, fragment.mediaList.size() == 0 ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(fragment.bottomBar, fragment.mediaList.size() == 0 ? View.GONE : View.VISIBLE);
            fragment.mediaAdapter.setItems(fragment.mediaList);
        } else {
            fragment.actionBar.setChecked(true);
        }
    }

    private List<AlbumHelper.MediaInfo> queryMedia(Integer... params) {
        if (params.length > 0 && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            final int displayType = params[0];
            List<AlbumHelper.MediaInfo> result = null;
            // Modes 4096 and 4098 map to fixed bucket types. Any other value, such as a bucket id
            // from the album list, is queried by chooser mode: 4 selects MEDIA, 1 selects IMAGE.
            if (displayType == 4096) {
                result = AlbumHelper.BucketType.MEDIA_ALL.getBucketData(fragment.getActivity(), displayType);
            } else if (displayType == 4098) {
                result = AlbumHelper.BucketType.IMAGE_ALL.getBucketData(fragment.getActivity(), displayType);
            } else {
                int chooserMode = fragment.config.getMediaChooserMode();
                if (chooserMode == 4) {
                    result = AlbumHelper.BucketType.MEDIA.getBucketData(fragment.getActivity(), displayType);
                } else if (chooserMode == 1) {
                    result = AlbumHelper.BucketType.IMAGE.getBucketData(fragment.getActivity(), displayType);
                }
                // 如果是空使用默认加载
                if (result == null) {
                    result = AlbumHelper.BucketType.MEDIA.getBucketData(fragment.getActivity(), displayType);
                }
            }
            final List<String> selected = new ArrayList<>();
            selected.clear();
            /* 标记内容 */
            if (result != null) {
                final List<? extends Attachment> attachments = fragment.selectionManager.getAttachments().getMediaAttachments();
                AlbumHelper.MediaInfo item;
                Attachment attachment;
                String imagePath;
                // Compares each item with every cached attachment by path, costing items ×
                // attachments checks. Flags are only set here, never cleared.
                for (int i = 0, len = result.size(); i < len; i++) {
                    item = result.get(i);
                    imagePath = item.getShowImagePath();
                    for (int j = 0, len2 = attachments.size(); j < len2; j++) {
                        attachment = attachments.get(j);
                        if (imagePath != null && imagePath.equals(attachment.getAttachmentPath(fragment.getActivity()))) {
                            item.setSelect(true);
                        }
                    }
                }
            }

            try {
                final MediaChooserActivity activity = (MediaChooserActivity) fragment.getActivity();
                // Waits at most 500 ms. A cast or interrupt failure is swallowed, so the result is
                // returned either way.
                activity.readyLatch.await(500L, TimeUnit.MILLISECONDS);
            } catch (Exception ignore) {
            }

            return result;
        }
        return null;
    }


}
