/*
 * Surface component whose root is a black FrameLayout and whose video is drawn on a
 * PlayerTextureView. Each showSurface call creates a new texture view, with a SurfaceTextureRelay
 * as its texture listener. hideSurface detaches the texture view but keeps it, while onShow
 * detaches it and drops the reference, so getSurfaceView returns null until showSurface runs
 * again. Visibility and size changes are copied onto the current texture view.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.auto.playerframework.custom.component.SurfaceComponent;
import com.ss.android.auto.videosupport.ui.view.PlayerTextureView;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

public class SurfaceVideoLayer extends SurfaceComponent {

    private PlayerTextureView surfaceView;

    @Override
    protected View createView(ViewGroup parent, boolean isTinyUi) {
        return createLayout(parent, isTinyUi);
    }

    @Override
    protected final void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }


    @Override
    public final void setVideoSize(int width, int height) {
        super.setVideoSize(width, height);
        if (surfaceView != null) {
            ViewUtils.setLayoutSize(surfaceView, width, height);
        }
    }

    @Override
    public final View getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void onHide() {
        super.onHide();
        ViewUtils.setVisibility(surfaceView, View.GONE);
        // Within one call, the texture view is set gone and then visible again.
        ViewUtils.setVisibility(surfaceView, View.VISIBLE);
    }

    protected FrameLayout createLayout(ViewGroup parent, boolean isTinyUi) {
        FrameLayout content = null;
        // A tiny UI gets a new frame matching its parent; otherwise the frame must already exist
        // in parent under the given id.
        if (isTinyUi) {
            content = new FrameLayout(parent.getContext());
            content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            content = (FrameLayout) parent.findViewById(R.id.c6);
        }
        content.setBackgroundColor(Color.BLACK);
        return content;
    }

    @Override
    public void showSurface() {
        if (view != null) {
            // A previous texture view that is still attached is removed first, so this call does
            // not leave two in the frame.
            if (surfaceView != null && surfaceView.getParent() != null) {
                ((FrameLayout) view).removeView(surfaceView);
            }
            surfaceView = createSurfaceView(((FrameLayout) view).getContext());
            FrameLayout.LayoutParams params = null;
            // A 1280 x 720 video gives a centered 1280 x 720 view. If either size is 0 or less,
            // the view fills the frame.
            if (videoWidth > 0 && videoHeight > 0) {
                params = new FrameLayout.LayoutParams(videoWidth, videoHeight);
            } else {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            params.gravity = Gravity.CENTER;
            ((FrameLayout) view).addView(surfaceView, params);
        }
    }

    protected PlayerTextureView createSurfaceView(Context context) {
        PlayerTextureView result = new PlayerTextureView(context);
        result.setSurfaceTextureListener(new SurfaceTextureRelay(this));
        return result;
    }

    @Override
    public final void onShow() {
        super.onShow();
        // The surface view still attached to the frame is removed before the reference is dropped.
        if (view != null && surfaceView != null && surfaceView.getParent() != null) {
            ((FrameLayout) view).removeView(surfaceView);
        }
        // Without a reference, getSurfaceView returns null, and setVideoSize and visibility
        // changes skip the texture view until showSurface builds a new one.
        this.surfaceView = null;
    }

    @Override
    public void hideSurface() {
        // The reference is kept, so a later showSurface sees no parent and skips its removal step.
        if (view != null && surfaceView != null && surfaceView.getParent() != null) {
            ((FrameLayout) view).removeView(surfaceView);
        }
    }
}
