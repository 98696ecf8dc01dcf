// Outside SDK (the plug-in download and install service, served by no registry): its Morpheus entry. The host starts it with
// init(adapter); the plug-in states are those reported to MorpheusStateManager. Downloading from
// the plug-in server is not available to this program: forceDownload starts nothing.
package com.bytedance.morpheus;

import android.content.Context;

import com.bytedance.morpheus.core.PluginState;
import com.bytedance.morpheus.core.StateListener;

import java.util.Map;

public final class Morpheus {
    private static volatile MorpheusAdapter sAdapter;

    private Morpheus() {
    }

    public static void init(MorpheusAdapter adapter) {
        sAdapter = adapter;
    }

    public static MorpheusAdapter getAdapter() {
        return sAdapter;
    }

    public static Context getContext() {
        MorpheusAdapter adapter = sAdapter;
        return adapter != null ? adapter.getApplication() : null;
    }

    public static void addStateListener(StateListener listener) {
        MorpheusStateManager.getInstance().addListener(listener);
    }

    public static void removeStateListener(StateListener listener) {
        MorpheusStateManager.getInstance().removeListener(listener);
    }

    public static Map<String, PluginState> getStates() {
        return MorpheusStateManager.getInstance().getStates();
    }

    public static PluginState getState(String packageName) {
        return MorpheusStateManager.getInstance().getState(packageName);
    }

    /** Not available: no download is started. */
    public static void forceDownload(String packageName) {
    }
}
