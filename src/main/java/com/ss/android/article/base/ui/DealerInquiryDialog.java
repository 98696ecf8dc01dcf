/*
 * Builds and runs a dealer inquiry form with a phone number field, an SMS code row, a consent
 * check box, and cancel and submit buttons; buildViews creates them all in code from the
 * constructor. Callers set the texts and ids through the setters and then call bindData, which
 * fills the views and prefills the number DealerHelper keeps, in masked form. Every edit or check
 * change runs refreshState, which shows the code row only for a newly typed number and enables
 * submit once the form is complete. Static helpers take the dialog as an argument: number checks,
 * masking, the code request and the page path. A CountdownTimer drives the code button until
 * dismiss stops it.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.account.helper.CountdownTimer;
import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.article.base.feature.dealer.IGetVercode;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.retrofit.RetrofitFactory;

import org.json.JSONObject;

/**
 * Dealer inquiry dialog: asks for a phone number (a number kept by DealerHelper is shown masked),
 * asks for an SMS code when a new number is typed, and hands the form to its OnSubmitListener.
 * The views are built in code.
 */
public class DealerInquiryDialog extends Dialog {
    /**
     * States of the code button: VERIFY_HIDE until the code row is first shown, then VERIFY_SHOW;
     * the end of the countdown also sets VERIFY_SHOW.
     */
    static final int VERIFY_HIDE = 0;
    static final int VERIFY_SHOW = 1;
    static final int VERIFY_COUNTING = 3;

    /**
     * Receives the filled-in form: the dialog and eleven form values in a fixed order.
     */
    public interface OnSubmitListener {
        void onSubmit(Dialog dialog, String dealerId, String sourceName, String seriesName, String seriesId,
                      String phone, String appName, String channel, String groupId, String code,
                      String network, String extra);
    }

    final OnSubmitListener submitListener;
    final CountdownTimer countdown;
    EditText inputView;
    EditText codeInput;
    View phoneLayout;
    TextView verifyButton;
    int verifyState = VERIFY_HIDE;
    String carSeriesName;
    String carSeriesId;
    String groupId;
    String dealerId;
    String sourceName;
    String channel;
    boolean otherInquiry;
    private String carId;
    private String carName;
    private String cancelText;
    private String commitText;
    private String placeholder;
    private String checkLabel;
    private String protocol;
    private String privacyUrl;
    private boolean checked = true;
    private boolean shouldAutoFocus = true;
    private TextView titleView;
    private View clearView;
    private CheckBox checkBox;
    private TextView cancelButton;
    private TextView submitButton;

    public DealerInquiryDialog(Context context, OnSubmitListener listener) {
        super(context);
        this.submitListener = listener;
        // Ticks with the remaining seconds: a positive value shows, for example, "42s" and
        // disables the button, while 0 re-enables it and resets the state so a new code can be
        // requested. The lambda reads verifyButton only when it ticks, and buildViews has set it
        // by the end of the constructor.
        this.countdown = new CountdownTimer(context, seconds -> {
            if (seconds > 0) {
                verifyButton.setText(seconds + "s");
                verifyButton.setEnabled(false);
            } else {
                verifyState = VERIFY_SHOW;
                verifyButton.setText("重新获取");
                verifyButton.setEnabled(true);
            }
        });
        this.sourceName = context.getClass().getSimpleName();
        // The views exist from here on, so the setters may run at any time, but bindData must
        // follow them for their values to appear.
        buildViews(context);
    }

