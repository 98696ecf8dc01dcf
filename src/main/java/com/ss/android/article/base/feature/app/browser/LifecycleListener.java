/*
 * Lifecycle hook that ErrorPageWebViewClient registers on its WebView's context. When that context
 * is destroyed, it unregisters the client's theme-change callback so the event bus no longer calls
 * it.
 */
package com.ss.android.article.base.feature.app.browser;

import com.ss.android.common.event.EventBus;

import com.ss.android.common.performance.LifeCycleMonitor.LifeCycleMonitorAdapter;
import com.ss.android.common.event.EventTypes;

final class LifecycleListener extends LifeCycleMonitorAdapter {
    final ErrorPageWebViewClient owner;

    LifecycleListener(final ErrorPageWebViewClient errorPageWebViewClient) {
        this.owner = errorPageWebViewClient;
    }

    @Override
    public final void onDestroyed() {
        EventBus.unregister(EventTypes.THEME_CHANGED, owner.errorCallback);
    }
}
