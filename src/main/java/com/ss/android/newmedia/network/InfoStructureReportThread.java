/*
 * Sends one info structure body as a form POST on its own thread and reports success back through
 * the handler. The body goes out as the single parameter "info_structure". The same string is the
 * message object, so the receiver can match it against what it still holds. A missing or
 * unsuccessful answer, or an exception, is only logged and sends no message.
 */
package com.ss.android.newmedia.network;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the info structure (the layout the user sees) to the server on a worker thread. When the
 * server accepts it, the reported body comes back to the handler as message 10005, so the app can
 * clear what it has sent.
 */
public final class InfoStructureReportThread extends Thread {
    private static final String TAG = "InfoStructureReport";
    private static final String REPORT_URL = UrlUtils.buildApiUrl("/2/user/info_structure/");
    private static final int MSG_REPORTED = 10005;

    private final Context context;
    private final Handler handler;
    private final String body;

    public InfoStructureReportThread(Context context, Handler handler, String body) {
        super(TAG);
        this.context = context;
        this.handler = handler;
        this.body = body;
    }

    /** Starts the report. */
    public void g() {
        // Thread.start runs only once per instance, so calling g() a second time throws
        // IllegalThreadStateException and each report needs a new object.
        start();
    }

    @Override
    public void run() {
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("info_structure", body));
            String response = NetworkUtils2.executePost(-1, REPORT_URL, params);
            // Any answer text that contains "success" counts as accepted, and a null handler
            // simply drops the result.
            if (response != null && response.contains("success") && handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_REPORTED, body));
            }
        } catch (Exception e) {
            Logger.w(TAG, "report failed: " + e);
        }
    }
}
