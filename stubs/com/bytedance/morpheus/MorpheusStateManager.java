// Outside SDK (the plug-in download and install service, served by no registry): its MorpheusStateManager, which keeps the
// latest state of each plug-in and tells the listeners of each change.
package com.bytedance.morpheus;

import com.bytedance.morpheus.core.MorpheusState;
import com.bytedance.morpheus.core.PluginState;
import com.bytedance.morpheus.core.StateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MorpheusStateManager {
    private static final MorpheusStateManager INSTANCE = new MorpheusStateManager();

    private final Map<String, PluginState> mStates = new ConcurrentHashMap<>();
    private final List<StateListener> mListeners = new CopyOnWriteArrayList<>();

    private MorpheusStateManager() {
    }

    public static MorpheusStateManager getInstance() {
        return INSTANCE;
    }

    public void modifyState(MorpheusState state) {
        if (state == null || state.getPackageName() == null) {
            return;
        }
        mStates.put(state.getPackageName(), state);
        for (StateListener listener : mListeners) {
            listener.onStateChanged(state);
        }
    }

    PluginState getState(String packageName) {
        return packageName != null ? mStates.get(packageName) : null;
    }

    Map<String, PluginState> getStates() {
        return new HashMap<>(mStates);
    }

    void addListener(StateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    void removeListener(StateListener listener) {
        mListeners.remove(listener);
    }
}
