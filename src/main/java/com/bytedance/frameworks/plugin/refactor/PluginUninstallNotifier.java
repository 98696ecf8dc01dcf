/*
 * Runnable that announces a removed plugin. It calls onPluginStateChanged with the attribute's
 * package name and false on each live listener, walking PluginCallbackRegistry's list before the
 * host config's plugin listeners.
 */
package com.bytedance.frameworks.plugin.refactor;

import com.bytedance.host.config.HostConfigHolder;
import com.bytedance.frameworks.plugin.PluginCallbackRegistry;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.PluginStateListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class PluginUninstallNotifier implements Runnable {
    final PluginInstaller.PluginListenerHolder owner;
    final PluginAttribute attribute;

    PluginUninstallNotifier(final PluginInstaller.PluginListenerHolder holder, PluginAttribute attribute) {
        this.owner = holder;
        this.attribute = attribute;
    }

    @Override
    public final void run() {
        if (PluginCallbackRegistry.getCallback() != null) {
            PluginCallbackRegistry.getCallback();
            String packageName = this.attribute.mPackageName;
        }
        Iterator it = PluginCallbackRegistry.listeners.iterator();
        WeakReference next;
        while (it.hasNext()) {
            // Elements are cast to WeakReference, so any other element type throws
            // ClassCastException.
            next = (WeakReference) it.next();
            // A listener is called only when its entry is non-null and its weak reference still
            // resolves, and collected entries stay in the list.
            if (!(next == null || next.get() == null)) {
                ((PluginStateListener) next.get()).onPluginStateChanged(this.attribute.mPackageName, false);
            }
        }
        // Host listeners come second, so within one run the registry's listeners hear of the
        // removal first.
        Iterator it2 = HostConfigHolder.getInstance().getPluginListeners().iterator();
        while (it2.hasNext()) {
            next = (WeakReference) it2.next();
            if (!(next == null || next.get() == null)) {
                ((PluginStateListener) next.get()).onPluginStateChanged(this.attribute.mPackageName, false);
            }
        }
    }
}
