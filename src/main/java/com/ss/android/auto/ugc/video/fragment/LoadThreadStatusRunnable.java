/*
 * Posts the fragment's post id as thread_id to Constants.CHEYOU_DELETE_FORUM_PATH and parses the
 * reply as JSON. When status is "success", it sends the reply's message text to the fragment's
 * handler with what set to 101. Any exception from the request or the parsing is caught and its
 * stack trace printed, and then the handler is not notified. The request returns its result
 * directly, so this must run off the Android main thread.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

final class LoadThreadStatusRunnable implements Runnable {
    
    private final UgcDetailFragment fragment;
    
    LoadThreadStatusRunnable(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        try {
            String resultContent;
            ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("thread_id", String.valueOf(fragment.mPostId)));
            resultContent = NetworkUtils2.doPost(20 * 1024, Constants.CHEYOU_DELETE_FORUM_PATH, params);
            JSONObject json = new JSONObject(resultContent);
            // optString gives an empty string for a missing key, so a reply without a status is
            // treated like one that did not succeed.
            String status = json.optString("status");
            String msg = json.optString("message");
            if ("success".equals(status)) {
                // Message.obtain reuses a pooled Message instead of allocating a new one.
                Message message = Message.obtain();
                message.what = 101;
                message.obj = msg;
                fragment.mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
