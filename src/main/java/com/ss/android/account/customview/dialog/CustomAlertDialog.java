/*
 * A styled dialog with a close icon, a message and up to two buttons, sized to the screen width
 * minus a scaled margin. Builder stores the message, the button texts and their listeners, then
 * build constructs the dialog and applies them. A button is added only when it has text or a
 * listener. Button clicks forward to the given DialogInterface listener with this dialog and the
 * button constant and do not dismiss on their own; the close icon only dismisses.
 */
package com.ss.android.account.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;

import im.quar.autolayout.utils.AutoUtils;

public final class CustomAlertDialog extends Dialog {

    private ImageView closeButton;

    private TextView  messageView;

    private Button positiveButton;

    private Button negativeButton;

    public CustomAlertDialog(Context context) {
        super(context, R.style.c7);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a1);
        AutoUtils.auto(findViewById(R.id.h5));
        // The width is the screen width minus scaleValue(48): on a 1080-pixel screen where that
        // returns 72, the dialog is 1008 pixels wide.
        int width = AutoUtils.scaleValue(48);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = getContext().getResources().getDisplayMetrics().widthPixels - width;
        // Passes the modified attributes back to the dialog so the new width is applied.
        onWindowAttributesChanged(wl);
        closeButton = (ImageView) findViewById(R.id.h6);
        messageView = (TextView) findViewById(R.id.h7);
        positiveButton = (Button) findViewById(R.id.h8);
        negativeButton = (Button) findViewById(R.id.h9);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Hidden means GONE, so the icon takes no space; when it is shown, the message's top margin is
     * set to a scaled 20.
     */
    public final void setCloseVisible(boolean visible){
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if(visible){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
            lp.topMargin = AutoUtils.scaleValue(20);
        }
    }

    public final void setMessage(CharSequence message){
        messageView.setText(message);
    }

    /**
     * Shows the button if it is not visible and replaces its label and click handler. A null
     * listener leaves a button that does nothing when clicked.
     */
    public final void setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener){
        if(positiveButton.getVisibility() != View.VISIBLE){
            positiveButton.setVisibility(View.VISIBLE);
        }
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    /**
     * Works like setPositiveButton but passes BUTTON_NEGATIVE.
     */
    public final void setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener){
        if(negativeButton.getVisibility() != View.VISIBLE){
            negativeButton.setVisibility(View.VISIBLE);
        }
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
    }

    /**
     * Collects settings and applies them in build; each call to build makes a new dialog.
     */
    public static final class Builder {

        private Context context;

        /**
         * No builder method sets this, so build passes false and the close icon is hidden.
         */
        private boolean closeVisible;

        private CharSequence message;

        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;

        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder setMessage(CharSequence message){
            this.message = message;
            return this;
        }

        public final Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener listener){
            this.positiveText = positiveText;
            positiveListener = listener;
            return this;
        }

        public final Builder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener listener){
            this.negativeText = negativeText;
            negativeListener = listener;
            return this;
        }

        public final CustomAlertDialog build(){
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setCloseVisible(closeVisible);
            dialog.setMessage(message);
            // A button is set up only when it has non-empty text or a listener; with neither, it
            // keeps the layout's own visibility. Text alone gives a button that does nothing when
            // clicked.
            if(!TextUtils.isEmpty(positiveText) || positiveListener != null){
                dialog.setPositiveButton(positiveText, positiveListener);
            }
            if(!TextUtils.isEmpty(negativeText) || negativeListener != null){
                dialog.setNegativeButton(negativeText, negativeListener);
            }
            return dialog;
        }
    }

}
