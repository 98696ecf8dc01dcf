/*
 * Click handler that copies buyInfo.wx_no to the clipboard, shows a confirmation toast, hides the
 * whole view with GONE and reports a copy click event with the series and car-style fields.
 */
package com.ss.android.garage.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.event.EventClick;

final class WechatCopyClickListener implements View.OnClickListener {
    final One2OneChooseCarView view;

    WechatCopyClickListener(One2OneChooseCarView view) {
        this.view = view;
    }
    @Override
    public final void onClick(View v) {
        // Without buyInfo the click copies nothing, hides nothing and reports nothing.
        if (view.buyInfo == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The plain-text clip has a null label and replaces whatever the primary clip held before.
        ClipData cd = ClipData.newPlainText(null, view.buyInfo.wx_no);
        manager.setPrimaryClip(cd);
        ToastUtils.showToastText(view.getContext(), "微信号复制成功");
        view.setVisibility(View.GONE);

        new EventClick()
                .demand_id("104493")
                .obj_id("select_car_advisor_ball_copy")
                .car_series_name(view.buyInfo.seriesName)
                .car_series_id(view.buyInfo.seriesId)
                .addSingleParam("car_style_name", view.buyInfo.carName)
                .addSingleParam("car_style_id", view.buyInfo.carId)
                .report();
    }
}
