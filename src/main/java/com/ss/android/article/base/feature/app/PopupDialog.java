/*
 * A dialog with an icon, image, title, message and confirm button, inflated from one layout, that
 * callers fill with setContent and setConfirmAction before show. The icon closes the dialog
 * through CancelClickListener, and the confirm button goes through PopupConfirmListener. Both
 * listeners read the package-visible context and tag fields to log events and to decide whether
 * dismissing is allowed. show logs a pop show event after the dialog is displayed.
 */
package com.ss.android.article.base.feature.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;

public final class PopupDialog extends Dialog {
    /**
     * Both listeners read this field and tag for event logging and the Activity check; the
     * constructor sets them before the dialog can be shown.
     */
    Context context;
    String tag;
    private ImageView icon;
    private ImageView image;
    private TextView title;
    private TextView message;
    private Button confirmButton;

    public PopupDialog(final Context context, final String tag) {
        super(context, R.style.f4);
        this.setContentView(R.layout.v2);

        this.icon = (ImageView) this.findViewById(R.id.b0d);
        this.title = (TextView) this.findViewById(R.id.b0f);
        this.message = (TextView) this.findViewById(R.id.b0g);
        this.image = (ImageView) this.findViewById(R.id.b0e);
        this.confirmButton = (Button) this.findViewById(R.id.a89);

        this.icon.setOnClickListener(new CancelClickListener(this));

        this.setCanceledOnTouchOutside(true);
        this.context = context;
        this.tag = tag;
    }

    public final void setConfirmAction(final int confirmText,
                                       final View.OnClickListener confirmAction) {
        this.confirmButton.setText(confirmText);
        PopupConfirmListener popupConfirmListener = new PopupConfirmListener(this, confirmAction);
        this.confirmButton.setOnClickListener(popupConfirmListener);
    }

    public final void setContent(final int image, final int title, final int message) {
        this.image.setImageResource(image);
        this.title.setText(title);
        this.message.setText(message);
    }

    @Override
    public final void show() {
        super.show();
        EventLogger.onEvent(this.context, "pop", this.tag + "_show");
    }
}
