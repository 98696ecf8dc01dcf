package com.ss.android.auto;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.globalcard.GlobalCardModuleCallbacks.ListDataCallback;
import com.ss.android.impression.Impression;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.OnPackImpressionsListener;

import java.util.List;

/**
 * Forwards list loads and pack-impression listeners to ImpressionHelper, swallowing any throwable so a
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
            ImpressionHelper.getInstance().reportImpressions(impressions);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    public final void addPackImpressionCallback(OnPackImpressionsListener item) {
        // Null listeners are dropped before reaching the helper.
        if (item != null) {
            try {
                ImpressionHelper.getInstance().addListener(item);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    @Override
    public final void removePackImpressionCallback(OnPackImpressionsListener item) {
        // Null listeners are dropped before reaching the helper.
        if (item != null) {
            try {
                ImpressionHelper.getInstance().removeListener(item);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }
}
