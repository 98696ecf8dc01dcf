/*
 * RxJava success consumer for the delete request. On a reply containing "success" it closes the
 * dialog, clears the main verified car if the deleted car was the main one, and removes the row
 * from a fresh adapter store. It then hands that store to DeletePersonCareRefreshRunnable on the
 * UI thread. Any other reply shows a failure toast.
 */
package com.ss.android.garage.fragment;

import android.content.DialogInterface;

import com.ss.android.account.SpipeData;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.garage.item_model.GaragePersonModel;

import io.reactivex.functions.Consumer;

final class DeletePersonCareCallback implements Consumer {
    final GaragePersonFragment personFragment;
    final DialogInterface dialog;
    final GaragePersonModel model;
    final int position;

    DeletePersonCareCallback(GaragePersonFragment fragment, DialogInterface dialog, GaragePersonModel model, int position) {
        personFragment = fragment;
        this.dialog = dialog;
        this.model = model;
        this.position = position;
    }

    @Override
    public final void accept(Object o) throws Exception {
        String result = (String) o;
        // This is a substring check, so any response text containing "success" counts. A null
        // response goes to the failure toast.
        if (result != null && result.contains("success")) {
            dialog.dismiss();
            if (model.is_main_car) {
                // The deleted car was the main one, so the stored main verified car is reset to
                // empty values with the flag false.
                SpipeData.getInstance().setMainVerifiedCar("", "", "", "", "", false);
            }
            RecyclerItemStore store = personFragment.mRefreshManager.createAdapter();
            // The row removed is the one at the position captured when the delete dialog was
            // built.
            store.removeItemAt(position);
            personFragment.getActivity().runOnUiThread(new DeletePersonCareRefreshRunnable(this, store));
        } else {
            ToastUtils.showLongToastText(personFragment.getContext(), "\u5220\u9664\u5931\u8d25");
        }
    }
}
