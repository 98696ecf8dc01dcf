package com.ss.android.newmedia.activity.browser;

import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

/**
 * Runnable that inflates a tip layout and shows it as a custom toast view through ToastUtils,
 * using the application context.
 */
final class ShowTipTask implements Runnable {
    final BrowserActivity activity;

    ShowTipTask(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // Inflated with a null parent, so layout params on the layout's root are not applied.
        View view = LayoutInflater.from(activity.getApplicationContext())
                .inflate(R.layout.ei, null);
        ToastUtils.showToastView(activity.getApplicationContext(), 1, view);
    }
}
