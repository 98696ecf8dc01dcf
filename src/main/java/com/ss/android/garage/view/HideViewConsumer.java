/*
 * RxJava consumer that sets the dialog's adContainer to GONE through ViewUtils.setVisibility,
 * whatever value it receives.
 */
package com.ss.android.garage.view;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;

import io.reactivex.functions.Consumer;

final class HideViewConsumer implements Consumer<Object> {
    private final GarageLargeImageDialog dialog;
    @Override
    public final void accept(Object obj) {
        ViewUtils.setVisibility(dialog.adContainer, View.GONE);
    }

    HideViewConsumer(GarageLargeImageDialog dialog) {
        this.dialog = dialog;
    }
}
