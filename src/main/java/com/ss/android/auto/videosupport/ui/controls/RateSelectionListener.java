/*
 * Handles taps on speed options whose tag is a Float rate: it marks the matching option selected,
 * shows a toast and sets the speed button label, then passes the rate to the player.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class RateSelectionListener implements View.OnClickListener {
  final PlayerControlView playerView;

  final float[] rates;
  final String[] rateLabels;

  RateSelectionListener(PlayerControlView playerView, float[] rates, String[] rateLabels) {
    this.playerView = playerView;
    this.rates = rates;
    this.rateLabels = rateLabels;
  }
  @Override
  public final void onClick(View v) {
    if (v.getTag() instanceof Float) {
      float rate = (Float) v.getTag();
      // Assumes the i-th child of speedOptions matches rates[i] and compares floats exactly; if no
      // rate matches, selectedSpeedIndex keeps its old value for the toast and label.
      for (int i = 0; i < playerView.speedOptions.getChildCount(); i++) {
        TextView label = (TextView) playerView.speedOptions.getChildAt(i);
        if (rate == rates[i]) {
          playerView.selectedSpeedIndex = i;
          label.setSelected(true);
        } else {
          label.setSelected(false);
        }
      }
      ToastUtils.showToastText(v.getContext(), "已切换至" + rateLabels[playerView.selectedSpeedIndex]);
      playerView.speedButton.setText(rateLabels[playerView.selectedSpeedIndex]);
      ((PlayerControlListener) playerView.player).setPlaybackSpeed(rate);
    }
  }
}
