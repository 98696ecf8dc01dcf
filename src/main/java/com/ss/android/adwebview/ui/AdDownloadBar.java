/*
 * Stacks a centred TextView over a horizontal ProgressBar scaled 0 to 100, both filling the frame.
 * setState shows a fixed label for a whole state. updateProgress shows a running or paused
 * download with its percent in the label. Callers choose whichever of the two fits the current
 * state.
 */
package com.ss.android.adwebview.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.autoprice.R;

/**
 * The download bar at the bottom of an ad page: a progress bar with the state of the ad's
 * download on it. States: 0 not started, 1 downloading, 2 paused, 3 finished, 4 installed,
 * 5 failed.
 */
public final class AdDownloadBar extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView stateText;

    public AdDownloadBar(Context context) {
        super(context);
        // The horizontal style gives a determinate bar that setProgress can fill.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in state 0, with an empty bar and the start label.
        setState(0);
    }

    public void setState(int state) {
        int textRes;
        // States 0, 1 and 2, and any unknown value, fall through to the start label here. Only
        // updateProgress shows the downloading and pausing labels.
        switch (state) {
            case 3:
                textRes = R.string.detail_appad_smallpic_download_finished;
                break;
            case 4:
                textRes = R.string.detail_appad_smallpic_installed;
                break;
            case 5:
                textRes = R.string.detail_appad_smallpic_download_failed;
                break;
            default:
                textRes = R.string.detail_appad_smallpic_start;
                break;
        }
        // The bar is full only for finished (3) or installed (4). Failed (5) and every other state
        // reset it to 0.
        progressBar.setProgress(state == 3 || state == 4 ? 100 : 0);
        stateText.setText(textRes);
    }

    /**
     * Shows a running (state 1) or paused (state 2) download at the given percent.
     */
    public void updateProgress(int state, int percent) {
        progressBar.setProgress(percent);
        // Any state other than 2 counts as downloading.
        int textRes = state == 2 ? R.string.detail_appad_smallpic_source_pausing
                : R.string.detail_appad_smallpic_source_downloading;
        // The percent goes into the label's format argument as text, so 42 becomes "42".
        stateText.setText(getContext().getString(textRes, String.valueOf(percent)));
    }
}
