/*
 * A non-cancelable dialog that binds a phone number to the current account in two server steps:
 * requesting an SMS code, then submitting the phone and the code. showBindDialog resets the inputs
 * and shows the dialog. The send-code and submit buttons validate the input, show a shared
 * progress dialog and send their requests through one AccountApi, which CaptchaManager also uses.
 * When the server answers with a captcha error, the captcha is shown and, once solved, the same
 * request is retried with its ticket. A countdown locks the resend button after each successful
 * send, and analytics events record show, close, send and each bind outcome.
 */
package com.ss.android.account.customview.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.account.activity.mobile.model.MobileResponse;
import com.ss.android.account.helper.BindPhonePrefs;
import com.ss.android.account.helper.CountdownTimer;
import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.account.helper.ViewAnimations;
import com.ss.android.account.v2.b.AccountApi;
import com.ss.android.account.v2.b.ResultCallback;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

/**
 * 绑定手机号Dialog
 */
public final class BindPhoneDialog extends Dialog implements View.OnClickListener {

    private ImageView closeButton;

    EditText phoneInput;
    TextView phoneError;

    EditText codeInput;
    TextView codeError;

    TextView submitButton;

    private TextView tipView;

    TextView sendCodeButton;

    /**
     * 是否为首次发送验证码
     */
    boolean isFirstSend = true;

    /**
     * Drives the resend countdown; it is started only after a successful send and stopped by the
     * close button.
     */
    CountdownTimer countdownTimer;

    /**
     * Shared by both requests: shown before each request is sent and dismissed in each callback,
     * on success or error.
     */
    ProgressDialog progressDialog;

    BindSuccessCallback successCallback;

    private String pageId;

    /**
     * Built with this dialog's accountApi, so captcha refresh requests go through the same
     * instance.
     */
    CaptchaManager captchaManager;

    private com.ss.android.account.v2.b.AccountApi accountApi;

