/*
 * Handles taps on a related-news row. The tapped row's holder comes from the view's tag, and the
 * owning holder supplies context, group id, page id and log data. A sponsored entry (type 2007
 * with ad info) goes to AdStats as an ad click and is reported as an "ad_detail_related" click. An
 * ordinary entry with a positive group id is marked read and logged, and it is opened through
 * SchemaRouter when an open-page URL exists.
 */
package com.ss.android.article.base.feature.detail2.widget;

import com.ss.android.common.event.EventLogger;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.detail2.StringSupplier;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.globalcard.util.DebouncedClickListener;

import org.json.JSONObject;

final class RelatedClickListener extends DebouncedClickListener {

    final RelatedNewsHolder owner;

    RelatedClickListener(RelatedNewsHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onSingleClick(View v) {
        try {
            if(v == null) {
                return;
            }
            // The tag must hold a RelatedNewsHolder; any other tag, or no tag, leaves holder null
            // and the tap does nothing.
            Object tag = v.getTag();
            RelatedNewsHolder holder = null;
            if(tag instanceof RelatedNewsHolder) {
                holder = (RelatedNewsHolder)tag;
            }

            if(holder != null && holder.relatedNews != null && holder.relatedNews != null && holder.relatedNews.type == 2007 && holder.relatedNews.info != null) {
                if(holder.relatedNews != null && holder.relatedNews.info != null) {
                    // removeSpread runs only after the report, so the spread data is still present
                    // when addAdParams reads it.
                    AdStats.handleAdClick(this.owner.context, holder.relatedNews.info);
                    ClickEvent event = new ClickEvent();
                    event.obj_id("ad_detail_related").group_id("" + this.owner.groupId).addSingleParam("content_type", "pgc_article").log_pb(this.owner.logPb).demand_id("103948");
                    AdStats.addAdParams(event, holder.relatedNews.info);
                    event.report();
                    AdStats.removeSpread(holder.relatedNews.info);
                }
            } else if(holder != null && holder.relatedNews != null && holder.relatedNews.groupId > 0L) {
                long groupId = holder.relatedNews.groupId;
                // Stamping the click time turns the title to the read colour now, and it makes
                // refreshTheme keep that colour on later theme changes.
                this.owner.lastClickTime = System.currentTimeMillis();
                holder.titleView.setSelected(false);
                if(this.owner.lastClickTime > 0L) {
                    holder.titleView.setTextColor(this.owner.resources.getColor(R.color.re));
                }

                // The event category defaults to "detail" unless the hosting context implements
                // StringSupplier and supplies its own.
                String source = "detail";
                if(this.owner.context instanceof StringSupplier) {
                    source = ((StringSupplier)this.owner.context).get();
                }

                EventLogger.onEvent(this.owner.context, source, "click_related", this.owner.groupId, 0L);
                (new ClickEvent()).page_id(this.owner.pageId).obj_id("content_related").obj_text(this.owner.objText).group_id(String.valueOf(groupId)).demand_id("101490").report();
                // The URL and impression id are read from the owner's related news, not from the
                // tapped holder's; with no URL the tap is only logged.
                if(!StringUtils.isEmpty(this.owner.relatedNews.openPageUrl)) {
                    String openPageUrl = this.owner.relatedNews.openPageUrl;
                    JSONObject logPb = new JSONObject();

                    try {
                        logPb.put("impr_id", this.owner.relatedNews.imprId);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    UrlBuilder urlBuilder = new UrlBuilder(openPageUrl);
                    // The impression id travels as a serialized JSON object, such as
                    // {"impr_id":"x"}, in the log_pb query parameter.
                    urlBuilder.addParam("log_pb", logPb.toString());
                    SchemaRouter.open(this.owner.context, urlBuilder.toString(), (String)null, (String)null);
                }
            }
            return;
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }
}
