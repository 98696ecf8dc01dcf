/*
 * Click handler for the category banner. When a root view is set, it removes the banner from the
 * host window, marks the controller as not shown and cancels prompt 4. It then opens the schema of
 * operation model "3002" and reports a click event that carries that model's id as card_id.
 * Nothing runs when no root view is set.
 */
package com.ss.android.article.base.feature.main.promo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.showcheck.PromptManager;

final class CategoryAdClickListener implements View.OnClickListener {

    private final BannerAdController owner;

    CategoryAdClickListener(BannerAdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.rootView != null) {
            ((ViewGroup) owner.host.getWindow().getDecorView()).removeView(owner.rootView);
            owner.shown = false;

            PromptManager.getInstance().cancelShow(4);
            OperationModel operationModel = OperationManager.getInstance().getModel("3002");
            // Routing needs a model with a non-empty schema; the click report below only needs the
            // model to exist.
            if (operationModel != null && !TextUtils.isEmpty(operationModel.schema)) {
                UrlBuilder builder = new UrlBuilder(operationModel.schema);
                SchemaRouter.open(owner.host, builder.build(), null, null);
            }
            if(OperationManager.getInstance().getModel("3002") != null) {
                new EventClick().page_id("page_category").obj_id("category_score_adv_banner").addExtraParamsMap("card_id", String.valueOf(OperationManager.getInstance().getModel("3002").id)).report();
            }
        }
    }

}
