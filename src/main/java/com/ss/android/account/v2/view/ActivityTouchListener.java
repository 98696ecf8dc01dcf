/*
 * Hides the login activity's soft keyboard whenever a touch begins on the view this listener is
 * attached to.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;

import com.ss.android.utils.SoftInputUtils;

final class ActivityTouchListener implements View.OnTouchListener {

    final AccountLoginActivity owner;

    ActivityTouchListener(AccountLoginActivity accountLoginActivity) {
        owner = accountLoginActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motion) {
        if (motion.getAction() == MotionEvent.ACTION_DOWN) {
            SoftInputUtils.hideSoftInput(owner);
        }
        // Returns false so the view's own touch and click handling still receive the event.
        return false;
    }

}
