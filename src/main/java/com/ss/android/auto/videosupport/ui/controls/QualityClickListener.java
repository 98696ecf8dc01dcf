/*
 * Handles taps on the quality option items that loadThumbnails builds. It reads the view's tag
 * and, when that tag is an f, passes it and the tapped view to VideoControlView.selectQuality;
 * taps on views without such a tag do nothing.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.View;

import com.ss.ttvideoengine.d.f;

final class QualityClickListener implements View.OnClickListener {
    final VideoControlView host;

    QualityClickListener(VideoControlView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        f source = null;
        if (tag instanceof f) {
            source = (f) view.getTag();
        }
        if (source == null) {
            return;
        }
        host.selectQuality(source, view);
    }
}
