/*
 * Runs on the fragment's handler after CryptoImageRunnable has filled extraJson, and sends the
 * upload content together with that JSON through the fragment's JS object.
 */
package com.ss.android.newmedia.app;

final class CryptoImageCallback implements Runnable {
    final CryptoImageRunnable outer;

    CryptoImageCallback(CryptoImageRunnable cryptoImageRunnable) {
        this.outer = cryptoImageRunnable;
    }

    @Override
    public final void run() {
        this.outer.fragment.mJsObject.sendCallback(this.outer.imageInfo.content, this.outer.extraJson);
    }
}
