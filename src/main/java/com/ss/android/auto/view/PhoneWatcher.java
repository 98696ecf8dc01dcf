/*
 * After each edit, the trimmed field text is compared with the masked number held in the header
 * model. Once they differ, the mask is dropped and the text becomes the model's phone. The
 * fragment then updates its parent state, after the model has been changed.
 */
package com.ss.android.auto.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed phone number in the header model; an edited number replaces the masked one
 * shown at first.
 */
final class PhoneWatcher implements TextWatcher {
    final DealerAskPriceWithListDialog.DealerAskPriceHeaderItem item;
    final DealerAskPriceWithListDialog.DealerAskPriceHeaderHolder holder;
    final DealerAskPriceWithListDialog.DealerAskPriceFragment fragment;

    PhoneWatcher(DealerAskPriceWithListDialog.DealerAskPriceHeaderItem item,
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
            String text = s.toString().trim();
            // While the field shows exactly formatPhone, phone keeps its earlier value, so an
            // untouched masked number is never stored as the phone. Once formatPhone is null,
            // every later edit is stored, even retyping the mask.
            if (!text.equals(header.formatPhone)) {
                header.formatPhone = null;
                header.phone = text;
            }
        }
        if (fragment != null) {
            fragment.updateParentState();
        }
    }
}
