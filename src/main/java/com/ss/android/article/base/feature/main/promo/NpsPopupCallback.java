/*
 * Listener for the NPS feedback popup. Submitting reports the chosen score. When the bean asks for
 * a store redirect and the score reaches its star threshold, it also opens a market details URI
 * for this app's package through the activity that NpsPromptHelper.findResolveActivity picks.
 * Closing only reports a close event.
 */
package com.ss.android.article.base.feature.main.promo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ss.android.article.base.ui.FeedbackPopup;
import com.ss.android.event.EventClick;
import com.ss.android.model.NpsInfoBean;

final class NpsPopupCallback implements FeedbackPopup.FeedbackListener {

    private final NpsPromptHelper owner;

    private final NpsInfoBean bean;

    NpsPopupCallback(NpsPromptHelper owner, NpsInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public final void onSubmit(int promoter_score) {
        new EventClick().obj_id("net_promoter_score").demand_id("")
                .addSingleParam("promoter_score", String.valueOf(promoter_score))
                .page_id(owner.mSource).obj_text(bean.nps_popup.nps_popup.popup_doc.popup_title).report();
        // Example: with should_turn_star_num 4, a score of 4 or 5 opens the store and a score of 3
        // does not.
        if (bean.nps_popup.nps_popup.should_turn_to_app_store && bean.nps_popup.nps_popup.should_turn_star_num <= promoter_score) {
            Context context = owner.mContext;
            if (context == null) {
                return;
            }
            final String montage_market_url_prefix = "market://details?id=";
            Uri uri = Uri.parse(montage_market_url_prefix + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Handlers from mFuckMarketPackages are preferred in array order; if no handler
            // exists, nothing starts.
            ResolveInfo resolveInfo = NpsPromptHelper.findResolveActivity(context, intent, owner.mFuckMarketPackages);
            if (resolveInfo != null) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final void onClose() {
        new EventClick().obj_id("net_promoter_score_close").page_id(owner.mSource).obj_text(bean.nps_popup.nps_popup.popup_doc.popup_title).report();
    }
}
