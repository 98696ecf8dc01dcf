/*
 * A TextWatcher for TestDriveOrderDialog. Every change reported through onTextChanged calls the
 * dialog's updateSubmitButton, so the button state follows each edit. The before and after
 * callbacks are empty.
 */
package com.ss.android.auto.view;

import android.text.Editable;
import android.text.TextWatcher;

final class TestDriveVerifyCodeWatcher implements TextWatcher {
    final TestDriveOrderDialog owner;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    TestDriveVerifyCodeWatcher(TestDriveOrderDialog testDriveOrderDialog) {
        this.owner = testDriveOrderDialog;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.owner.updateSubmitButton();
    }
}
