/*
 * Handles a tap on a speed option. The tapped view's Float tag is the speed: it marks the matching
 * option, shows a toast and sets the button label, then passes the speed to the player.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class SpeedOptionClickListener implements View.OnClickListener {
    final VideoControlView host;
    final float[] speedValues;
    final String[] speedLabels;

    SpeedOptionClickListener(VideoControlView host, float[] speedValues, String[] speedLabels) {
        this.host = host;
        this.speedValues = speedValues;
        this.speedLabels = speedLabels;
    }

    @Override
    public final void onClick(View v) {
        Object speedObj = v.getTag();
        // A view without a Float tag is ignored entirely.
        if (speedObj instanceof Float) {
            float speed = (float) speedObj;
            // Child i is paired with speedValues[i], so the options must follow the array's order,
            // and the array must be at least as long as the child count. For example, values {1.0,
            // 1.5, 2.0} and tag 1.5 select index 1.
            for (int i = 0; i < host.speedOptionsLayout.getChildCount(); i++) {
                TextView textView = (TextView) host.speedOptionsLayout.getChildAt(i);
                if (speed == speedValues[i]) {
                    host.currentSpeedIndex = i;
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
            }
            // If no value matched, currentSpeedIndex keeps its previous value and that label is
            // shown.
            ToastUtils.showToastText(v.getContext(), "已切换至" + speedLabels[host.currentSpeedIndex]);
            host.speedButton.setText(speedLabels[host.currentSpeedIndex]);
            if (host.player != null) {
                ((PlayerControlListener) host.player).setPlaybackSpeed(speed);
            }
        }
    }
}
