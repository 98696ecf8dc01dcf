/*
 * Changes a view's visibility only when the view is non-null, the value is new and is VISIBLE,
 * INVISIBLE or GONE.
 */
package com.ss.android.garagechoose.util;

import android.view.View;

public final class ViewUtils {
    public static final void setVisibilityIfValid(View view, int visibility) {
        if(view != null && view.getVisibility() != visibility && (visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE)) {
            view.setVisibility(visibility);
        }
    }
}
