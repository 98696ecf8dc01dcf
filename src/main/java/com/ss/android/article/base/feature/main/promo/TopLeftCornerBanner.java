/*
 * Binds an image in the top-left corner of the given view to operation "3014". It hides the image
 * when the model, its images or its schema are missing, or the operation may not show.
 * bindOperation refreshes the model, sets visibility and loads the first image at 52x40 dp.
 * onClick reports a click and opens the schema with the view's context. The operation field links
 * the two, so a click uses whatever model the last bind fetched.
 */
package com.ss.android.article.base.feature.main.promo;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;

public final class TopLeftCornerBanner implements View.OnClickListener {
    private SimpleDraweeView imageView;
    OperationModel operation;
    private View rootView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // operation stays null until bindOperation first runs, so a tap before then does nothing.
        if (this.operation != null && !CollectionUtils.isEmpty(this.operation.imgModels)) {
            new EventClick().obj_id("main_page_top_left_corner").demand_id("101903").addSingleParam("material_url", this.operation.imgModels.get(0).url).page_id(GlobalStatManager.getCurPageId()).report();
            SchemaRouter.open(this.rootView.getContext(), this.operation.schema, null, null);
        }
    }

    public TopLeftCornerBanner(View view) {
        this.rootView = view;
        this.imageView = (SimpleDraweeView) this.rootView.findViewById(R.id.p0);
        this.imageView.setOnClickListener(this);
    }

    public final void bindOperation() {
        this.operation = OperationManager.getInstance().getModel("3014");
        if (this.imageView == null || this.operation == null || CollectionUtils.isEmpty(this.operation.imgModels) || TextUtils.isEmpty(this.operation.schema) || !OperationManager.getInstance().canShowById("3014")) {
            UiUtils.setVisibilityIfChanged(this.imageView, View.GONE);
            return;
        }
        // A show event is sent only on the change from hidden to visible, so repeated binds while
        // visible do not report again.
        if (!UiUtils.isVisible(this.imageView)) {
            UiUtils.setVisibilityIfChanged(this.imageView, View.VISIBLE);
            reportShow();
        }
        FrescoUtils.loadImage(this.imageView, this.operation.imgModels.get(0).url, LayoutUtils.dpToPx(52.0f), LayoutUtils.dpToPx(40.0f));
    }

    public final void reportShow() {
        // Reports nothing while the image is hidden or when no model with images is bound.
        if (UiUtils.isVisible(this.imageView) && this.operation != null && !CollectionUtils.isEmpty(this.operation.imgModels)) {
            new EventShow().obj_id("main_page_top_left_corner").demand_id("101903").addSingleParam("material_url", this.operation.imgModels.get(0).url).page_id(GlobalStatManager.getCurPageId()).report();
        }
    }
}
