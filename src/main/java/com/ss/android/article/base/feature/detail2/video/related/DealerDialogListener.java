/*
 * Relays the show and hide of the dialog opened by InquiryCardClickListener as
 * DealerDialogStateEvent posts on the EventBus: 1 on show and 2 on hide.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import com.ss.android.article.base.feature.detail2.event.DealerDialogStateEvent;
import com.ss.android.article.common.StateListener;
import com.ss.android.messagebus.EventBus;

final class DealerDialogListener implements StateListener {

    DealerDialogListener(InquiryCardClickListener listener) {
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