    public void setShouldAutoFocus(boolean shouldAutoFocus) {
        this.shouldAutoFocus = shouldAutoFocus;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCheckLabel(String checkLabel) {
        this.checkLabel = checkLabel;
    }

    public void setCommitText(String commitText) {
        this.commitText = commitText;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSeriesId(String seriesId) {
        this.carSeriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.carSeriesName = seriesName;
    }

    public void setDealerIds(String dealerIds) {
        this.dealerId = dealerIds;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Shows the values set so far; the number kept by DealerHelper is filled in masked.
     */
    public void bindData() {
        // The car name takes priority over the series name; when both are null or empty the title
        // is blank.
        titleView.setText(!TextUtils.isEmpty(carName) ? carName : carSeriesName);
        if (!TextUtils.isEmpty(placeholder)) {
            inputView.setHint(placeholder);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(commitText)) {
            submitButton.setText(commitText);
        }
        // When both label parts are null or empty the box is hidden, and refreshState then leaves
        // it out of the submit check.
        String label = (checkLabel == null ? "" : checkLabel) + (protocol == null ? "" : protocol);
        checkBox.setText(label);
        checkBox.setChecked(checked);
        checkBox.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        String saved = DealerHelper.getLocalPhoneNum(getContext());
        // For example, a kept "12345678901" shows as "123****8901"; the text change also runs
        // refreshState through the watcher.
        inputView.setText(TextUtils.isEmpty(saved) ? "" : maskPhone(saved));
        if (shouldAutoFocus) {
            inputView.requestFocus();
        }
        // Runs once more so the code row and the submit button match all bound values, including a
        // check state that fired no change.
        refreshState();
    }

    /**
     * A new number (one not kept by DealerHelper) needs an SMS code; submit is enabled once the
     * number and, where asked, the code are filled in and the check box (if shown) is checked.
     */
    void refreshState() {
        String input = inputView.getText().toString().trim();
        clearView.setVisibility(input.isEmpty() ? View.GONE : View.VISIBLE);
        // A "*" marks the prefilled kept number, which needs no SMS code.
        boolean masked = input.contains("*");
        if (masked || input.isEmpty()) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            // Only the HIDE state is moved on, so any other state set elsewhere survives further
            // typing.
            if (verifyState == VERIFY_HIDE) {
                verifyState = VERIFY_SHOW;
            }
        }
        // Examples: "123****8901" passes with the code row hidden; "1234567" fails because it is
        // not 11 digits; a newly typed "12345678901" passes but then needs a code in the now
        // visible row.
        boolean phoneOk = masked || isPhoneNumber(input);
        boolean codeOk = phoneLayout.getVisibility() != View.VISIBLE
                || codeInput.getText().toString().trim().length() > 0;
        boolean checkOk = checkBox.getVisibility() != View.VISIBLE || checkBox.isChecked();
        submitButton.setEnabled(phoneOk && codeOk && checkOk);
    }

    /**
     * A masked text is resolved only when it is not the mask of the number kept by DealerHelper;
     * an empty result means the kept number stands.
     */
    String resolveMaskedPhone(String text) {
        String saved = DealerHelper.getLocalPhoneNum(getContext());
        // For example, with the kept number "12345678901", the text "123****8901" gives "" and the
        // kept number stands.
        if (!TextUtils.isEmpty(saved) && maskPhone(saved).equals(text)) {
            return "";
        }
        // The stars are removed and the rest must be 11 digits, so any other masked text, which
        // keeps only 7 digits, also gives "".
        String digits = text.replace("*", "");
        return isPhoneNumber(digits) ? digits : "";
    }

    /**
     * The number to send a code to, or null (with a toast) when the input is no phone number.
     */
    static String getVerifyCode(DealerInquiryDialog dialog) {
        String input = dialog.inputView.getText().toString().trim();
        // Reads the raw field, so the masked prefill, which contains "*", is rejected here.
        if (!isPhoneNumber(input)) {
            DealerHelper.showToast("请输入正确的手机号");
            return null;
        }
        return input;
    }

    static void sendVerifyCode(DealerInquiryDialog dialog, String phone) {
        // The request is asynchronous. A success without an error message shows nothing, while an
        // empty body, unparsable JSON or a network failure shows an empty toast.
        RetrofitFactory.create(IGetVercode.class).getVercode(phone).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                String body = response == null ? null : response.body();
                if (TextUtils.isEmpty(body)) {
                    DealerHelper.showToast("");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // Only a "message" of "error" is reported, with the server's "prompts" text,
                    // or an empty one when it is missing.
                    if ("error".equals(json.optString("message"))) {
                        DealerHelper.showToast(json.optString("prompts", ""));
                    }
                } catch (Exception e) {
                    DealerHelper.showToast("");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                DealerHelper.showToast("");
            }
        });
    }

    static String getPagePath(DealerInquiryDialog dialog) {
        Context context = dialog.getContext();
        // One wrapper layer is removed; the full class name is returned only when the unwrapped
        // context is an Activity, and "" otherwise.
        if (context instanceof android.view.ContextThemeWrapper) {
            context = ((android.view.ContextThemeWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? context.getClass().getName() : "";
    }

    static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(BaseApplication.getApplication());
    }

    @Override
    public void dismiss() {
        // Stopped first, so the tick callback no longer updates the code button of a closed
        // dialog.
        countdown.stop();
        super.dismiss();
    }

    static boolean isPhoneNumber(String text) {
        // Exactly 11 characters, all digits: "+8612345678901" and "123 4567 8901" fail, and null
        // gives false.
        return text != null && text.length() == 11 && TextUtils.isDigitsOnly(text);
    }

    static String maskPhone(String phone) {
        // Shorter numbers are shown unmasked; longer ones keep everything from index 7 on, so the
        // four characters at indexes 3 to 6 become "****".
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private void buildViews(Context context) {
        // 16 dp in pixels, so a density of 3 gives 48; half and a quarter of it space the inner
        // views.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_PHONE);
        inputView.setHint("请输入手机号");
        // A width of 0 with weight 1 gives the field all the row width that the trailing view
        // leaves.
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView clear = new TextView(context);
        clear.setText("×");
        clear.setPadding(pad / 2, 0, pad / 2, 0);
        clear.setOnClickListener(new ClearTextClickListener(this));
        clearView = clear;
        inputRow.addView(clear);
        root.addView(inputRow);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint("请输入验证码");
        codeRow.addView(codeInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        verifyButton = new TextView(context);
        verifyButton.setText("获取验证码");
        verifyButton.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
        verifyButton.setOnClickListener(new VerifyCodeClickListener(this));
        codeRow.addView(verifyButton);
        // Hidden until refreshState sees a newly typed number.
        codeRow.setVisibility(View.GONE);
        phoneLayout = codeRow;
        root.addView(codeRow);

        checkBox = new CheckBox(context);
        checkBox.setOnCheckedChangeListener((button, isChecked) -> refreshState());
        // A long press opens privacyUrl when it is set; returning true consumes the press only
        // when the router opened it.
        checkBox.setOnLongClickListener(v -> !TextUtils.isEmpty(privacyUrl)
                && SchemaRouter.open(getContext(), privacyUrl, null, null));
        root.addView(checkBox);

        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new TextView(context);
        cancelButton.setText("取消");
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(0, pad / 2, 0, pad / 2);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submitButton = new TextView(context);
        submitButton.setText("提交");
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setPadding(0, pad / 2, 0, pad / 2);
        submitButton.setOnClickListener(new DealerInquirySubmitClickListener(this));
        buttons.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // One watcher serves both fields, so each edit of the number or the code runs refreshState
        // again.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshState();
            }
        };
        inputView.addTextChangedListener(watcher);
        codeInput.addTextChangedListener(watcher);
        setContentView(root);
    }
}
