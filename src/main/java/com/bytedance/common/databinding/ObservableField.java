/*
 * Holds one value of type T and notifies the property callbacks on each real change.
 */
package com.bytedance.common.databinding;

/**
 * An observable value; setting a different value tells the bound listeners.
 */
public class ObservableField<T> extends ObservableProperty {
    private T value;

    public ObservableField() {
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        // The same reference or an equal value is ignored, so setting "a" twice notifies once;
        // setting null over a non-null value does notify.
        if (value == this.value || (value != null && value.equals(this.value))) {
            return;
        }
        this.value = value;
        notifyChange();
    }
}
