/*
 * Handles each trade-query reply and turns it into a message on the poller's handler. A body
 * holding a response object is parsed and moved to the UI thread, where ResultPostTask sends it as
 * what 17. A missing response or a JSON error sends what 0 instead, while a body with error_code
 * only shows a toast and sends no message.
 */
package com.android.ttcjpaysdk.cjutils;

import android.app.Activity;
import android.os.Message;

import com.android.ttcjpaysdk.cjdata.CashdeskParser;
import com.android.ttcjpaysdk.cjdata.PayQueryResult;
import com.android.ttcjpaysdk.cjpay.PayResultFragment;
import com.android.ttcjpaysdk.network.NetworkCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;

import org.json.JSONException;
import org.json.JSONObject;

final class TradeQueryCallback extends NetworkCallback {
    final TradeQueryPoller poller;

    TradeQueryCallback(TradeQueryPoller poller) {
        super();
        this.poller = poller;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("sign")) {
                // Stored before the error check, so a sign is kept even from an error reply.
                PayResultFragment.sign = jsonObject.getString("sign");
            }
            if (jsonObject.has("error_code")) {
                CJPayUtils.showToast(poller.context, poller.context.getResources().getString(R.string.a27));
                return;
            }
            if (jsonObject.has("response")) {
                JSONObject result = jsonObject.getJSONObject("response");
                // The poller's context is cast to Activity just below, so it must be an Activity
                // for this branch to work.
                PayQueryResult data = CashdeskParser.parseQueryResult(result);

                ((Activity) poller.context).runOnUiThread(new ResultPostTask(this, data));
            } else {
                Message msg = new Message();
                msg.what = 0;
                poller.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            Message msg = new Message();
            msg.what = 0;
            poller.handler.sendMessage(msg);
        }
    }
}
