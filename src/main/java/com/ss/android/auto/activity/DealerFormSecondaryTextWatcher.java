/*
 * Re-checks the activity's submit button on every edit to the watched field; only onTextChanged
 * acts, once the new text has replaced the old, and the before and after hooks do nothing.
 */
package com.ss.android.auto.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class DealerFormSecondaryTextWatcher implements TextWatcher {
    final SpeDealerPriceActivity activity;

    DealerFormSecondaryTextWatcher(SpeDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        this.activity.notifySubmitButton();
    }
}
