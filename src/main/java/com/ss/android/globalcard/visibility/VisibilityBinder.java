/*
 * Holds one VisibilityCallback and writes it into the package-private field of each PageViewHolder
 * passed to attachCallback; a null holder is ignored.
 */
package com.ss.android.globalcard.visibility;

public final class VisibilityBinder {
    private VisibilityCallback callback;

    public VisibilityBinder(VisibilityCallback callback) {
        this.callback = callback;
    }

    public final void attachCallback(PageViewHolder viewHolder) {
        if (viewHolder != null) {
            viewHolder.visibilityCallback = callback;
        }
    }
}
