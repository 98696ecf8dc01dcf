/*
 * When the drawer reports that it has opened, posts an AccountMarker event, sets RESULT_OK and
 * finishes AccountLoginActivity.
 */
package com.ss.android.account.v2.view;

import android.app.Activity;
import android.os.Build;

import com.ss.android.account.model2.AccountMarker;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.messagebus.EventBus;

final class SlidingOpenListener implements SuperSlidingDrawer.OnSlidingOpenListener {

    final AccountLoginActivity owner;

    SlidingOpenListener(AccountLoginActivity accountLoginActivity) {
        owner = accountLoginActivity;
    }

    @Override
    public final void onSlidingOpen() {
        EventBus.post(new AccountMarker());
        owner.setResult(Activity.RESULT_OK);
        // finishAfterTransition exists only from Lollipop on, so older versions call finish
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            owner.finishAfterTransition();
        } else {
            owner.finish();
        }
    }

}
