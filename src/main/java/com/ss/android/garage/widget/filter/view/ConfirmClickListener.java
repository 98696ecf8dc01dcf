/*
 * Handles the count button. It disables the button so repeated taps are ignored until show()
 * enables it again. It then reports the "more" option if any option was tapped, or closes the
 * panel through onBackPressed otherwise.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final MoreChoiceFilterView owner;

    ConfirmClickListener(MoreChoiceFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.countButton.setEnabled(false);
        if (owner.listener != null) {
            if (owner.selectedKeys != null && !owner.selectedKeys.isEmpty()) {
                owner.listener.onOptionSelected("more", null);
            } else {
                owner.onBackPressed();
            }
        }
    }
}
