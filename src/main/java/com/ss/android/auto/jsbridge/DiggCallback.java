/*
 * Handles the result of a digg request for one item. On success it reports state 1 for the given
 * type and id on the owner's host bridge, then broadcasts a diggBuryChange event carrying the item
 * id and the value 1. On failure it shows an error toast built from the throwable.
 */
package com.ss.android.auto.jsbridge;


import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.article.common.ErrorToaster;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.autoprice.R;
import com.ss.android.event2.EventTypes;

final class DiggCallback implements Callback<ActionResponse> {
    final String func;
    final long itemId;
    final WebActionHandler owner;
    final Context context;

    /**
     * func is the page-state type reported back to the host on success, such as wenda_digg.
     */
    DiggCallback(WebActionHandler webActionHandler, String func, long itemId, Context context) {
        this.owner = webActionHandler;
        this.func = func;
        this.itemId = itemId;
        this.context = context;
    }

    @Override // com.bytedance.retrofit2.Callback
    public final void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
        owner.host.reportPageState(func, itemId, 1);
        // The value 1 is what separates this event from the bury event, which sends 2.
        com.ss.android.common.event.EventBus.dispatch(EventTypes.diggBuryChange, Long.valueOf(itemId), 1);
    }

    @Override // com.bytedance.retrofit2.Callback
    public final void onFailure(Call<ActionResponse> call, Throwable throwable) {
        new ErrorToaster(context, R.string.k4).showError(throwable);
    }
}
