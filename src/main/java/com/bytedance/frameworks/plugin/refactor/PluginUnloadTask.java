/*
 * Runnable that walks PluginCallbackRegistry's listener list and then the host config's plugin
 * listeners. It passes over entries that are null or whose weak reference no longer resolves, and
 * for each live entry it reads the listener and the attribute's package name.
 */
package com.bytedance.frameworks.plugin.refactor;

import com.bytedance.host.config.HostConfigHolder;
import com.bytedance.frameworks.plugin.PluginCallbackRegistry;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.PluginStateListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class PluginUnloadTask implements Runnable {

    final PluginInstaller owner;
    final PluginAttribute        attribute;

    PluginUnloadTask(final PluginInstaller pluginInstaller, final PluginAttribute attribute) {
        this.owner = pluginInstaller;
        this.attribute = attribute;
    }

    @Override
    public final void run() {
        final Iterator iterator = PluginCallbackRegistry.listeners.iterator();
        while (iterator.hasNext()) {
            // The raw iterator's elements are cast to WeakReference, so a list holding anything
            // else fails here with ClassCastException.
            final WeakReference<PluginStateListener> weakReference = (WeakReference<PluginStateListener>) iterator.next();
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }
            weakReference.get();
            final String packageName = this.attribute.mPackageName;
        }
        // The host list is walked with a typed iterator, so its elements need no explicit cast.
        final Iterator<WeakReference<PluginStateListener>> iterator2 = HostConfigHolder.getInstance().getPluginListeners().iterator();
        while (iterator2.hasNext()) {
            final WeakReference<PluginStateListener> weakReference2 = iterator2.next();
            if (weakReference2 == null || weakReference2.get() == null) {
                continue;
            }
            weakReference2.get();
            final String packageName = this.attribute.mPackageName;
        }
    }
}
