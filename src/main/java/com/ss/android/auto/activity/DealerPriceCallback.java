/*
 * Handles the reply to a dealer price request. A null or empty body, a transport failure or a body
 * that fails to parse each show a DealerHelper toast. A parsed body shows its "prompts" text only
 * when its message is "error".
 */
package com.ss.android.auto.activity;

import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.dealer.DealerHelper;

import org.json.JSONObject;

final class DealerPriceCallback implements Callback<String> {
    final SpeDealerPriceActivity activity;

    DealerPriceCallback(SpeDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<String> call, SsResponse<String> response) {
        if ((response == null) || TextUtils.isEmpty(response.e())) {
            DealerHelper.showToast("");
            return;
        }
        String prompts;
        try {
            JSONObject jsonObject = new JSONObject(response.e());
            String message = jsonObject.optString("message");
            // Any other message, including a missing one, which optString returns as empty, counts
            // as success and shows nothing.
            if (!"error".equals(message)) {
                return;
            }
            prompts = jsonObject.optString("prompts");
            if (TextUtils.isEmpty(prompts)) {
                prompts = "";
            }
            DealerHelper.showToast(prompts);
        } catch (Exception e) {
            // The catch takes any Exception, so a parse failure shows a toast and logs its stack
            // trace.
            DealerHelper.showToast("");
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable throwable) {
        DealerHelper.showToast("");
    }
}
