/*
 * Links the two buttons of an SSL warning dialog to the WebView's error handler: confirming lets
 * the load proceed, and cancelling stops it.
 */
package com.ss.android.adwebview;

import android.webkit.SslErrorHandler;

import com.ss.android.adwebview.base.api.DialogProvider.DialogCallback;

final class SslDialogCallback implements DialogCallback {

    final SslErrorHandler handler;

    SslDialogCallback(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onConfirm() {
        handler.proceed();
    }

    @Override
    public final void onCancel() {
        handler.cancel();
    }

}
