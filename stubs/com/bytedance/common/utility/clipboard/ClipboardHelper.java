// Outside SDK (common utility library, served by no registry): the callers' other name for ClipboardCompat.
package com.bytedance.common.utility.clipboard;

import android.content.Context;

public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    public static void setText(Context context, CharSequence label, CharSequence text) {
        ClipboardCompat.setText(context, label, text);
    }

    public static void copyText(Context context, CharSequence label, CharSequence text) {
        ClipboardCompat.setText(context, label, text);
    }
}
