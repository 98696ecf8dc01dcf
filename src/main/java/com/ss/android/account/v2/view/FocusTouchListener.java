/*
 * On touch-down in MobileLoginPageFragment, toggles the soft keyboard, moves focus to the
 * auth-code input and posts message 1000 to the fragment's handler after 50 ms.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.utils.SoftInputUtils;

final class FocusTouchListener implements View.OnTouchListener {

    final MobileLoginPageFragment owner;

    FocusTouchListener(MobileLoginPageFragment mobileLoginPageFragment) {
        owner = mobileLoginPageFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motion) {
        if (motion.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch on the view with id ib also focuses the mobile input first.
            if (view.getId() == R.id.ib) {
                owner.focusMobileInput();
            }
            SoftInputUtils.toggleSoftInput2(owner.getActivity());
            owner.authCodeInput.requestFocus();
            owner.handler.sendEmptyMessageDelayed(1000, 50L);
            owner.mobileInput.setFocusableInTouchMode(false);
        }
        // Returns false so the touched view still handles the event itself.
        return false;
    }

}
