/*
 * Modal tip dialog with a title, a message and one button. The button's click goes to an
 * OnDialogButtonClickListener through DialogButtonClickListener. Back presses and outside touches
 * are disabled, so the dialog stays open until the callback or other code dismisses it.
 */
package com.ss.android.garage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.ss.android.autoprice.R;

public final class CommonTipDialog extends Dialog {

    private String title;
    private String content;
    private String buttonText;
    OnDialogButtonClickListener listener;

    public interface OnDialogButtonClickListener {
        void onButtonClick(Dialog dialog);
    }

    public CommonTipDialog(Context context, String title, String content, String buttonText, OnDialogButtonClickListener listener) {
        super(context, R.style.m0);
        this.listener = listener;
        this.title = title;
        this.content = content;
        // A null or empty buttonText falls back to a built-in default label.
        if (TextUtils.isEmpty(buttonText)) {
            this.buttonText = "知道了";
        } else {
            this.buttonText = buttonText;
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.hd);
        // The R.id.ku view gets both the click listener and the button text.
        findViewById(R.id.ku).setOnClickListener(new DialogButtonClickListener(this));
        ((TextView) findViewById(R.id.ih)).setText(title);
        ((TextView) findViewById(R.id.a3w)).setText(content);
        ((TextView) findViewById(R.id.ku)).setText(buttonText);

        // WRAP_CONTENT in both directions sizes the window to its layout rather than to the
        // theme's size, and the 0.4 dim darkens what lies behind it to 40%.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        getWindow().setDimAmount(0.4F);
    }
}
