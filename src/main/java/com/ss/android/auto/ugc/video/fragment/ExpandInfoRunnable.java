/*
 * Animates the V2 fragment's info container to a scroll position equal to the top view's current
 * height, and does nothing while the container is null.
 */
package com.ss.android.auto.ugc.video.fragment;

final class ExpandInfoRunnable implements Runnable {
    
    private final UgcDetailFragmentV2 fragment;
    
    ExpandInfoRunnable(UgcDetailFragmentV2 fragmentV2) {
        fragment = fragmentV2;
    }
    
    @Override
    public final void run() {
        if (fragment.mInfoContainer != null) {
            fragment.mInfoContainer.animateScrollTo(fragment.mLlTopView.getHeight(), 200);
        }
    }
}
