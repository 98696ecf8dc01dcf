/*
 * Inflates a layout through a per-call cloned inflater with InflaterFactory installed, then tags
 * the root view with its layout id.
 */
package com.ss.android.ui.inflate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    public static <T extends View> T inflateView(ViewGroup parent, int layoutResourceInt) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory(new InflaterFactory(inflater));
        // With attachToRoot false the parent only supplies layout params, and the caller must add
        // the view itself.
        View view = inflater.inflate(layoutResourceInt, parent, false);
        ViewTagger.setViewTag(view, layoutResourceInt);
        return (T) view;
    }
}
