/*
 * Hosts the video surface. createLayout inflates a frame holding surfaceContainer, and showSurface
 * builds a fresh PlayerTextureView, whose surface events are relayed back through
 * SurfaceTextureRelay, and centres it in that container. hideSurface detaches the current texture
 * view from whatever parent holds it, and showSurface calls it first so that only the newest view
 * stays attached.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer;
import com.ss.android.auto.videosupport.ui.view.PlayerTextureView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.RCRelativeLayout;

public final class TextureSurfaceLayer extends SurfaceVideoLayer {
    private PlayerTextureView textureView;
    private RCRelativeLayout surfaceContainer;

    @Override
    protected final View createView(ViewGroup group, boolean attachToRoot) {
        return createLayout(group, attachToRoot);
    }

    @Override
    protected final PlayerTextureView createSurfaceView(Context context) {
        final PlayerTextureView view = new PlayerTextureView(context);
        view.setSurfaceTextureListener(new SurfaceTextureRelay(this));
        return view;
    }

    @Override
    public final void hideSurface() {
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
    }

    @Override
    public final void showSurface() {
        // Does nothing while view is null.
        if (view != null) {
            hideSurface();

            // The inherited view is cast to FrameLayout, as returned by createLayout, and supplies
            // the Context for the new texture view.
            this.textureView = createSurfaceView(((FrameLayout) view).getContext());

            final RelativeLayout.LayoutParams lp;
            // Known dimensions give a fixed-size view, for example 640 by 360 pixels; if either is
            // 0 or less, the view fills the container.
            if (videoWidth > 0 && videoHeight > 0) {
                lp = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
            } else {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            surfaceContainer.addView(textureView, lp);
        }

    }

    @Override
    protected final FrameLayout createLayout(ViewGroup group, boolean attachToRoot) {
        // attachToRoot is ignored: a new layout is always inflated, and surfaceContainer is
        // replaced with the one found inside it.
        final FrameLayout repeatLayout = (FrameLayout) View.inflate(group.getContext(), R.layout.layer_texture_surface, null);
        if (repeatLayout != null) {
            this.surfaceContainer = repeatLayout.findViewById(R.id.surface_container);
        }

        return repeatLayout;
    }

    @Override
    public final void onHide() {
        super.onHide();
        // The GONE then VISIBLE pair runs after the base onHide, so the texture view ends up
        // visible.
        ViewUtils.setVisibility(textureView, View.GONE);
        ViewUtils.setVisibility(textureView, View.VISIBLE);
    }
}
