/*
 * Relays the ask-price dialog's visibility to the message bus, posting a DealerDialogStateEvent
 * with state 1 on show and 2 on hide so other components can react.
 */
package com.ss.android.article.base.feature.detail2.view;

import com.ss.android.article.base.feature.detail2.event.DealerDialogStateEvent;
import com.ss.android.article.common.StateListener;
import com.ss.android.messagebus.EventBus;

final class DealerDialogCallback implements StateListener {
    final InquiryPriceClickListener listener;

    DealerDialogCallback(InquiryPriceClickListener listener) {
        this.listener = listener;
    }
    @Override
    public final void show() {
        EventBus.post(new DealerDialogStateEvent(1));
    }

    @Override
    public final void hide() {
        EventBus.post(new DealerDialogStateEvent(2));
    }
}
