/*
 * Shows a spinner-style ProgressDialog with a custom layout and an optional message, reusing one
 * dialog instance across calls. show builds and styles the dialog only when none is showing.
 * setLoadingMessage records the message, so it applies both to a visible dialog and to the next
 * show. dismiss drops any queued dismissTask before closing the dialog.
 */
package com.ss.android.auto.commentpublish.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.autoprice.R;

public final class ProgressDialogHelper implements WeakHandler.WeakHandlerCallback {
    private boolean cancelable = true;
    ProgressDialog dialog;
    private WeakHandler handler = new WeakHandler(this);
    private Runnable dismissTask = new DismissDialogTask(this);
    private View loadingView;

    /**
     * Zero means no message; a positive resource id is applied by show.
     */
    private int messageResId = 0;
    private TextView messageView;

    @Override
    public final void handleMsg(final Message msg) {
        //Empty 
    }

    /**
     * The id is stored first, so calling this before show still makes the message appear; if the
     * views already exist, the text is updated now.
     */
    public final void setLoadingMessage() {
        messageResId = R.string.dr;
        if (messageView != null) {
            messageView.setText(R.string.dr);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public final ProgressDialog show(Context context) {
        // A null context also drops the old dialog reference, so the next show with a context
        // creates a new dialog.
        if (context == null) {
            dialog = null;
            return null;
        }
        // If the dialog is already showing, it is returned unchanged and its layout, styling and
        // message are not reapplied.
        if (dialog == null || !dialog.isShowing()) {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
            }
            dialog.setOnCancelListener(null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            try{
                dialog.show();
            }catch (Exception e){
                // failures to show are ignored
            }
            // The layout replaces the default progress content each time the dialog is reshown,
            // and messageView and loadingView are looked up again from it.
            dialog.setContentView(R.layout.x6);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sy));
            Resources resources = context.getResources();
            View progress = dialog.findViewById(R.id.kg);
            ProgressBar determinateBar = dialog.findViewById(R.id.j_);
            messageView = dialog.findViewById(R.id.wg);
            messageView.setGravity(Gravity.CENTER);
            loadingView = dialog.findViewById(R.id.b5k);
            ViewUtils.setBackgroundResource(progress, R.drawable.gd);
            determinateBar.setIndeterminateDrawable(new RotatingDrawable(resources.getDrawable(R.drawable.ac7)));
            messageView.setTextColor(resources.getColor(R.color.i3));
            // Without a stored message the text view is hidden, so the dialog shows only the
            // spinner.
            if (messageResId > 0) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(messageResId);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
        return dialog;
    }

    public final void dismiss() {
        // Removing the pending dismissTask first keeps a queued dismiss from running after this
        // direct one.
        handler.removeCallbacks(dismissTask);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
