/*
 * Deletes one media item on the server and reports the outcome to a MediaDeleteCallback.
 * deleteMedia submits a DeleteCallable to TaskExecutor with the WeakHandler. The result comes back
 * in handleMsg as either an Exception or a JSON string. On success the item is dropped from the
 * feed cache before the view is told.
 */
package com.ss.android.auto.ugc.video.presenter;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.google.gson.Gson;
import com.ss.android.auto.ugc.video.callback.MediaDeleteCallback;
import com.ss.android.auto.ugc.video.helper.FeedMediaCache;
import com.ss.android.auto.ugc.video.model.ResponseBase;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.TaskExecutor;
import com.ss.android.common.util.UrlUtils;

public final class MediaDeletePresenter implements WeakHandler.WeakHandlerCallback {
    private MediaDeleteCallback view;
    private WeakHandler handler;
    private boolean deleting;
    private long mediaId;
    private Gson gson;
    long deletingId;

    final String deleteUrl;

    public MediaDeletePresenter(MediaDeleteCallback mediaDeleteCallback) {
        mediaId = -1L;
        deleteUrl = UrlUtils.buildUrl("/motor/discuss_ugc/delete_video/v1/");
        view = mediaDeleteCallback;
        handler = new WeakHandler(this);
        deleting = false;
        gson = new Gson();
    }

    public final void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public final void deleteMedia(long id) {
        // Only one delete runs at a time. Calls made while one is pending are dropped, not queued.
        if (deleting) {
            return;
        }

        deleting = true;
        TaskExecutor.getInstance().submit(handler, new DeleteCallable(this, id), 0);
    }

    @Override
    public final void handleMsg(Message msg) {
        // Cleared first so that every outcome, failure included, allows the next delete.
        deleting = false;
        if (msg.obj instanceof Exception) {
            view.onMediaDeleteFailed((Exception) msg.obj);
        } else {
            ResponseBase responseBase = (ResponseBase) gson.fromJson((String) msg.obj, ResponseBase.class);
            if (responseBase.isSuccess()) {
                // The value from setMediaId (-1 by default) is passed as the feed key, and
                // deletingId as the item key.
                FeedMediaCache.getInstance().removeItem(mediaId, deletingId);
                view.onMediaDeleteSuccess(deletingId);
            } else {
                // A server-side failure only shows a toast. The view callback is not invoked.
                ToastUtils.showToastText(MainProcessApp.getAppContext(), "删除失败");
            }
        }
    }
}
