/*
 * Each tick writes the remaining seconds into the header model as text, e.g. 45 gives "45s", and
 * then asks the fragment to redraw the phone item. Most of the button's text therefore reaches the
 * screen through refreshPhoneItem rather than through this class.
 */
package com.ss.android.auto.view;

import com.ss.android.account.helper.CountdownTimer;

/**
 * Countdown of the verify code button in the inquiry list header; the button is usable again at 0.
 */
final class CountdownListener implements CountdownTimer.CountdownListener {
    final DealerAskPriceWithListDialog.DealerAskPriceHeaderItem item;
    final DealerAskPriceWithListDialog.DealerAskPriceHeaderHolder holder;
    final DealerAskPriceWithListDialog.DealerAskPriceFragment fragment;

    CountdownListener(DealerAskPriceWithListDialog.DealerAskPriceHeaderItem item,
                      DealerAskPriceWithListDialog.DealerAskPriceHeaderHolder holder,
                      DealerAskPriceWithListDialog.DealerAskPriceFragment fragment) {
        this.item = item;
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onTick(int seconds) {
        DealerAskPriceWithListDialog.DealerAskPriceListHeader header = item.getModel();
        if (header == null) {
            return;
        }
        // At 0 no "0s" is written; the seconds text is replaced, and the button label is set
        // directly below.
        header.authText = seconds == 0 ? "" : seconds + "s";
        if (seconds == 0) {
            holder.authButton.setText("重新获取");
        }
        // Runs on every tick that has a model, including the last, so the row redraw always
        // follows the model change.
        fragment.refreshPhoneItem();
    }
}
