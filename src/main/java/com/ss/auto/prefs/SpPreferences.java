/*
 * Stores typed fields in an Android SharedPreferences file, with each field's integer type code
 * choosing the getter and putter to use. open must run first, because prefs stays null until then.
 * Reads, setField and setValue go straight to storage and cache the value on the field object.
 * updateField changes only the cached value and marks the instance dirty; commit clears that flag
 * and calls the onCommit hook, which does nothing here.
 */
package com.ss.auto.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.auto.sp.api.SpBase;
import com.ss.auto.sp.api.SpField;
import com.ss.auto.sp.api.SpFieldWithDefault;

import java.util.Set;

public class SpPreferences extends SpBase {
    protected SharedPreferences prefs;
    private boolean dirty;

    /**
     * Opening through the application context ties the preferences to the app rather than to the
     * context passed in.
     */
    protected void open(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
    }

    public final <T> void setField(SpField<T> spField, T value) {
        spField.value = value;
        writeValue(spField.name, spField.type, value);
    }

    public final <T> T getField(SpField<T> spField) {
        T value = readPref(spField.name, spField.type, spField.defaultValue);
        spField.value = value;
        return value;
    }

    @Override
    public final <T> void setValue(SpFieldWithDefault<T> field, T value) {
        // The old value comes from the field's cached copy, not from storage, and equals is called
        // on it, so it must be non-null for the change check.
        T oldValue = field.getValue();
        assignValue(field, value);
        writeValue(field.name, field.type, value);
        if (listener != null && !oldValue.equals(value)) {
            listener.onChanged(getPrefName(), field.name);
        }
    }

    @Override
    protected final <T> T readValue(SpFieldWithDefault<T> field, T defaultValue) {
        return readPref(field.name, field.type, defaultValue);
    }

    /**
     * open uses this as the file name; a subclass overrides it to supply one.
     */
    protected String getPrefName() {
        return null;
    }

    /**
     * Equality is checked against the cached value, so setting the same value again leaves dirty
     * as it was; nothing is persisted here.
     */
    public final <T> void updateField(SpField<T> spField, T value) {
        if (!spField.value.equals(value)) {
            spField.value = value;
            dirty = true;
        }
    }

    public final void commit() {
        // The flag is cleared before the hook runs, so a second commit with no new updateField
        // change does nothing.
        if (dirty) {
            dirty = false;
            onCommit();
        }
    }

    protected void onCommit() {

    }

    // type: 1 int, 3 float, 4 boolean, 5 string set, 6 long, otherwise string
    @SuppressWarnings("unchecked")
    protected static <T> void putValue(SharedPreferences.Editor editor, String name, int type, T value) {
        // These codes must map to the same types as in readPref, or a value would be read back
        // with a different getter than wrote it. A value whose class does not match its code fails
        // the cast, and a null value for codes 1, 3, 4 or 6 fails unboxing.
        switch (type) {
            case 1: {
                editor.putInt(name, (Integer) value);
                break;
            }
            case 3: {
                editor.putFloat(name, (Float) value);
                break;
            }
            case 4: {
                editor.putBoolean(name, (Boolean) value);
                break;
            }
            case 5: {
                editor.putStringSet(name, (Set<String>) value);
                break;
            }
            case 6: {
                editor.putLong(name, (Long) value);
                break;
            }
            default: {
                editor.putString(name, (String) value);
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void writeValue(String featureKey, int featureType, T value) {
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, featureKey, featureType, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate read sees the new value.
        edit.apply();
    }

    public final SharedPreferences getPrefs() {
        return prefs;
    }

    @SuppressWarnings("unchecked")
    private <T> T readPref(String key, int type, T defaultValue) {
        Object result;
        // defaultValue is cast the same way, so for codes 1, 3, 4 and 6 it must be a non-null
        // value of the matching box type.
        switch (type) {
            case 1:
                result = prefs.getInt(key, (Integer) defaultValue);
                break;
            case 3:
                result = prefs.getFloat(key, (Float) defaultValue);
                break;
            case 4:
                result = prefs.getBoolean(key, (Boolean) defaultValue);
                break;
            case 5:
                result = prefs.getStringSet(key, (Set<String>) defaultValue);
                break;
            case 6:
                result = prefs.getLong(key, (Long) defaultValue);
                break;
            default:
                result = prefs.getString(key, (String) defaultValue);
                break;
        }
        return (T) result;
    }
}
