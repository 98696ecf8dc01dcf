/*
 * Handles taps on a drivers title row. When the bound model has a non-empty more_schema, it opens
 * that scheme using the row view's context and then logs a click event with the model's
 * extra_info. DriversTitleItem creates one of these on each full bind.
 */
package com.ss.android.globalcard.holder;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.DriversTitleItem.DriversTitleHolder;

final class DriversTitleClickListener implements View.OnClickListener {
    final DriversTitleItem item;
    final DriversTitleHolder holder;

    DriversTitleClickListener(DriversTitleItem item, DriversTitleHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The schema is read when the row is tapped, not when it is bound, so it reflects the
        // model the item holds at tap time. A null or empty value opens nothing and logs nothing.
        if (!TextUtils.isEmpty(this.item.mModel.more_schema)) {
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(holder.itemView.getContext(),
                    this.item.mModel.more_schema);
            // 上报点击事件
            GlobalCardModuleCallbacks.getEventCallback().logEventSimple(
                    "related_motor_card_top_entrance", "104628", this.item.mModel.extra_info);
        }
    }
}
