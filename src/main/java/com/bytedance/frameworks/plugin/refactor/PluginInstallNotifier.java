/*
 * Runnable that announces an installed plugin. It passes the attribute's package name with true to
 * onPluginStateChanged on each live listener, first those in PluginCallbackRegistry's list and
 * then the host config's plugin listeners.
 */
package com.bytedance.frameworks.plugin.refactor;

import com.bytedance.host.config.HostConfigHolder;
import com.bytedance.frameworks.plugin.PluginCallbackRegistry;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.PluginStateListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class PluginInstallNotifier implements Runnable {

    final PluginInstaller.PluginListenerHolder owner;
    final PluginAttribute attribute;

    /**
     * The holder is stored, but the run only reads the attribute's package name.
     */
    PluginInstallNotifier(PluginInstaller.PluginListenerHolder holder, PluginAttribute attribute) {
        this.owner = holder;
        this.attribute = attribute;
    }

    @Override
    public final void run() {
        if (PluginCallbackRegistry.getCallback() != null) {
            PluginCallbackRegistry.getCallback();
            String packageName = this.attribute.mPackageName;
        }
        Iterator iterator = PluginCallbackRegistry.listeners.iterator();
        WeakReference weakReference;
        while (iterator.hasNext()) {
            weakReference = (WeakReference) iterator.next();
            // Null entries and references whose listener has been collected are skipped rather
            // than removed from the list.
            if ((weakReference != null) && (weakReference.get() != null)) {
                ((PluginStateListener) weakReference.get()).onPluginStateChanged(this.attribute.mPackageName, true);
            }
        }
        // This second pass walks the host's own list, so a listener held in both lists is notified
        // twice.
        iterator = HostConfigHolder.getInstance().getPluginListeners().iterator();
        while (iterator.hasNext()) {
            weakReference = (WeakReference) iterator.next();
            if ((weakReference != null) && (weakReference.get() != null)) {
                ((PluginStateListener) weakReference.get()).onPluginStateChanged(this.attribute.mPackageName, true);
            }
        }
    }
}
