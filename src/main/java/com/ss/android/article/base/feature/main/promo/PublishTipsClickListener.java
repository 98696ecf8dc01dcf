/*
 * Click handler for the publish tip bubble. With a non-empty schema it reports a click that
 * carries the material url and opens the schema from the host activity. In every case it then
 * dismisses the bubble, which records a close if the bubble was visible.
 */
package com.ss.android.article.base.feature.main.promo;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;

final class PublishTipsClickListener implements View.OnClickListener {

    private final PublishTipsHelper owner;
    final String schema;
    final String materialUrl;

    PublishTipsClickListener(PublishTipsHelper owner, String schema, String materialUrl) {
        this.owner = owner;
        this.schema = schema;
        this.materialUrl = materialUrl;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(schema)) {
            new EventClick()
                    .obj_id("main_publisher_tips")
                    .page_id("page_category")
                    .demand_id("")
                    .addSingleParam("material_url", materialUrl)
                    .report();

            UrlBuilder builder = new UrlBuilder(schema);
            SchemaRouter.open(owner.host, builder.build(), null, null);
        }

        owner.dismiss();
    }
}
