package com.ss.android.globalcard.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class VpRecommendTouchListener implements View.OnTouchListener {
    final VpRecommendUsers users;

    VpRecommendTouchListener(VpRecommendUsers vpRecommendUsers) {
        this.users = vpRecommendUsers;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.users.swipeContainer == null) {
            return false;
        }
        // Action 1 is ACTION_UP and action 3 is ACTION_CANCEL; both end the touch. Every other
        // action marks the touch as still held. Always returns
        // false so the event still reaches the view.
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.users.swipeContainer.onToggle(true);
            return false;
        }
        this.users.swipeContainer.onToggle(false);
        return false;
    }
}
