/*
 * When a scroll of the expandable layout ends during a requested jump to the comments, scrolls the
 * info container to the given header offset and clears the request, so ordinary scrolls are left
 * alone.
 */
package com.ss.android.auto.ugc.video.fragment;

final class ExpandableScrollListener implements com.ss.android.auto.ugc.video.view.ExpandableLayout.ExpandableScrollListener {
    final UgcDetailFragment fragment;

    ExpandableScrollListener(UgcDetailFragment ugcdetailfragment) {
        fragment = ugcdetailfragment;
    }

    @Override
    public final void onScrollEnd(int i) {
        if (fragment.mIsScrollingToComment) {
            if (fragment.mInfoContainer != null) {
                fragment.mInfoContainer.scrollToHeaderOffset(i);
            }
            fragment.mIsScrollingToComment = false;
        }
    }
}
