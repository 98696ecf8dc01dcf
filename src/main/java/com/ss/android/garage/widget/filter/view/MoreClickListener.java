/*
 * Handles the confirm button with a 500 ms lock against repeat taps. If options were tapped, it
 * reports the "more" option and hides the panel without a dismissal callback; otherwise it closes
 * through onBackPressed, which reports the dismissal. Every click, locked or not, is also
 * forwarded to the host's second click listener when one is given.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

    final MoreChoiceFilterView owner;

    MoreClickListener(MoreChoiceFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.clickLocked && owner.listener != null) {
            owner.clickLocked = true;
            if (owner.selectedKeys != null && !owner.selectedKeys.isEmpty()) {
                owner.listener.onOptionSelected("more", null);
                owner.hide();
            } else {
                owner.onBackPressed();
            }
            owner.handler.postDelayed(new ResetClickRunnable(this), 500L);
        }
        if(owner.clickListeners != null && owner.clickListeners.length >= 2){
            View.OnClickListener clickListener = owner.clickListeners[1];
            if(clickListener != null){
                clickListener.onClick(view);
            }
        }
    }

}
