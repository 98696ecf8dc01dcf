package com.ss.android.globalcard.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.PopupMedalBean;
import com.ss.android.globalcard.ui.view.CustomPopupWindow;

/**
 * Shows the name of a tapped medal in a small popup under the user name; tapping it opens the
 * medal's page.
 */
public final class ParamsProvider {
    private ParamsProvider() {
    }

    /** offsetX moves the label right, so it sits under the tapped medal. */
    public static void showMedalPopup(Activity activity, TextView userNameView, View medalView, PopupMedalBean medal,
        int offsetX) {
        if (activity == null || activity.isFinishing() || medal == null) {
            return;
        }
        FrameLayout content = new FrameLayout(activity);
        content.setPadding(Math.max(offsetX, 0), 0, 0, 0);
        TextView label = new TextView(activity);
        label.setText(medal.name);
        label.setTextColor(Color.WHITE);
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(0xcc000000);
        int padding = LayoutUtils.dpToPx(8);
        label.setPadding(padding, padding / 2, padding, padding / 2);
        content.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));
        CustomPopupWindow popup = new CustomPopupWindow.Builder(activity).setAnchorView(content).build();
        label.setOnClickListener(new MedalPopupClickListener(medal, label, popup));
        popup.show(userNameView != null ? userNameView : medalView);
    }
}
