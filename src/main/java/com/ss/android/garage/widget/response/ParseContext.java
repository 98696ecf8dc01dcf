/*
 * Wraps an Android Context; ApiResponse only checks that one is given.
 */
package com.ss.android.garage.widget.response;

import android.content.Context;

public final class ParseContext {
    Context context;

    public ParseContext(Context context) {
        this.context = context;
    }
}
