// Outside SDK (common utility library, served by no registry): the callers' other name for
// SharedPrefsEditorCompat.
package com.bytedance.common.utility.sharedpref;

import android.content.SharedPreferences;

public final class SharedPrefsEditorCompat {
    private SharedPrefsEditorCompat() {
    }

    public static void apply(SharedPreferences.Editor editor) {
        com.bytedance.common.utility.prefs.SharedPrefsEditorCompat.apply(editor);
    }
}
