/*
 * Forwards the seek bar's change, start-tracking and stop-tracking callbacks unchanged to the
 * presenter's player, and drops each one when no player is set. createView attaches it. The
 * presenter's own tracking overrides, which toggle the preview and the bottom bar, are separate
 * methods and are not called from here.
 */
package com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LiteControlPresenter presenter;


    ProgressSeekListener(LiteControlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (presenter.player != null) {
            presenter.player.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (presenter.player != null) {
            presenter.player.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (presenter.player != null) {
            presenter.player.onStopTrackingTouch(seekBar);
        }
    }
}
