/*
 * Runs after each edit of the verify code field. The trimmed text is written into the header model
 * the item currently holds, and only then is the fragment asked to update its parent state. That
 * order means the update runs after the model already has the new code.
 */
package com.ss.android.auto.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed verify code in the header model and the confirm button state up to date.
 */
final class AuthCodeWatcher implements TextWatcher {
    final DealerAskPriceWithListDialog.DealerAskPriceHeaderItem item;
    final DealerAskPriceWithListDialog.DealerAskPriceHeaderHolder holder;
    final DealerAskPriceWithListDialog.DealerAskPriceFragment fragment;

    AuthCodeWatcher(DealerAskPriceWithListDialog.DealerAskPriceHeaderItem item,
                    DealerAskPriceWithListDialog.DealerAskPriceHeaderHolder holder,
                    DealerAskPriceWithListDialog.DealerAskPriceFragment fragment) {
        this.item = item;
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        DealerAskPriceWithListDialog.DealerAskPriceListHeader header = item.getModel();
        if (header != null) {
            // Trimming drops spaces around the entry, e.g. " 1234 " is stored as "1234".
            header.vcode = s.toString().trim();
        }
        // The fragment is notified even when the item has no model.
        if (fragment != null) {
            fragment.updateParentState();
        }
    }
}
