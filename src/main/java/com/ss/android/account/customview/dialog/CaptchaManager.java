/*
 * Shows a captcha dialog fragment for a failed account request and reports the solved ticket back
 * through CaptchaListener. isCaptchaError decides whether an error response carries a captcha.
 * showCaptcha creates the fragment under the tag captcha or, if one is already attached, pushes
 * the new captcha and message into it. Refresh requests go through the shared AccountApi. release
 * dismisses the dialog and cancels any pending refresh, so callers invoke it when the flow ends.
 */
package com.ss.android.account.customview.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.activity.mobile.CaptchaDialogFragment;
import com.ss.android.account.activity.mobile.model.MobileResponse;
import com.ss.android.account.v2.b.AccountApi;
import com.ss.android.account.v2.b.ResultCallback;
import com.ss.android.autoprice.R;

public final class CaptchaManager {

    FragmentActivity activity;

    /**
     * The fragment this manager created; null before showCaptcha and after release.
     */
    private CaptchaDialogFragment captchaDialog;

    /**
     * The pending refresh request, kept so release can cancel it.
     */
    ResultCallback<String> verifyCallback;

    AccountApi accountApi;

    public CaptchaManager(FragmentActivity activity) {
        this.activity = activity;
        accountApi = new AccountApi(activity);
    }

    /**
     * A null AccountApi falls back to a new one built for the activity.
     */
    public CaptchaManager(FragmentActivity activity, com.ss.android.account.v2.b.AccountApi accountApi) {
        this.activity = activity;
        if(accountApi != null){
            this.accountApi = accountApi;
        }else{
            this.accountApi = new com.ss.android.account.v2.b.AccountApi(activity);
        }
    }

    /**
     * True only for codes 1101, 1102 or 1103 when the result is a MobileResponse holding a
     * captcha. 1102 with no captcha gives false, and so does 1001 with one.
     */
    public static boolean isCaptchaError(int error, Object result){
        boolean isErrorCode = (error == 1101 ||
                error == 1102 ||
                error == 1103);
        return isErrorCode &&
                result instanceof MobileResponse &&
                ((MobileResponse) result).hasCaptcha();
    }

    /**
     * Callers pass the captcha data first and the message second; fromType is reused for refresh
     * requests.
     */
    public final void showCaptcha(String mobile, String code, final int fromType, final CaptchaListener listener){
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("captcha");
        // Only one captcha fragment is shown; a second challenge while one is attached updates it
        // instead of stacking another.
        if(fragment == null) {
            captchaDialog = CaptchaDialogFragment.newInstance(mobile, fromType, new CaptchaDialogFragment.OnCaptchaListener() {
                @Override
                public void onCaptchaSubmit(String s) {
                    if(listener != null) {
                        listener.onCaptchaVerified(s);
                    }
                }

                @Override
                public void onRefreshCaptcha() {
                    // A refreshed captcha replaces the shown one with an empty message. On error,
                    // a captcha in the response is still shown with the error text, and a toast
                    // appears unless the activity is finishing.
                    verifyCallback = new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String mobile) {
                            submitCaptcha(mobile, "");
                        }
                        @Override
                        public void onError(int error_code, String error_msg, Object result) {
                            MobileResponse captchaData = (MobileResponse) result;
                            if (captchaData.hasCaptcha()) {
                                submitCaptcha(captchaData.captcha, error_msg);
                            }
                            if (!activity.isFinishing()) {
                                ViewUtils.displayToastWithIcon(activity, R.drawable.yl, error_msg);
                            }
                        }
                    };
                    accountApi.requestCaptcha(fromType, verifyCallback);
                }
            });
            captchaDialog.showDialog(activity.getSupportFragmentManager(), "captcha");
        }else{
            submitCaptcha(mobile, code);
        }
    }

    /**
     * Repeated calls do nothing once both fields are null.
     */
    public final void release(){
        if(captchaDialog != null){
            captchaDialog.dismissDialog();
            captchaDialog = null;
        }
        if(verifyCallback != null){
            verifyCallback.cancel();
            verifyCallback = null;
        }
    }

    public final void submitCaptcha(String mobile, String code){
        // Does nothing unless this manager's dialog exists and a fragment tagged captcha is still
        // attached.
        if(captchaDialog != null && activity.getSupportFragmentManager().findFragmentByTag("captcha") != null){
            captchaDialog.updateCaptcha(mobile, code);
        }
    }

    public interface CaptchaListener{
        /**
         * ticket is the string the captcha fragment submitted.
         */
        void onCaptchaVerified(String ticket);
    }

}
