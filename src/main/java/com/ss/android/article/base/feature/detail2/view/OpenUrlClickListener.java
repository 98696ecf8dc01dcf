/*
 * Opens the car series' own openUrl when the bottom series tag is tapped, then reports a click
 * event. A null or empty openUrl makes the click do nothing, including no event. Otherwise
 * pre_page_position=bottom_series_tag is appended and the URL goes to SchemaRouter together with
 * the app's package name.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class OpenUrlClickListener implements View.OnClickListener {

    final View hostView;
    final AdSingleCarSeriesInfo seriesInfo;
    final long groupId;
    final Article article;

    OpenUrlClickListener(View hostView, AdSingleCarSeriesInfo seriesInfo, long groupId, Article article) {
        this.hostView = hostView;
        this.seriesInfo = seriesInfo;
        this.groupId = groupId;
        this.article = article;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(seriesInfo.openUrl)) {
            return;
        }
        UrlBuilder builder = new UrlBuilder(seriesInfo.openUrl);
        // Tells the target page where the user came from.
        builder.addParam("pre_page_position", "bottom_series_tag");
        SchemaRouter.open(hostView.getContext(), builder.toString(), hostView.getContext().getPackageName(), null);
        // Sent after routing, using the same fields as the ask-price click but a different object
        // id and demand id.
        new EventClick()
                .obj_id("video_buttom_multifunctional_card")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(groupId + "")
                .req_id(article == null ? "" : article.mLogPb)
                .channel_id(article == null ? "" : article.mLogPb)
                .car_series_id(seriesInfo.seriesId + "")
                .car_series_name(seriesInfo.seriesTitle)
                .demand_id("104085")
                .rank(0)
                .report();
    }

}
