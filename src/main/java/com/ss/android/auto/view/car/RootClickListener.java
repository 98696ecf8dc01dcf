/*
 * Empty click handler for the video header root; once it is set, taps on the root are handled here
 * and do nothing.
 */
package com.ss.android.auto.view.car;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
    final CarVideoHeaderFragment owner;

    RootClickListener(CarVideoHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
    }
}
