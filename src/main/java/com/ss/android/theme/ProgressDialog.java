/*
 * Builds its whole view in code: a vertical box with a spinner above a message line, every size
 * given in dp and turned into pixels by dp. The dialog window's own background is made transparent
 * so only the rounded box shows, and setMessage toggles the message line.
 */
package com.ss.android.theme;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.autoprice.R;

/**
 * A small modal spinner in a rounded dark box. Its content is set up in the constructor, so the
 * message view (id h4, hidden until a message is set) can be found before the dialog is shown.
 */
public class ProgressDialog extends Dialog {
    private final TextView messageView;

    public ProgressDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView adds content, or the framework
        // rejects the request.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // 0xCC000000 is black at about 80% opacity, so what lies behind the dialog shows faintly
        // through the box.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);
        box.setMinimumWidth(dp(context, 120));

        ProgressBar progress = new ProgressBar(context);
        box.addView(progress, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));

        messageView = new TextView(context);
        messageView.setId(R.id.h4);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        // Hidden until setMessage gets non-empty text; while it is GONE its 10dp top margin takes
        // no space, so the box holds only the spinner.
        messageView.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 10);
        box.addView(messageView, lp);

        setContentView(box);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touching outside the dialog is ignored, but the back key still cancels it, because
        // cancelable stays at the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /** Shows the message under the spinner; null or empty hides it. */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The result is truncated toward zero: at density 2.625, dp(context, 36) is 94.5 and becomes
     * 94 pixels.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
