/*
 * Impression adapter for the related-news rows, registered under type 9, that turns a row position
 * into that row's impression id.
 */
package com.ss.android.article.base.feature.detail2.article.detailsections;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.impression.CommonImpressionAdapter;

final class RelatedNewsMonitor extends CommonImpressionAdapter {
    final ArticleInfoSection section;

    RelatedNewsMonitor(ArticleInfoSection owner, String name, String extra) {
        super(name, 9, extra);
        section = owner;
    }

    /**
     * Reads the id from the section's current articleInfo, so it follows the latest bind. Any
     * exception is passed to Logger.throwException and leaves the id empty, and an empty id is
     * counted in the monitor report.
     */
    @Override
    protected final String positionToId(int position) {
        String imprId = "";
        try {
            imprId = section.articleInfo.mRelatedNews.get(position).imprId;
        } catch (Exception e) {
            Logger.throwException(e);
        }

        if (StringUtils.isEmpty(imprId)) {
            MonitorReporter.reportCount("monitor_related_read", "impression_id_is_null");
        }
        return imprId;
    }
}
