/*
 * Rx consumer that ignores its argument, hides the bill screen's progress bar and shows the
 * container view; BillShowImageConsumer shows the same container when its response is unusable.
 */
package com.ss.android.garage.activity;

import android.view.View;
import io.reactivex.functions.Consumer;

final class BillShowErrorConsumer implements Consumer<Object> {
    final BillShowActivity activity;

    BillShowErrorConsumer(BillShowActivity billShowActivity) {
        this.activity = billShowActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.binding.progressBar.setVisibility(View.GONE);
        this.activity.binding.container.setVisibility(View.VISIBLE);
    }
}
