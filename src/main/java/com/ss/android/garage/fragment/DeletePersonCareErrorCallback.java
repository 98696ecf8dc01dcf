/*
 * RxJava error consumer for the delete request. Any throwable, whatever its type, ends in the same
 * failure toast text that DeletePersonCareCallback uses.
 */
package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.exposure.ToastUtils;

import io.reactivex.functions.Consumer;

final class DeletePersonCareErrorCallback implements Consumer {
    final GaragePersonFragment personFragment;

    DeletePersonCareErrorCallback(GaragePersonFragment fragment) {
        personFragment = fragment;
    }

    @Override
    public final void accept(Object o) throws Exception {
        ToastUtils.showLongToastText(personFragment.getContext(), "\u5220\u9664\u5931\u8d25");
    }
}
