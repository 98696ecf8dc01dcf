/*
 * Click handler for a medal popup: it opens the medal's open_url through the app's scheme handler
 * when the URL is set, then dismisses the popup.
 */
package com.ss.android.globalcard.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.PopupMedalBean;
import com.ss.android.globalcard.ui.view.CustomPopupWindow;

final class MedalPopupClickListener implements View.OnClickListener {
    final PopupMedalBean medalBean;
    final TextView textView;
    final CustomPopupWindow dialog;

    MedalPopupClickListener(PopupMedalBean medalBean, TextView textView, CustomPopupWindow dialog) {
        this.medalBean = medalBean;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(medalBean.open_url)) {
            // The TextView only supplies the context. medalBean must be non-null, since open_url
            // is read without a check.
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(textView.getContext(), medalBean.open_url);
        }
        // Dismissed on every click, whether or not a URL was opened.
        dialog.dismiss();
    }
}
