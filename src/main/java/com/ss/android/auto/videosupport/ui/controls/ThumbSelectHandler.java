/*
 * Reacts to a chosen section thumb: it stops auto-hide, hides controlsPanel, fills tipView with
 * the section's model, index, midpoint time and tip text, and then posts a DeferredViewTask for
 * the tapped view.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.ui.view.SectionBar;
import com.ss.android.auto.videosupport.utils.TimeUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

final class ThumbSelectHandler implements SectionBar.OnSectionSelectListener {
    final VideoControlView host;

    ThumbSelectHandler(VideoControlView host) {
        this.host = host;
    }

    @Override
    public final void onSectionSelected(ThumbModel model, int index, View v) {
        // Any exception thrown while filling the tip is printed and swallowed, and the views stay
        // as far as they got.
        try {
            if (host.player != null) {
                ((PlayerControlListener) host.player).setAutoHideEnabled(false);
            }
            ViewUtils.setVisibility(host.controlsPanel, View.INVISIBLE);
            com.bytedance.common.utility.UIUtils.updateLayoutMargin(host.tipView, 0, -3, 0, -3);
            host.tipView.setTag(model);
            host.tipView.setTag(R.id.as3, index);
            // The time shown is the midpoint of the frame range: start 10000 and end 20000 give
            // 15000, which is passed to TimeUtils.formatTime.
            host.durationLabel.setText(TimeUtils.formatTime((long) ((1.0 * model.frame_start_time + model.frame_end_time * 1.0) / 2)));
            host.sectionLabel.setText(model.section_tips);
            host.sectionLabel.post(new DeferredViewTask(this, v));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
