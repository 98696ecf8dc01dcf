/*
 * Dialog button listener that cancels the pending SslErrorHandler request, so the load that hit
 * the certificate error does not continue.
 */
package com.ss.android.newmedia.app;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener {
    final BrowserFragment.BrowserWebViewClient owner;
    final SslErrorHandler sslHandler;

    SslCancelListener(BrowserFragment.BrowserWebViewClient owner, SslErrorHandler handler) {
        this.owner = owner;
        sslHandler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        sslHandler.cancel();
    }
}
