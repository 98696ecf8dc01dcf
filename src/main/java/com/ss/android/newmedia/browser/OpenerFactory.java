/*
 * Maps a browser type code to an opener: 1 and 2 each get a dedicated opener, and any other value
 * gets null, which callers must handle.
 */
package com.ss.android.newmedia.browser;

public final class OpenerFactory {
    public static BrowserOpener create(int browserType) {
        switch (browserType) {
            case 1:
                return new UcBrowserOpener();
            case 2:
                return new TencentBrowserOpener();
            default:
                return null;
        }
    }
}
