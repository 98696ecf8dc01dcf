/*
 * Implements UrlCallback by handing both URL builders to the LocalDataCache singleton. The two
 * strings and the int array are passed through unchanged.
 */
package com.ss.android.auto;

import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.globalcard.GlobalCardModuleCallbacks.UrlCallback;

final class TextConverterBridge implements UrlCallback {

    final AutoApplication host;

    TextConverterBridge(AutoApplication host) {
        this.host = host;
    }

    @Override
    public final String buildUrl(String first, String second, int[] values) {
        return LocalDataCache.getInstance().buildUrl(first, second, values);
    }

    @Override
    public final String buildSignedUrl(String first, String second, int[] values) {
        // The signed variant uses the same arguments, and LocalDataCache's result is returned as
        // is.
        return LocalDataCache.getInstance().buildSignedUrl(first, second, values);
    }
}
