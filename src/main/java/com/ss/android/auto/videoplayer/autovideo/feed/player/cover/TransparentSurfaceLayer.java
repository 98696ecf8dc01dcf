/*
 * Uses the base surface layer's frame unchanged except for a transparent background, so what lies
 * behind the layer shows wherever nothing is drawn. createView simply returns that frame.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer;

public final class TransparentSurfaceLayer extends SurfaceVideoLayer {

    @Override
    protected final View createView(ViewGroup group, boolean attachToRoot) {
        return createLayout(group, attachToRoot);
    }

    @Override
    protected final FrameLayout createLayout(ViewGroup group, boolean attachToRoot) {
        final FrameLayout frameLayout = super.createLayout(group, attachToRoot);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        return frameLayout;
    }
}
