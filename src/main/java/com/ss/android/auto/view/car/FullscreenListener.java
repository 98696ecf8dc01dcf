/*
 * Forwards video visibility changes from CarVideoHeaderFragment to the host activity's
 * onVideoFullscreen when that host is a ConcernDetailActivity. A different host or a null activity
 * is ignored.
 */
package com.ss.android.auto.view.car;

import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;

final class FullscreenListener implements VisibilityListener {
    final CarVideoHeaderFragment owner;

    FullscreenListener(final CarVideoHeaderFragment carVideoHeaderFragment) {
        this.owner = carVideoHeaderFragment;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (owner.getActivity() instanceof ConcernDetailActivity) {
            ((ConcernDetailActivity) owner.getActivity()).onVideoFullscreen(visible);
        }
    }
}
