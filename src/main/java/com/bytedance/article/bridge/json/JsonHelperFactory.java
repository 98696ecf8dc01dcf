/*
 * Supplies new JsonHelper objects to the Singleton that JsonHelper.getInstance reads from.
 */
package com.bytedance.article.bridge.json;

import com.ss.android.common.util.Singleton;

final class JsonHelperFactory extends Singleton {
    @Override
    protected final Object create() {
        return new JsonHelper();
    }
}
