/*
 * Adapter between LargeImageLoader and its TaskExecutor. The background step calls loadImage, and
 * the completion step passes the result to the listener.
 */
package com.ss.android.image.loader;

import com.ss.android.common.task.TaskExecutor;

final class LoaderCallback implements
        TaskExecutor.TaskCallback<String, String, String, Void, Object> {
    final LargeImageLoader owner;

    LoaderCallback(LargeImageLoader imageLoader) {
        owner = imageLoader;
    }

    @Override
    public final Object doInBackground(String key, String url, String extra) {
        return owner.loadImage(key, url, extra);
    }

    @Override
    public final void onPostExecute(String id, String key, String url, Void param, Object obj) {
        // Drops the result after stop or when no listener was given.
        if (owner.active && owner.listener != null) {
            owner.listener.onLoaded(key, obj);
        }
    }
}
