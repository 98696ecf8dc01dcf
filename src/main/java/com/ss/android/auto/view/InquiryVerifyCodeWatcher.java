/*
 * A TextWatcher on an InquiryPriceDialog field that calls refreshSubmitButton from onTextChanged.
 * The before and after callbacks are empty, so each edit causes exactly one refresh. The watcher
 * holds no state of its own beyond the dialog.
 */
package com.ss.android.auto.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the inquiry dialog's submit button on every text change.
 */
final class InquiryVerifyCodeWatcher
        implements TextWatcher
{
    final InquiryPriceDialog inquiryHandler;

    InquiryVerifyCodeWatcher(InquiryPriceDialog inquiryHandler)
    {
        this.inquiryHandler = inquiryHandler;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        // This runs for each edit, so the submit state always matches the current text.
        this.inquiryHandler.refreshSubmitButton();
    }
}
