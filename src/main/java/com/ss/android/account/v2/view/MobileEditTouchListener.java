/*
 * On touch-down in AccountMobileLoginFragment, records which field was touched in mEditType,
 * toggles the keyboard and posts message 1000 to the fragment's handler after 50 ms.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.utils.SoftInputUtils;

final class MobileEditTouchListener implements View.OnTouchListener {

    final AccountMobileLoginFragment owner;

    MobileEditTouchListener(AccountMobileLoginFragment mobileLoginFragment) {
        owner = mobileLoginFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motion) {
        if (motion.getAction() == MotionEvent.ACTION_DOWN) {
            // Id i0 maps to 0 and i4 to 1; any other view leaves mEditType unchanged.
            if (view.getId() == R.id.i0) {
                owner.mEditType = 0;
            } else if (view.getId() == R.id.i4) {
                owner.mEditType = 1;
            }
            SoftInputUtils.toggleSoftInput2(owner.getActivity());
            owner.mHandler.sendEmptyMessageDelayed(1000, 50L);
            owner.mMobileNumEdt.setFocusableInTouchMode(false);
            owner.mAuthCodeEdt.setFocusableInTouchMode(false);
        }
        // Returns false so the field still receives the touch.
        return false;
    }

}
