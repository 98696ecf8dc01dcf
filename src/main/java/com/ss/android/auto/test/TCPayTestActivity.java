/*
 * Builds its layout in code: a text field for a JSON object and a pay button. startPay flattens
 * the object into a string map. It hands that map, this activity and a PayResultCallback to the
 * CJPayHostManager singleton and then starts the trade.
 */
package com.ss.android.auto.test;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.ttcjpaysdk.cashdesk.CJPayHostManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.performance.BaseActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Developer test screen for the cash desk: the trade parameters are typed in as a JSON object and
 * the result is shown by PayResultCallback.
 */
public class TCPayTestActivity extends BaseActivity {
    private EditText mParamsInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        mParamsInput = new EditText(this);
        // The hint shows the expected shape: one object whose keys are trade parameters.
        mParamsInput.setHint("{\"trade_no\": \"...\", ...}");
        container.addView(mParamsInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button pay = new Button(this);
        // The label reads "pay".
        pay.setText("支付");
        pay.setOnClickListener(v -> startPay());
        container.addView(pay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(container);
    }

    private void startPay() {
        Map<String, String> params = new HashMap<>();
        try {
            // Text that is not a JSON object throws here; the toast then says the parameters are
            // not valid JSON, and no trade starts.
            JSONObject json = new JSONObject(mParamsInput.getText().toString());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text, so {"amount": 1} sends "1" and a nested
                // object is sent as its JSON text.
                params.put(key, json.optString(key));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ToastUtils.showToastText(this, "参数不是有效的 JSON");
            return;
        }
        // The chained calls run in order, so context, listener and params are all passed before
        // startTrade.
        CJPayHostManager.getInstance()
                .setContext(this)
                .setListener(new PayResultCallback(this))
                .setParams(params)
                .startTrade();
    }
}