    /**
     * Finds the views, wires the listeners and builds the helpers; nothing is shown until
     * showBindDialog is called.
     */
    public BindPhoneDialog(FragmentActivity activity) {
        super(activity);

        setContentView(R.layout.pv);

        closeButton = (ImageView) findViewById(R.id.h6);
        closeButton.setOnClickListener(this);

        tipView = (TextView) findViewById(R.id.anp);

        phoneInput = (EditText) findViewById(R.id.ij);
        phoneError = (TextView) findViewById(R.id.anq);
        ViewUtils.setViewVisibility(phoneError, View.INVISIBLE);

        codeInput = (EditText) findViewById(R.id.il);
        codeError = (TextView) findViewById(R.id.i5);
        ViewUtils.setViewVisibility(codeError, View.INVISIBLE);

        // Both watchers read submitButton, which is assigned further down; this works because no
        // text changes before that assignment. Each edit hides a visible error, then enables
        // submit only for a trimmed phone of exactly 11 characters and a trimmed code of at least
        // 4. An 11-character phone with a 3-character code leaves submit disabled.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(phoneError != null && phoneError.getVisibility() == View.VISIBLE){
                    ViewUtils.setViewVisibility(phoneError, View.INVISIBLE);
                }
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                submitButton.setEnabled((isValidPhone(phone) && isValidCode(code)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mirrors the phone watcher but clears codeError instead, so editing either field
        // re-evaluates submit.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(codeError != null && codeError.getVisibility() == View.VISIBLE){
                    ViewUtils.setViewVisibility(codeError, View.INVISIBLE);
                }
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                submitButton.setEnabled((isValidPhone(phone) && isValidCode(code)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sendCodeButton = (TextView) findViewById(R.id.i1);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(this);

        // At 0 seconds the button is re-enabled with a plain resend label. Otherwise it stays
        // disabled and shows the remaining time, so 42 reads as resend followed by (42s).
        countdownTimer = new CountdownTimer(getContext(), new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(int seconds) {
                if(seconds == 0){
                    if(!sendCodeButton.isEnabled()){
                        sendCodeButton.setEnabled(true);
                    }
                    sendCodeButton.setText("重新发送");
                }else{
                    if(sendCodeButton.isEnabled()){
                        sendCodeButton.setEnabled(false);
                    }
                    sendCodeButton.setText("重新发送(" + seconds + "s)");
                }
            }
        });
        submitButton = (TextView) findViewById(R.id.anr);
        // Starts disabled; only the text watchers enable it.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);

        // The back key and outside touches cannot close it, so it closes only through the close
        // button, when visible, or a successful bind.
        setCancelable(false);

        accountApi = new com.ss.android.account.v2.b.AccountApi(activity);
        captchaManager = new CaptchaManager(activity, accountApi);

        progressDialog = new ProgressDialog(activity);
    }

    /**
     * Reuses one dialog instance. Clearing both fields fires the watchers, which disable submit
     * and hide visible errors, and isFirstSend is reset so the next send uses the first-send
     * scene. pageId and the callback are stored for later events and for the success path. With
     * closeVisible false the invisible close button takes no clicks, leaving binding as the only
     * way out.
     */
    public final void showBindDialog(String pageId, boolean closeVisible, String tips, BindSuccessCallback successCallback){
        // reset dialog
        codeInput.setText("");
        phoneInput.setText("");
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(true);
        isFirstSend = true;

        ViewUtils.setViewVisibility(closeButton, closeVisible ? View.VISIBLE : View.INVISIBLE);

        // Empty or null tips fall back to the default advice text.
        tipView.setText(TextUtils.isEmpty(tips) ? "第三方登录会影响账号安全，为防止账号信息丢失，建议您绑定手机号" : tips);

        this.successCallback = successCallback;
        this.pageId = pageId;
        show();
        new ShowEvent().obj_id("emergency_bind_phone").page_id(pageId)
                .demand_id("100910").report();
    }

    /**
     * A length-only check; sendVerificationCode and bindPhone also require
     * PhoneUtils.isValidPhoneNumber to pass.
     */
    private static boolean isValidPhone(String mobile){
        return !TextUtils.isEmpty(mobile) && mobile.length() == 11;
    }

    /**
     * Any code of 4 or more characters passes: 4 characters yes, 3 no.
     */
    static boolean isValidCode(String code){
        return !TextUtils.isEmpty(code) && code.length() >= 4;
    }

    /**
     * Kept so the close button can cancel a send that is still in flight.
     */
    private ResultCallback<Void> sendCodeRequest;

    /**
     * @param ticket 验证码校验完成之后的凭证
     */
    final void sendVerificationCode(final String mobile, final String ticket){
        // On an invalid phone the error is shown and shaken and no request is made. ticket is null
        // when called from the button and carries the solved captcha ticket on a retry.
        if(!isValidPhone(mobile) || !PhoneUtils.isValidPhoneNumber(mobile)){
            ViewUtils.setViewVisibility(phoneError, View.VISIBLE);
            ViewAnimations.shake(phoneError).start();
            return;
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // On success, later sends are marked as resends, any captcha dialog is closed and the
        // countdown starts. On error, the progress dialog is closed first, then one of three
        // branches runs.
        sendCodeRequest = new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils.showToastText(MainProcessApp.getAppContext(), "验证码已发送");
                if(isFirstSend){
                    isFirstSend = false;
                }
                captchaManager.release();
                countdownTimer.start();
            }

            @Override
            public void onError(int code, String msg, Object result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Code 1001 closes any captcha and shows a one-button alert with the server
                // message, or, when that is empty, a default saying the phone is bound to another
                // account.
                if(code == 1001){
                    captchaManager.release();
                    // 提示手机号已经被绑定
                    new AlertDialog.Builder(getContext())
                            .setTitle("手机绑定失败")
                            .setMessage(TextUtils.isEmpty(msg) ? "该手机号已绑定其他账号，请更换手机号，或使用该手机号登录今日头条APP，解绑该手机号后，重新进入懂车帝绑定当前账号" : msg)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }else if(captchaManager != null){
                    // A captcha challenge opens or refreshes the captcha. The retry keeps the same
                    // mobile, passes the solved ticket and leaves isFirstSend as it was, so the
                    // scene is unchanged. Any other error closes the captcha and toasts the
                    // message.
                    if(CaptchaManager.isCaptchaError(code, result)){
                        MobileResponse captchaData = (MobileResponse) result;
                        captchaManager.showCaptcha(captchaData.captcha, msg, captchaData.scene, new CaptchaManager.CaptchaListener() {
                            @Override
                            public void onCaptchaVerified(String s) {
                                sendVerificationCode(mobile, s);
                            }
                        });
                    }else{
                        captchaManager.release();
                        ViewUtils.displayToastWithIcon(MainProcessApp.getAppContext(), R.drawable.yl, msg);
                    }
                }
            }
        };
        // the first send and a resend use different scene types
        accountApi.verifyMobile(mobile, ticket,
                isFirstSend ? 8 : 9, sendCodeRequest);
    }

