/*
 * Builds and shows a two-button dialog whose message is the phone number, wiring
 * CallConfirmListener to "拨打" and CallCancelListener to "取消".
 */
package com.ss.android.article.base.helper;

import android.content.Context;

import com.ss.android.common.dialog.AlertDialogHelper;

public final class CallDialogHelper {

    /**
     * A null listener makes the confirm button open the dialer itself; from is reported as the car
     * series name by both buttons.
     */
    public static void showCallDialog(Context context, String phoneNum, String pageId, String carId, String from,
                                      String subTab, OnCallListener listener) {
        AlertDialogHelper.CommonDialogBuilder b = new AlertDialogHelper.CommonDialogBuilder(context);
        b.setMessage(phoneNum);
        b.setPositiveButton("拨打", new CallConfirmListener(listener, phoneNum, context, pageId, carId, from, subTab));
        b.setNegativeButton("取消", new CallCancelListener(pageId, carId, from, subTab));
        AlertDialogHelper d = b.create();
        d.show();
    }

    /**
     * Lets the caller place the call itself; it receives the same number shown in the dialog.
     */
    public interface OnCallListener {
        void onCall(String s);
    }

}
