/*
 * Handles a tap on the category page's photo button: it opens the configured URL through the
 * schema router when one is set, then reports a click event.
 */
package com.ss.android.article.base.feature.main.category;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.newmedia.helper.CarsClassifyConfig;

final class CategoryPhotoClickListener implements View.OnClickListener {

    final CategoryTabManager owner;
    final CarsClassifyConfig helper;

    CategoryPhotoClickListener(CategoryTabManager owner, CarsClassifyConfig helper) {
        this.owner = owner;
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        String url = helper.getOpenUrl();
        if (!TextUtils.isEmpty(url)) {
            SchemaRouter.open(owner.context, url, null, null);
        }
        // The click event is reported whether or not a URL was opened, so an empty config still
        // counts as a click.
        new EventClick()
                .page_id("page_category")
                .obj_id("category_photo_btn")
                .sub_tab("default")
                .demand_id("100501")
                .report();
    }
}
