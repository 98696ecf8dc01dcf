/*
 * Subclasses g and overrides a with the same arguments, passing each call straight to the
 * superclass implementation unchanged.
 */
package com.ss.android.article.base.download;

import com.ss.android.socialbase.downloader.d.b;
import com.ss.android.socialbase.downloader.exception.BaseException;

public final class DownloadAdapter extends com.ss.android.downloadlib.g {
    @Override
    public final void a(b bVar, BaseException baseException, int i) {
        super.a(bVar, baseException, i);
    }
}
