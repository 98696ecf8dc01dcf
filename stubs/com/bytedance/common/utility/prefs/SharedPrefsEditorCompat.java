// Outside SDK (common utility library, served by no registry): its SharedPrefsEditorCompat, which
// saves a SharedPreferences edit without waiting for the disk.
package com.bytedance.common.utility.prefs;

import android.content.SharedPreferences;

public final class SharedPrefsEditorCompat {
    private SharedPrefsEditorCompat() {
    }

    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
