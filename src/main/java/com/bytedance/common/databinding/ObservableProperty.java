/*
 * Base for observable values: each callback is registered at most once, and notifyChange tells all
 * of them, passing the holder and property id 0. Registration is synchronized, while notification
 * runs on a snapshot taken under the lock.
 */
package com.bytedance.common.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A value holder that tells its callbacks when it changes.
 */
public class ObservableProperty {
    private final List<PropertyChangedCallback> callbacks = new ArrayList<>();

    public synchronized void addOnPropertyChangedCallback(PropertyChangedCallback callback) {
        // A null or already registered callback is not added again.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeOnPropertyChangedCallback(PropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /** Tells every callback that the whole value changed (property 0). */
    public void notifyChange() {
        List<PropertyChangedCallback> copy;
        synchronized (this) {
            // Callbacks run on the copy outside the lock, so one may unregister itself while being
            // notified, and a callback that calls back into this holder does not deadlock on it.
            copy = new ArrayList<>(callbacks);
        }
        for (PropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, 0);
        }
    }

    public abstract static class PropertyChangedCallback {
        public abstract void onPropertyChanged(ObservableProperty sender, int propertyId);
    }
}
