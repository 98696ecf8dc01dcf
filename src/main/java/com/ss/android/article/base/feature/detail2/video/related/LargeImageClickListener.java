/*
 * Handles a tap on the large related-video image by logging a click event and then opening the
 * related video by the first route that applies. The first route is a non-empty schema that
 * UriOpenUtils.tryOpenUri accepts for a specific external package. The second is a non-empty web
 * URL wrapped by SchemaRouter.buildWebSchema. The last is the in-app NewDetailActivity, started
 * with the related ids. Any throwable raised inside the try is caught and its stack trace printed.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.event.BasicEventField;
import com.ss.android.newmedia.util.UriOpenUtils;

final class LargeImageClickListener implements View.OnClickListener {
    final RelatedVideoSection owner;
    final ArticleInfo info;
    /**
     * Captures the section for its activity and player flag, and the info as it was when the
     * listener was created.
     */
    LargeImageClickListener(RelatedVideoSection owner,ArticleInfo articleInfo){this.owner=owner;info=articleInfo;
    }
    public final void onClick(View view){
        if (info == null)
            return;
        long groupId = info.relatedVideoGroupId;
        long itemId = info.relatedVideoItemId;
        int aggrType = info.relatedVideoAggrType;
        long fromGid = info.groupId;
        String url = info.relatedVideoUrl;
        String schema = info.relatedVideoSchema;
        // Both the target group id and the current article's group id must be positive; otherwise
        // the tap does nothing and no event is logged.
        if (groupId <= 0 || fromGid <= 0)
            return;
        try {
            EventLogger.onEvent(owner.activity, "detail", "click_large_video");
            // The schema route needs both a non-empty schema and a successful tryOpenUri; if
            // either fails, control falls through to the URL route and then to the native detail
            // screen.
            if (!StringUtils.isEmpty(schema) && UriOpenUtils.tryOpenUri(owner.activity, "com.youku.phone", schema)) {
                SchemaRouter.open(owner.activity, schema, null, null);
                EventLogger.onEvent(owner.activity, "detail", "enter_youku");
            } else if (!StringUtils.isEmpty(url)) {
                SchemaRouter.open(owner.activity, SchemaRouter.buildWebSchema(url), null, null);
            } else {
                Intent intent = new Intent(owner.activity, NewDetailActivity.class);
                // These extras describe a single related item: group, item and aggregation ids,
                // the player flag from the section, the click source and the group id again as a
                // string under the event field key.
                intent.putExtra("view_single_id", true);
                intent.putExtra("group_id", groupId);
                intent.putExtra("item_id", itemId);
                intent.putExtra("aggr_type", aggrType);
                intent.putExtra("key_is_use_ttplayer", owner.useTtPlayer);
                intent.putExtra("detail_source", "click_related");
                intent.putExtra(BasicEventField.FIELD_GROUP_ID, String.valueOf(groupId));
                if (fromGid > 0) {
                    intent.putExtra("from_gid", fromGid);
                }
                owner.activity.startActivity(intent);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
