/*
 * Flips the fragment's agreementChecked flag, sets the check image to match the new state, and
 * then has the fragment recompute its pay button.
 */
package com.android.ttcjpaysdk.cjpay;

import android.view.View;

import com.ss.android.autoprice.R;

/**
 * Checks or unchecks the user agreement and updates the pay button.
 */
final class AgreementToggleListener implements View.OnClickListener {
    private final CashierPayFragment fragment;

    AgreementToggleListener(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.agreementChecked = !fragment.agreementChecked;
        fragment.agreementCheckImageView.setImageResource(fragment.agreementChecked ? R.drawable.a7t : R.drawable.a7s);
        // Runs after the flag flips, so the button is judged on the new agreement state.
        fragment.updatePayButton();
    }
}
