/*
 * Builds two inputs and two buttons in code, over an AccountApi created for this activity. The
 * send button passes the typed mobile number to verifyMobile. The bind button passes the number
 * and the code to updatePassword. Results go to SendCodeCallback and BindCallback, so this screen
 * neither waits for nor shows them itself.
 */
package com.ss.android.auto.test;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ss.android.account.v2.b.AccountApi;
import com.ss.android.common.performance.BaseActivity;

/**
 * Developer test screen for the account API: sends a verify code to a mobile number and binds the
 * number with the code. Results are logged by SendCodeCallback and BindCallback.
 */
public class TestAccountActivity extends BaseActivity {
    private AccountApi mAccountApi;
    private EditText mMobileInput;
    private EditText mCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any button exists that could use it.
        mAccountApi = new AccountApi(this);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        mMobileInput = new EditText(this);
        mMobileInput.setHint("手机号");
        // The hints read "mobile number" and "verify code"; the phone and number input types bring
        // up matching keyboards.
        mMobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        container.addView(mMobileInput, matchWidth());
        mCodeInput = new EditText(this);
        mCodeInput.setHint("验证码");
        mCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        container.addView(mCodeInput, matchWidth());

        Button sendCode = new Button(this);
        sendCode.setText("发送验证码");
        sendCode.setOnClickListener(v -> sendCode());
        container.addView(sendCode, matchWidth());
        Button bind = new Button(this);
        bind.setText("绑定手机号");
        bind.setOnClickListener(v -> bind());
        container.addView(bind, matchWidth());
        setContentView(container);
    }

    /**
     * Returns a new object on each call, so no two views share one.
     */
    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void sendCode() {
        String mobile = mMobileInput.getText().toString();
        // An empty number sends nothing.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        // Scene type 8 is the first send of a bind code, as in the bind phone dialog.
        mAccountApi.verifyMobile(mobile, "", 8, new SendCodeCallback(this));
    }

    private void bind() {
        String mobile = mMobileInput.getText().toString();
        String code = mCodeInput.getText().toString();
        // Both fields must be filled; otherwise nothing is sent.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            return;
        }
        mAccountApi.updatePassword(mobile, code, "", new BindCallback(this));
    }
}
