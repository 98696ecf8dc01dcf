/*
 * Supplies the download library with one fixed FileProvider authority string.
 */
package com.ss.android.article.base.download;

final class FileProviderConfig implements com.ss.android.download.api.config.k {
    FileProviderConfig() {
    }

    @Override
    public final String a() {
        return "com.ss.android.auto.fileprovider";
    }
}
