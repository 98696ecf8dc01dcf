/*
 * A stateless click listener shared through INSTANCE; each click only calls the host fragment's
 * static emptyStaticHook.
 */
package com.ss.android.auto.drivers.feed;

import android.view.View;

final class DriversClickListener implements View.OnClickListener {
    static final View.OnClickListener INSTANCE = new DriversClickListener();

    private DriversClickListener() {}

    @Override
    public final void onClick(View view) {
        MotorFeedBaseFragment.emptyStaticHook();
    }
}
