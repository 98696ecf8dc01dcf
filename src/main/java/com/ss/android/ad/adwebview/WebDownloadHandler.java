/*
 * Implements SchemeOpener by passing each URL to AdSupportManager. The context comes from
 * DownloadGlobals, not from the host factory.
 */
package com.ss.android.ad.adwebview;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.AdSupportManager;
import com.ss.android.adwebview.base.api.SchemeOpener;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

final class WebDownloadHandler implements SchemeOpener {
    final AdWebApiFactory host;

    WebDownloadHandler(AdWebApiFactory host) {
        this.host = host;
    }

    @Override
    public void openScheme(String url) {
        // An exception thrown while opening the scheme is caught and its stack trace printed, so a
        // bad URL never reaches the caller.
        try {
            AdSupportManager.getInstance().openSchemeUrl(DownloadGlobals.getContext(), url);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
