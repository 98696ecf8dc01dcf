/*
 * Handles a click on the series tag. It logs a click event for the picture detail page, then opens
 * the tag's open_url through the schema router with a pre_page_position parameter added. Each
 * listener is tied to the CardPicDict given at construction.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.model.CardPicDict;

import java.util.HashMap;

final class SeriesTagClickListener implements View.OnClickListener {

    final PictureDetailLayout layout;
    final CardPicDict picDict;

    SeriesTagClickListener(PictureDetailLayout layout, CardPicDict picDict) {
        this.layout = layout;
        this.picDict = picDict;
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("group_type", "gallery");
        // group_id is reported only when an article is present; the click is still logged without it.
        if (layout.article != null) {
            extraParams.put("group_id", String.valueOf(layout.article.mGroupId));
        }
        new EventClick()
                .obj_id("detail_pic_series_tag")
                .extra_params(extraParams)
                .page_id("page_detail")
                .report();

        // The event is reported before navigation starts. The router receives open_url with
        // pre_page_position=pic_series_tag appended, together with the app's own package name.
        UrlBuilder builder = new UrlBuilder(picDict.open_url);
        builder.addParam("pre_page_position", "pic_series_tag");
        SchemaRouter.open(layout.getContext(), builder.toString(), layout.getContext().getPackageName(), null);
    }
}
