/*
 * An AlertDialog that reports two events keyed by eventKey: one each time show runs, and one when
 * confirm is tapped, sent before the page's listener gets the tap. Call setContent and
 * setConfirmButton before show, since AlertDialog needs its buttons set before it is first shown.
 */
package com.ss.android.article.base.feature.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ss.android.event.EventCommon;

/**
 * Asks a user who is not logged in to log in before commenting or keeping a favorite. The
 * confirm button hands its tap to the page, which starts the login.
 */
public class LoginPermissionDialog extends AlertDialog {

    private final String eventKey;

    public LoginPermissionDialog(Context context, String eventKey) {
        super(context);
        this.eventKey = eventKey;
        // A tap outside the dialog cancels it, and no event is reported for that.
        setCanceledOnTouchOutside(true);
    }

    /**
     * An icon of 0 shows none.
     */
    public void setContent(int iconRes, int titleRes, int messageRes) {
        if (iconRes != 0) {
            setIcon(iconRes);
        }
        setTitle(titleRes);
        setMessage(getContext().getString(messageRes));
    }

    public void setConfirmButton(int textRes, final View.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(textRes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The event is reported first, so a confirm is counted even when there is no
                // listener.
                new EventCommon("login_permission_confirm").obj_id(eventKey).report();
                if (listener != null) {
                    // The listener gets the positive button as its view, and AlertDialog closes by
                    // itself after the tap.
                    listener.onClick(getButton(BUTTON_POSITIVE));
                }
            }
        });
        // With a null listener the cancel button still shows and only closes the dialog.
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public void show() {
        super.show();
        // Reported after super.show, once for every show call.
        new EventCommon("login_permission_show").obj_id(eventKey).report();
    }
}
