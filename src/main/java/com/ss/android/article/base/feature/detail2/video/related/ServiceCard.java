/*
 * Shows one service shop entry and opens it on tap. The constructor looks up the views and
 * registers the card as the container's click listener. bind stores the shop and article, then
 * fills in the logo, name, tags, visit text and rating. It reports a show event on each call that
 * returns true. onClick reuses the stored shop and article to open the shop's URL and report a
 * click event with the same fields.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;

import java.util.List;

public final class ServiceCard implements View.OnClickListener {
    private View itemView;
    private ArticleInfo.ServicePoi servicePoi;
    private SimpleDraweeView logoView;
    private TextView nameView;
    private TextView tagsView;
    private View container;
    private View ratingContainer;
    private RatingBar ratingBar;
    private TextView visitView;
    private Article article;

    /**
     * itemView must contain the container, and the container must contain the rating container,
     * because both are used without null checks.
     */
    public ServiceCard(View itemView) {
        this.itemView = itemView;
        this.container = this.itemView.findViewById(R.id.a2x);
        this.container.setOnClickListener(this);
        this.logoView = (SimpleDraweeView) container.findViewById(R.id.g1);
        this.nameView = (TextView) container.findViewById(R.id.yq);
        this.tagsView = (TextView) container.findViewById(R.id.a2y);
        this.ratingContainer = container.findViewById(R.id.a2z);
        this.ratingBar = (RatingBar) ratingContainer.findViewById(R.id.a30);
        this.visitView = (TextView) ratingContainer.findViewById(R.id.a31);
    }

    // return false when there is no itemView or no poi to show.
    public final boolean bind(ArticleInfo.ServicePoi servicePoi, Article article) {
        // The fields are stored before the checks, so binding a null shop also stops onClick from
        // opening anything.
        this.servicePoi = servicePoi;
        this.article = article;
        if (this.itemView == null) {
            return false;
        }
        if (servicePoi == null) {
            UiUtils.setVisibilityIfChanged(this.itemView, View.GONE);
            return false;
        }
        UiUtils.setVisibilityIfChanged(this.itemView, View.VISIBLE);

        this.logoView.setImageURI(servicePoi.logo);
        this.nameView.setText(servicePoi.name);
        List<String> tags = servicePoi.tags;
        String tagsText;
        // Tags are joined with spaces; for example, "a" and "b" give "a b". A null or empty list
        // gives an empty text.
        if (CollectionUtils.isEmpty(tags)) {
            tagsText = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (String tag : tags) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                if (!TextUtils.isEmpty(tag)) {
                    builder.append(tag);
                }
            }
            tagsText = builder.toString();
        }
        this.tagsView.setText(tagsText);
        this.visitView.setText(servicePoi.visit);
        // Only scores from 0 to 5 show the rating bar; other scores hide it. The visit text is set
        // either way.
        if (servicePoi.score >= 0 && servicePoi.score <= 5) {
            this.ratingBar.setRating(servicePoi.score);
            UiUtils.setVisibilityIfChanged(this.ratingBar, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(this.ratingBar, View.GONE);
        }

        // A missing article gives empty strings for the article fields of the event.
        new EventShow()
                .obj_id("related_service_shop_card")
                .page_id(GlobalStatManager.getCurPageId())
                .req_id(this.article == null ? "" : this.article.mLogPb)
                .channel_id(this.article == null ? "" : this.article.mLogPb)
                .group_id(this.article == null ? "" : ("" + this.article.mGroupId))
                .addSingleParam("content_type", "pgc_video")
                .addSingleParam("video_id", this.article == null ? "" : this.article.mVid)
                .addSingleParam("service_store_id", ("" + servicePoi.id))
                .addSingleParam("service_store_name", servicePoi.name)
                .demand_id("103935")
                .report();
        return true;
    }

    @Override
    public final void onClick(View v) {
        // Only taps on the container with a bound shop and a non-empty open URL do anything. The
        // click event is sent after the URL is opened.
        if (v == container && servicePoi != null && !TextUtils.isEmpty(servicePoi.open_url)) {
            SchemaRouter.open(v.getContext(), servicePoi.open_url, null, null);
            new EventClick()
                    .obj_id("related_service_shop_card")
                    .page_id(GlobalStatManager.getCurPageId())
                    .req_id(this.article == null ? "" : this.article.mLogPb)
                    .channel_id(this.article == null ? "" : this.article.mLogPb)
                    .group_id(this.article == null ? "" : ("" + this.article.mGroupId))
                    .addSingleParam("content_type", "pgc_video")
                    .addSingleParam("video_id", this.article == null ? "" : this.article.mVid)
                    .addSingleParam("service_store_id", (servicePoi == null ? "" : ("" + servicePoi.id)))
                    .addSingleParam("service_store_name", servicePoi == null ? "" : servicePoi.name)
                    .demand_id("103935")
                    .report();
        }
    }

}
