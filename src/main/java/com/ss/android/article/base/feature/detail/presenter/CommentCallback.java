/*
 * Loads comments for a CommentRequest in the background through CommentLoadTask and reports the
 * boolean outcome to the loader's Listener.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.common.task.TaskExecutor;

final class CommentCallback implements TaskExecutor.TaskCallback {
    final ArticleDetailLoader loader;

    CommentCallback(ArticleDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object doInBackground(Object s, Object d, Object v) {
        return CommentLoadTask
                .loadComments(loader.appContext, (CommentRequest) d);
    }

    @Override
    public final void onPostExecute(Object s, Object d, Object v, Object v1, Object r) {
        CommentRequest req = (CommentRequest) d;
        // Unboxing assumes loadComments returned a non-null Boolean.
        boolean success = (Boolean) r;
        ArticleDetailLoader.Listener cb = loader.listenerRef.get();
        if (cb != null) {
            cb.onCommentLoaded(req, success);
        }
    }
}
