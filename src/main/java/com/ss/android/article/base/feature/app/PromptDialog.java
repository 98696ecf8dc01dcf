/*
 * A themed two-button prompt dialog that is also the touch listener of both buttons, dimming each
 * while pressed. The view held in the confirmButton field closes the dialog through
 * PromptCancelListener. setConfirmAction puts a label and the caller's action on the view held in
 * cancelButton through PromptConfirmListener. resetContent clears the image and loads the title
 * and message from string resources, and show logs a pop show event. Both listeners read the
 * package-visible context and tag fields.
 */
package com.ss.android.article.base.feature.app;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;

public final class PromptDialog extends Dialog implements View.OnTouchListener {
    Context context;
    String tag;
    private FrameLayout container;
    private ImageView image;
    private TextView title;
    private TextView message;
    private TextView confirmButton;
    private TextView cancelButton;

    public PromptDialog(final Context context, final String tag) {
        super(context, R.style.f4);
        this.setContentView(R.layout.v3);
        // These are set right after the layout so that the listeners and show can read them.
        this.context = context;
        this.tag = tag;

        this.container = (FrameLayout) this.findViewById(R.id.k4);
        this.image = (ImageView) this.findViewById(R.id.b0h);
        this.title = (TextView) this.findViewById(R.id.b0f);
        this.message = (TextView) this.findViewById(R.id.b0g);
        this.confirmButton = (TextView) this.findViewById(R.id.b0j);
        this.cancelButton = (TextView) this.findViewById(R.id.b0i);

        this.confirmButton.setOnClickListener(new PromptCancelListener(this));

        AppData.getInstance();
        // Night mode changes only the image alpha here, 0.5 at night and 1.0 otherwise; the
        // background and text colors come from fixed resources.
        final boolean isNightModeToggled = AppData.isNightMode();
        this.container.setBackgroundResource(R.drawable.ww);
        this.image.setAlpha(isNightModeToggled ? 0.5f : 1.0f);
        this.title.setTextColor(ContextCompat.getColor(context, R.color.qy));
        this.message.setTextColor(ContextCompat.getColor(context, R.color.rq));
        this.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.ri));
        this.cancelButton.setTextColor(ContextCompat.getColor(context, R.color.s2));

        this.confirmButton.setOnTouchListener(this);
        this.cancelButton.setOnTouchListener(this);
        this.setCanceledOnTouchOutside(true);
    }

    public final void setConfirmAction(final View.OnClickListener onClickListener) {
        // The label and the caller's action go on the view held in cancelButton, not on the one
        // held in confirmButton.
        this.cancelButton.setText(R.string.t1);
        PromptConfirmListener promptConfirmListener = new PromptConfirmListener(this, onClickListener);
        this.cancelButton.setOnClickListener(promptConfirmListener);
    }

    public final void resetContent() {
        // Resource id 0 clears the image.
        this.image.setImageResource(0);
        this.title.setText(R.string.t3);
        this.message.setText(R.string.t2);
    }

    @Override
    public final void show() {
        super.show();
        EventLogger.onEvent(this.context, "pop", this.tag + "_show");
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            // On down the button dims to half alpha.
            case MotionEvent.ACTION_DOWN: {
                v.setAlpha(0.5f);
                // Returning false lets the view go on to handle the gesture, so its click still
                // fires.
                return false;
            }
            // Restoring on cancel keeps a button from staying dimmed when the gesture ends without a
            // release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.setAlpha(1.0f);
                return false;
            }
            default: {
                return false;
            }
        }
    }
}