    private ResultCallback<Void> bindRequest;

    final void bindPhone(final String mobile, final String code, final String ticket){
        // The phone is checked before the code; an invalid phone reports a failed bind event,
        // while an invalid code only shows the code error.
        if(!isValidPhone(mobile) || !PhoneUtils.isValidPhoneNumber(mobile)) {
            reportBindResult(false);
            ViewUtils.setViewVisibility(phoneError, View.VISIBLE);
            ViewAnimations.shake(phoneError).start();
            return;
        }
        if(!isValidCode(code)){
            codeError.setText("短信验证码错误");
            ViewUtils.setViewVisibility(codeError, View.VISIBLE);
            ViewAnimations.shake(codeError).start();
            return;
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // On success the dialog is dismissed before the callback runs; the success event is then
        // reported and BindPhonePrefs cleared.
        bindRequest = new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                captchaManager.release();
                if(isShowing()){
                    dismiss();
                }
                ToastUtils.showToastText(getContext(), "手机号绑定成功");
                if(successCallback != null){
                    successCallback.onSuccess();
                }
                reportBindResult(true);
                BindPhonePrefs.clear();
            }

            @Override
            public void onError(int errorCode, String msg, Object result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The failure is reported before branching, so every server error, a captcha
                // challenge included, counts as a failed attempt; a captcha retry reports again on
                // its own outcome.
                reportBindResult(false);
                // These two codes are shown as a bad SMS code under the code field, with a default
                // text when the message is empty.
                if(errorCode == 1202 ||
                        errorCode == 1203){
                    captchaManager.release();
                    ViewUtils.setViewVisibility(codeError, View.VISIBLE);
                    codeError.setText(TextUtils.isEmpty(msg) ? "短信验证码错误" : msg);
                    ViewAnimations.shake(codeError).start();
                }else if(errorCode == 1001){
                    captchaManager.release();
                    // 提示手机号已经被绑定
                    new AlertDialog.Builder(getContext())
                            .setTitle("手机绑定失败")
                            .setMessage(TextUtils.isEmpty(msg) ? "该手机号已绑定其他账号，请更换手机号，或使用该手机号登录今日头条APP，解绑该手机号后，重新进入懂车帝绑定当前账号" : msg)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }else if(captchaManager != null){
                    // A captcha challenge retries with the same mobile and code plus the solved
                    // ticket.
                    if(CaptchaManager.isCaptchaError(errorCode, result)){
                        MobileResponse captchaData = (MobileResponse) result;
                        captchaManager.showCaptcha(captchaData.captcha, msg, captchaData.scene, new CaptchaManager.CaptchaListener() {
                            @Override
                            public void onCaptchaVerified(String s) {
                                bindPhone(mobile, code, s);
                            }
                        });
                    }else {
                        captchaManager.release();
                        ViewUtils.displayToastWithIcon(MainProcessApp.getAppContext(), R.drawable.yl, msg);
                    }
                }
            }
        };
        // updatePassword is the call that carries this bind request with the mobile, code and
        // ticket.
        accountApi.updatePassword(mobile, code, ticket, bindRequest);
    }

    /**
     * Uses the pageId stored by the last showBindDialog call.
     */
    private void reportBindResult(boolean success){
        new ClickEvent().obj_id("emergency_bind_phone_submit").page_id(pageId)
                .demand_id("100910").addExtraParamsMap("status", success ? "success" : "fail")
                .report();
    }

    @Override
    public final void onClick(View v) {
        // Dispatches by view id to close, submit or send-code.
        int id = v.getId();
        if(id == R.id.h6){
            // Closing stops the countdown and cancels any pending send request before dismissing.
            countdownTimer.stop();
            if (sendCodeRequest != null) {
                sendCodeRequest.cancel();
                sendCodeRequest = null;
            }
            dismiss();
            new ClickEvent().obj_id("emergency_bind_phone_close").page_id(pageId)
                    .demand_id("100910").report();
        }else if(id == R.id.anr){
            // Both buttons pass trimmed input with a null ticket; a ticket only arrives through a
            // captcha retry.
            bindPhone(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim(), null);
        }else if(id == R.id.i1){
            sendVerificationCode(phoneInput.getText().toString().trim(), null);
            new ClickEvent().obj_id("emergency_bind_phone_get_verification").page_id(pageId)
                    .demand_id("100910").report();
        }
    }

    /**
     * Called after a successful bind, once the dialog has been dismissed.
     */
    public interface BindSuccessCallback{
        void onSuccess();
    }
}
