/*
 * Downloads the file at the given url on a new thread and sends exactly one message to the
 * handler. The error message is prepared first and replaced only by a non-empty body. An empty
 * url, an empty or null answer and an exception therefore all give 107.
 */
package com.ss.android.newmedia.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.NetworkUtils2;

/**
 * Downloads the download white-list file on a worker thread and posts it to the handler: 106 with
 * the file text on success, 107 on failure or when there is no address.
 */
public class WhiteListFileTask {
    private static final String TAG = "WhiteListFileTask";
    static final int MSG_UPDATE_WHITELIST_OK = 106;
    static final int MSG_UPDATE_WHITELIST_ERROR = 107;

    private final Context context;
    private final Handler handler;
    private final String url;

    public WhiteListFileTask(Context context, Handler handler, String url) {
        this.context = context;
        this.handler = handler;
        this.url = url;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(MSG_UPDATE_WHITELIST_ERROR);
                // An empty url skips the network call entirely.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        String body = NetworkUtils2.executeGet(-1, url, false);
                        // An empty body counts as failure, so 106 always carries non-empty text.
                        if (!TextUtils.isEmpty(body)) {
                            msg = handler.obtainMessage(MSG_UPDATE_WHITELIST_OK, body);
                        }
                    } catch (Exception e) {
                        Logger.w(TAG, "white list download failed: " + e);
                    }
                }
                handler.sendMessage(msg);
            }
        }, TAG).start();
    }
}
