/*
 * Base for typed field stores. getValue reads through the subclass's readValue using the field's
 * default and caches the result on the field. setValue does nothing here, and subclasses may
 * report changes to the listener set by setListener.
 */
package com.ss.auto.sp.api;

public abstract class SpBase {
    protected OnChangeListener listener;

    public final <T> T getValue(SpFieldWithDefault<T> field) {
        T value = readValue(field, field.defaultValue);
        field.value = value;
        return value;
    }

    protected abstract <T> T readValue(SpFieldWithDefault<T> field, T defaultValue);

    protected static <T> void assignValue(SpFieldWithDefault<T> field, T value) {
        field.value = value;
    }

    public <T> void setValue(SpFieldWithDefault<T> field, T value) {
    }

    public final void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public interface OnChangeListener {
        void onChanged(String prefName, String key);
    }
}
