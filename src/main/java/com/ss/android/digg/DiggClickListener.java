/*
 * Click listener that casts a digg (up) vote by calling its owner's onDiggOrBury with true.
 */
package com.ss.android.digg;

import android.view.View;

final class DiggClickListener implements View.OnClickListener {

    final DiggBuryHelper owner;

    DiggClickListener(DiggBuryHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onDiggOrBury(true);
    }
}
