package com.ss.android.auto;

import android.content.Context;

import com.ss.android.article.base.feature.app.constant.DimenCache;

/**
 * Startup step that fills the caches which need the application context before any page is
 * shown: the shared dimension sizes.
 */
final class ContextInitializer {
    ContextInitializer(Context appContext) {
        DimenCache.initDimens(appContext);
    }
}
