/*
 * Debounced click on a fitting item. When the model has an open url, it opens that url through the
 * app utils callback. Then, if an event callback is registered, it logs a timed car_fittings_card
 * event with the card type, material url, rank and parts id.
 */
package com.ss.android.globalcard.fittings;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.afterhavingcar.CustomizeFittingsItemModel;
import com.ss.android.globalcard.util.DebouncedClickListener;

import java.util.Map;

final class FittingsItemClickListener extends DebouncedClickListener {
    final FittingsItemAdapter adapter;
    final FittingsItemAdapter.FittingsItemHolder holder;
    final int position;

    FittingsItemClickListener(FittingsItemAdapter adapter, FittingsItemAdapter.FittingsItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onSingleClick(View v) {
        // Without a model or an open url, the click does nothing and no event is logged.
        if (adapter.mModel == null || TextUtils.isEmpty(adapter.mModel.open_url)) {
            return;
        }
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(holder.itemView.getContext(), adapter.mModel.open_url);
        if (GlobalCardModuleCallbacks.getEventCallback() != null) {
            Map<String, String> map = new ArrayMap<>();
            map.put("card_type", adapter.mModel.getCardType());
            map.put("material_url", adapter.mModel.getMaterialUrl());
            // Rank is the adapter position captured at bind time, written as a decimal string, so
            // 2 becomes "2".
            map.put("rank", position + "");
            map.put("obj_text", adapter.mModel.parts_cid);
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_fittings_card", "", map);
        }
    }
}
