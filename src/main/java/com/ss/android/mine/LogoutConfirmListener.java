/*
 * Confirm action of the logout dialog. It hides the account item, then asks the bind-phone checker
 * whether this logout must first bind a phone. If not, it signs out at once; if so, it shows the
 * activity's bind-phone dialog, whose success callback does the sign-out.
 */
package com.ss.android.mine;

import android.content.DialogInterface;
import android.view.View;

import com.ss.android.account.customview.dialog.BindPhoneDialog;
import com.ss.android.account.helper.BindPhoneChecker;
import com.ss.android.account.helper.BindPhonePrefs;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;

    LogoutConfirmListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.accountItem.setVisibility(View.GONE);
        String bindPhoneInfo = BindPhonePrefs.getInstance().getBindPhoneInfo();
        if (BindPhoneChecker.getInstance().shouldBindPhone("logout", bindPhoneInfo)) {
            BindPhoneChecker.BindPhoneState state = BindPhoneChecker.getState();
            // When binding is required but no state is available, signOut is not called here.
            if (state != null) {
                // The dialog is cached on the activity and shown only when it is not already
                // showing, so repeated confirms do not stack dialogs.
                if (activity.bindPhoneDialog == null) {
                    activity.bindPhoneDialog = new BindPhoneDialog(activity);
                }

                if (!activity.bindPhoneDialog.isShowing()) {
                    activity.bindPhoneDialog.showBindDialog(activity.getPageId()
                        , state.displayClose, state.bindReason, new LogoutCallback(this));
                }
            }

        } else {
            activity.signOut();
        }
    }
}
