/*
 * Handles the reply to a price request with DealerHelper toasts. A null or empty body, a transport
 * failure or a parse exception each show a toast. A parsed body shows its "prompts" only when its
 * message equals "error"; any other message shows nothing.
 */
package com.ss.android.auto.activity;

import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.dealer.DealerHelper;

import org.json.JSONObject;

final class SugDealerPriceCallback implements Callback<String> {
    final SugDealerPriceActivity activity;

    SugDealerPriceCallback(SugDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<String> retrofitcall, SsResponse<String> retrofitresponse) {
        if ((retrofitresponse == null) || (TextUtils.isEmpty(retrofitresponse.e()))) {
            DealerHelper.showToast("");
        } else {
            try {
                JSONObject jsonobject = new JSONObject(retrofitresponse.e());
                String s = jsonobject.optString("message");
                if ("error".equals(s)) {
                    s = jsonobject.optString("prompts");
                    if (TextUtils.isEmpty(s)) {
                        s = "";
                    }
                    DealerHelper.showToast(s);
                }
            } catch (Exception e) {
                DealerHelper.showToast("");
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public final void onFailure(Call<String> retrofitcall, Throwable throwable) {
        // Retrofit calls onFailure when no response arrives, such as on a network error.
        DealerHelper.showToast("");
    }
}
