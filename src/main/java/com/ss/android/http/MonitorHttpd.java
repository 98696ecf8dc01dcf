package com.ss.android.http;

import android.content.Context;

/**
 * The local HTTP server HttpMonitorServer keeps on the monitor port: a request to it only shows
 * that this process is alive, so every request is answered 200 with an empty body.
 */
final class MonitorHttpd extends NanoHTTPD {
    private final Context context;

    MonitorHttpd(Context context, int port) {
        super(port);
        this.context = context;
    }

    @Override
    protected String serve(String method, String uri) {
        return "";
    }
}
