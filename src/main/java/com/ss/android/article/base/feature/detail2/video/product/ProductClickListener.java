/*
 * Sends a click on a product page to the adapter's openProduct for the product bound when the page
 * was built, which opens that product's url and reports a click event.
 */
package com.ss.android.article.base.feature.detail2.video.product;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.VideoRelatedProductBean;

final class ProductClickListener implements View.OnClickListener {
    private final RelatedProductAdapter adapter;
    private final VideoRelatedProductBean product;

    ProductClickListener(RelatedProductAdapter adapter, VideoRelatedProductBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.openProduct(this.product);
    }
}
