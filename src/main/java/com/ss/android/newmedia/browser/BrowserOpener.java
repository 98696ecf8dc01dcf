package com.ss.android.newmedia.browser;

import android.content.Context;

/**
 * Opens a url in a third-party browser app.
 */
public abstract class BrowserOpener {
    /**
     * True when the browser was started with the url.
     */
    public abstract boolean openUrl(Context context, String url);

    /**
     * The opener's name as reported in events, e.g. "open_uc".
     */
    public abstract String getName();
}
