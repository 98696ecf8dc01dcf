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
        // ACTION_UP and ACTION_CANCEL both end the touch. Every other
        // action marks the touch as still held. Always returns
        // false so the event still reaches the view.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            this.users.swipeContainer.onToggle(true);
            return false;
        }
        this.users.swipeContainer.onToggle(false);
        return false;
    }
}
