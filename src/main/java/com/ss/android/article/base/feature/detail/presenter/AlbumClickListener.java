/*
 * Handles a tap on a related-album row. It logs a click event, tells the album's status listener
 * that the album opened and, when the holder's context is a VideoDetailView, opens a
 * RelatedAlbumDialog sized to the screen area below the video. Every value it uses comes from the
 * RelatedAlbumHolder that owns it, so that holder's setAlbum must have run before a click arrives.
 * Any Throwable raised along the way is printed and swallowed, so a failing click leaves the
 * screen as it was rather than crashing.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.detail2.VideoDetailView;
import com.ss.android.article.base.ui.RelatedAlbumDialog;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created once per holder in its instance initializer and reused for every click on that holder's
 * root view.
 */
final class AlbumClickListener implements View.OnClickListener {
    final RelatedAlbumHolder holder;

    AlbumClickListener(RelatedAlbumHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (v == null) {
                return;
            }

            v.getTag();

            // Only a positive subject id is sent as extra JSON; zero or negative ids log the same
            // event without extras.
            if (holder.album.subject_id > 0) {
                JSONObject extraJson = new JSONObject();
                try {
                    extraJson.put("video_subject_id", holder.album.subject_id);
                } catch (JSONException ignored) {
                }
                EventLogger.onEvent(holder.context, "video", "detail_click_album", holder.album.mediaId, 0, extraJson);
            } else {
                EventLogger.onEvent(holder.context, "video", "detail_click_album", holder.album.mediaId, 0);
            }

            // The status listener hears of the open before the dialog is built, so it is told even
            // if building the dialog then throws.
            if (holder.album != null && holder.album.mIAlbumStatusListener != null) {
                holder.album.mIAlbumStatusListener.handleAlbumOpenStatusChanged(true);
            }
            if (holder.context instanceof VideoDetailView) {
                int mVideoHeight = ((VideoDetailView) holder.context).getVideoHeight();
                // The dialog fills what the video and status bar leave, e.g. screen 1920 minus
                // video 608 minus status bar 72 gives 1240 pixels.
                int mDialogHeight = ViewUtils
                        .getScreenHeight(holder.context)
                        - mVideoHeight - ViewUtils.getStatusBarHeight(holder.context);
                // The dialog is constructed and adjustHeight is called on it; no reference to it
                // is kept here.
                new RelatedAlbumDialog(
                        (Activity) holder.context,
                        holder.helper,
                        holder.imageLoader,
                        holder.smallImageLoader,
                        holder.imageWidth,
                        holder.imageHeight,
                        holder.spacing,
                        holder.textWidth, holder.groupId, mDialogHeight, holder.album)
                        .adjustHeight();
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }
}
