package com.ss.android.auto.activity;

import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.dealer.DealerPromptHelper;

import org.json.JSONObject;

final class SugDealerPriceCallback implements Callback<String> {
    final SugDealerPriceActivity activity;

    SugDealerPriceCallback(SugDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<String> retrofitcall, SsResponse<String> retrofitresponse) {
        if ((retrofitresponse == null) || (TextUtils.isEmpty(retrofitresponse.e()))) {
            DealerPromptHelper.showPrompt("");
        } else {
            try {
                JSONObject jsonobject = new JSONObject(retrofitresponse.e());
                String s = jsonobject.optString("message");
                if ("error".equals(s)) {
                    s = jsonobject.optString("prompts");
                    if (TextUtils.isEmpty(s)) {
                        s = "";
                    }
                    DealerPromptHelper.showPrompt(s);
                }
            } catch (Exception e) {
                DealerPromptHelper.showPrompt("");
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public final void onFailure(Call<String> retrofitcall, Throwable throwable) {
        DealerPromptHelper.showPrompt("");
    }
}
