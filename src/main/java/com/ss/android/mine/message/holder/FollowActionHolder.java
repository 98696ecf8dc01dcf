/*
 * State machine for the follow button of a follow message row. Each show call records the state,
 * makes the button visible, disables it while a request waits, and on a TextView sets its label
 * and colour. applyTheme redraws the recorded state, so a theme change keeps the label. hide
 * removes the button without changing the recorded state.
 */
package com.ss.android.mine.message.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;

/**
 * The follow button of a follow message: shows follow, followed (or mutual), or a waiting state
 * while a follow or unfollow request runs.
 */
final class FollowActionHolder {
    /**
     * Internal states. Only STATE_FOLLOW uses the accent colour, and the two loading states share
     * one label.
     */
    private static final int STATE_FOLLOW = 0;
    private static final int STATE_FOLLOWED = 1;
    private static final int STATE_MUTUAL = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_UNFOLLOW_LOADING = 4;

    private final View button;
    /**
     * The last state shown, kept so applyTheme can redraw it.
     */
    private int state = STATE_FOLLOW;

    FollowActionHolder(View button, View.OnClickListener listener) {
        this.button = button;
        // A null button is tolerated. Every later call then only updates the state.
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    void hide() {
        UIUtils.setViewVisibility(button, View.GONE);
    }

    void showFollow() {
        show(STATE_FOLLOW);
    }

    void showFollowed(boolean mutual) {
        show(mutual ? STATE_MUTUAL : STATE_FOLLOWED);
    }

    void showLoading() {
        show(STATE_LOADING);
    }

    void showUnfollowLoading() {
        show(STATE_UNFOLLOW_LOADING);
    }

    void applyTheme() {
        // A hidden button is not redrawn, since show would make it visible again.
        if (button != null && button.getVisibility() == View.VISIBLE) {
            show(state);
        }
    }

    private void show(int newState) {
        // The state is recorded before the null check, so it stays current even without a button.
        state = newState;
        if (button == null) {
            return;
        }
        button.setVisibility(View.VISIBLE);
        boolean waiting = newState == STATE_LOADING || newState == STATE_UNFOLLOW_LOADING;
        // Disabled while a request runs, so a second tap cannot start another.
        button.setEnabled(!waiting);
        // A non-text button only gets its visibility and enabled flag changed.
        if (button instanceof TextView) {
            TextView textView = (TextView) button;
            switch (newState) {
                case STATE_FOLLOWED:
                    textView.setText("已关注");
                    break;
                case STATE_MUTUAL:
                    textView.setText("互相关注");
                    break;
                case STATE_LOADING:
                case STATE_UNFOLLOW_LOADING:
                    textView.setText("...");
                    break;
                default:
                    textView.setText("关注");
                    break;
            }
            // Every state but follow is gray, e.g. mutual and loading.
            textView.setTextColor(newState == STATE_FOLLOW ? Color.parseColor("#FF4A4A") : Color.GRAY);
        }
    }
}
