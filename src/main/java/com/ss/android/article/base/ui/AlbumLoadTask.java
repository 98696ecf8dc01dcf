/*
 * Background job that fetches the album's item list and hands it to the dialog's main-looper
 * handler as message 10, where RelatedAlbumDialog.handleMsg rebuilds the rows. Nothing is posted
 * when the response is empty, is not a success, or lacks a "data" array, so in those cases the
 * dialog keeps its empty view.
 */
package com.ss.android.article.base.ui;

import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

final class AlbumLoadTask implements Runnable {
    final RelatedAlbumDialog dialog;

    AlbumLoadTask(RelatedAlbumDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            String url = UrlUtils.buildUrl(this.dialog.album.url);
            String response = NetworkUtils2.requestContent(-1, url);
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if (ApiRequest.isSuccess(json)) {
                    JSONArray array = json.optJSONArray("data");
                    if (array != null) {
                        Message msg = this.dialog.handler.obtainMessage(10);
                        msg.obj = array;
                        this.dialog.handler.sendMessage(msg);
                    }
                }
            }
        } catch (Throwable t) {
            // Any network or JSON failure is printed and swallowed, and the dialog is left as it
            // was.
            ThrowableExtension.printStackTrace(t);
        }
    }
}
