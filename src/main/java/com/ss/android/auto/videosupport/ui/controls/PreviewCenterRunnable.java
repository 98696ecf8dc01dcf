/*
 * Sets qualityPanel's left margin so it is centred over qualityButton relative to offsets[0]. Both
 * widths are read when run() executes.
 */
package com.ss.android.auto.videosupport.ui.controls;

final class PreviewCenterRunnable implements Runnable {
    final VideoControlView owner;
    final int[] offsets;

    PreviewCenterRunnable(VideoControlView owner, int[] offsets) {
        this.owner = owner;
        this.offsets = offsets;
    }

    @Override
    public final void run() {
        // Example: with offsets[0] at 100, a 60 px button and a 200 px panel, the left margin is
        // 100 + (60 - 200) / 2 = 30.
        com.bytedance.common.utility.UIUtils.updateLayoutMargin(owner.qualityPanel, (int) (offsets[0] + (owner.qualityButton.getWidth() - owner.qualityPanel.getWidth()) / 2.0), -3,
                -3, -3);
    }
}
