package com.ss.android.auto;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.core.impression.ImpressionManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks.ListDataCallback;
import com.ss.android.reporting.FeedItem2;
import com.ss.android.reporting.Impression;

import java.util.List;

/**
 * Forwards list and item load notifications to ImpressionManager, swallowing any throwable so a
 * reporting failure never reaches the card list.
 */
final class EventDispatcherBridge implements ListDataCallback {

    final AutoApplication host;

    EventDispatcherBridge(AutoApplication host) {
        this.host = host;
    }

    @Override
    public final void onListLoaded(List<Impression> impressions) {
        // The list is passed on without a null check; any resulting throwable is caught and
        // printed.
        try {
            ImpressionManager.getInstance().reportImpressions(impressions);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    public final void onItemLoaded(FeedItem2 item) {
        // Null items are dropped before reaching the manager.
        if (item != null) {
            try {
                ImpressionManager.getInstance().onItemLoaded(item);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    @Override
    public final void onItemUpdated(FeedItem2 item) {
        // Null items are dropped before reaching the manager.
        if (item != null) {
            try {
                ImpressionManager.getInstance().onItemUpdated(item);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }
}
