/*
 * Stores a view's layout resource id as a tag under ViewIds.tagKeyId.
 */
package com.ss.android.ui.inflate;

import android.view.View;

public final class ViewTagger implements ViewIds {
    public static void setViewTag(View view, int tag) {
        view.setTag(ViewIds.tagKeyId, tag);
    }
}
