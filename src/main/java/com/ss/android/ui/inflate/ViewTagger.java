package com.ss.android.ui.inflate;

import android.view.View;

public final class ViewTagger implements ViewIds {
    public static void setViewTag(View view, int i) {
        view.setTag(ViewIds.tagKeyId, i);
    }
}
