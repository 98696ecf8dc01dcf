/*
 * Handles the outcome of a call whose result is a String, and shows a toast through DealerHelper
 * whenever the reply is not a usable one. A non-null response with a non-empty string is parsed as
 * JSON. A "message" of "error" produces a toast carrying the "prompts" text, and any other message
 * shows nothing. A null or empty response, a parse failure, or the overload that receives a
 * Throwable all show the fixed toast.
 */
package com.ss.android.auto.view;

import android.text.TextUtils;

import com.bytedance.retrofit2.af;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.dealer.DealerHelper;

import org.json.JSONObject;

final class DealerSmsCallback implements e<String> {
    final InquiryPriceDialog owner;

    DealerSmsCallback(InquiryPriceDialog inquiryPriceDialog) {
        this.owner = inquiryPriceDialog;
    }

    @Override // com.bytedance.retrofit2.e
    public final void a(b_2<String> call, af<String> resp) {
        if (resp != null && !TextUtils.isEmpty(resp.e())) {
            try {
                JSONObject jSONObject = new JSONObject(resp.e());
                if ("error".equals(jSONObject.optString("message"))) {
                    String optString = jSONObject.optString("prompts");
                    if (TextUtils.isEmpty(optString)) {
                        optString = "";
                    }
                    DealerHelper.showToast(optString);
                }
            } catch (Exception e) {
                DealerHelper.showToast("");
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            DealerHelper.showToast("");
        }
    }

    @Override // com.bytedance.retrofit2.e
    public final void a(b_2<String> call, Throwable t) {
        DealerHelper.showToast("");
    }
}
