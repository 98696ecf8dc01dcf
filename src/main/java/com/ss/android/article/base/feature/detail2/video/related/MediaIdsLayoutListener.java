/*
 * Once layout has run, fills zzCommentView with as many distinct media names as fit its width,
 * then logs the ids of the names shown. It removes itself on the first callback, so it runs once
 * per registration. Names are joined by 、 inside the format pattern. When the next name would
 * overflow, the loop stops. A first name that overflows on its own is cut one character at a time
 * and ends with an ellipsis.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import com.ss.android.common.event.EventLogger;
import android.os.Build;
import android.text.TextPaint;
import android.view.ViewTreeObserver;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.comment.action.model.CommentItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class MediaIdsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final List items;
    /**
     * A String.format pattern that receives the joined names as its single argument.
     */
    final String format;
    final VideoDetailView videoDetailView;

    MediaIdsLayoutListener(VideoDetailView videoDetailView, List list, String format) {
        this.videoDetailView = videoDetailView;
        this.items = list;
        this.format = format;
    }

    @Override
    public final void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Below API 16, the older method name is used for the same removal.
            videoDetailView.zzCommentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            videoDetailView.zzCommentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        TextPaint textPaint = videoDetailView.zzCommentView.getPaint();
        Iterator iterator = this.items.iterator();
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder idBuilder = new StringBuilder();
        HashSet hashSet = new HashSet();
        while (iterator.hasNext()) {
            CommentItem item = (CommentItem) iterator.next();
            // Items whose media id was already seen are skipped; for example, ids 7, 7, 9 give at
            // most two names.
            if (!hashSet.contains(item.mediaId)) {
                hashSet.add(item.mediaId);
                String name = item.mediaName;
                int width = videoDetailView.zzCommentView.getWidth();
                String tNameBuilder = nameBuilder.toString();
                // Fit is tested against the view's width in pixels, measuring the pattern filled
                // with the accumulated names, 、 and the next name.
                if (((float) width) < textPaint.measureText(String.format(format, tNameBuilder + "、" + name))) {
                    int len = name.length();
                    // Only an overflowing first name is cut and recorded. Once any name is shown,
                    // an overflowing later name is dropped along with all names after it.
                    if (nameBuilder.length() == 0) {
                        // The loop stops at zero length, so only "..." is kept when no part of
                        // the name fits.
                        while (len > 0 && ((float) width) < textPaint.measureText(String.format(format, name.substring(0, len) + "..."))) {
                            len--;
                        }
                        nameBuilder.append(name.substring(0, len));
                        nameBuilder.append("...");
                        idBuilder.append(item.mediaId);
                    }
                    // 超出宽度后不再追加
                    break;
                } else {
                    // Names are joined with 、 and ids with a comma; for example, three fitting
                    // names with ids 1, 2, 3 log media_ids as 1,2,3.
                    if (nameBuilder.length() > 0) {
                        nameBuilder.append("、");
                    }
                    nameBuilder.append(name);
                    if (idBuilder.length() > 0) {
                        idBuilder.append(",");
                    }
                    idBuilder.append(item.mediaId);
                }
            }
        }
        // Set even when no name was added, which gives the pattern filled with an empty string.
        videoDetailView.zzCommentView.setText(String.format(format, new Object[]{nameBuilder.toString()}));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("media_ids", idBuilder.toString());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Logged with the article's group and item ids each time this callback runs.
        EventLogger.logEvent(videoDetailView.activity, "video", "show_zz_comment", videoDetailView.article.mGroupId, videoDetailView.article.mItemId, jSONObject);
    }
}
