/*
 * One shared, stateless instance serves every header. The private constructor prevents other
 * instances, and onClick does nothing.
 */
package com.ss.android.auto.view;

import android.view.View;

/**
 * Takes the clicks on the send row of the ask-price header, so they don't reach the views under
 * it; it does nothing else.
 */
final class SendClickListener implements View.OnClickListener {

    static final SendClickListener INSTANCE = new SendClickListener();

    private SendClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
