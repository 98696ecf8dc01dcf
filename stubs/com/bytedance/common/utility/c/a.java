// Outside SDK (common utility library, served by no registry): the short (obfuscated) name under
// which some callers reach SharedPrefsEditorCompat; a(editor) is apply(editor).
package com.bytedance.common.utility.c;

import android.content.SharedPreferences;

import com.bytedance.common.utility.prefs.SharedPrefsEditorCompat;

public final class a {
    private a() {
    }

    public static void a(SharedPreferences.Editor editor) {
        SharedPrefsEditorCompat.apply(editor);
    }
}
