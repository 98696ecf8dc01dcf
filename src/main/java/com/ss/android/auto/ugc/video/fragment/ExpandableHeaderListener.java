/*
 * Forwards drag and release gestures from the expandable header to the fragment's expandable
 * layout, doing nothing while that layout is null, so the layout drives its expansion from touches
 * on the header.
 */
package com.ss.android.auto.ugc.video.fragment;

final class ExpandableHeaderListener implements com.ss.android.auto.ugc.video.view.ExpandableHeader.ExpandableHeaderListener {
    final UgcDetailFragment fragment;

    ExpandableHeaderListener(UgcDetailFragment ugcdetailfragment) {
        fragment = ugcdetailfragment;
    }

    @Override
    public final void onRelease() {
        if (fragment.mExpandableLayout != null) {
            fragment.mExpandableLayout.release();
        }
    }

    @Override
    public final void onDrag(int i) {
        if (fragment.mExpandableLayout != null) {
            fragment.mExpandableLayout.drag(i);
        }
    }
}
