/*
 * Dialog button listener that tells the pending SslErrorHandler to proceed, continuing the load
 * despite the certificate error.
 */
package com.ss.android.newmedia.app;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedListener implements DialogInterface.OnClickListener {
    final BrowserFragment.BrowserWebViewClient owner;
    final SslErrorHandler sslHandler;

    SslProceedListener(BrowserFragment.BrowserWebViewClient owner, SslErrorHandler handler) {
        this.owner = owner;
        sslHandler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        sslHandler.proceed();
    }
}
