/*
 * Click listener that casts a bury (down) vote by calling its owner's onDiggOrBury with false.
 */
package com.ss.android.digg;

import android.view.View;

final class BuryClickListener implements View.OnClickListener {
    final DiggBuryHelper owner;

    BuryClickListener(DiggBuryHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onDiggOrBury(false);
    }
}
