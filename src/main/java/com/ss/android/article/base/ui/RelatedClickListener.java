/*
 * Handles a tap on a related-article row. It reads the holder from the tapped view's tag and
 * checks it, asks the host to dismiss, marks the article read, logs the click and opens the
 * article. Navigation uses the first route that applies: the Youku app for a schema it can open, a
 * reload inside VideoDetailView, mOpenPageUrl, mOpenUrl, or a detail intent built by
 * IntentFactory. Target data comes from the tapped view's holder, while context, position, fromGid
 * and the logged article come from the owner. Every Throwable is caught and printed.
 */
package com.ss.android.article.base.ui;

import com.ss.android.common.event.EventLogger;

import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.DetailPlayerPolicy;
import com.ss.android.article.base.feature.detail2.IntentFactory;
import com.ss.android.article.base.feature.detail2.VideoDetailView;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.event.BasicEventField;
import com.ss.android.common.util.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class RelatedClickListener implements View.OnClickListener {
    final RelatedArticleHolder owner;

    RelatedClickListener(RelatedArticleHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (v == null) {
                return;
            }
            // A view tag that is not a RelatedArticleHolder, a missing article or a group id of 0
            // or less ends the click with no effect.
            RelatedArticleHolder holder = null;
            Object o = v.getTag();
            if (o instanceof RelatedArticleHolder) {
                holder = (RelatedArticleHolder) o;
            }
            if (holder == null || holder.article == null) {
                return;
            }
            if (holder.article.mGroupId <= 0) {
                return;
            }
            // Dismissal happens before any navigation, so it still occurs if a later step throws.
            if (owner.actionListener != null) {
                owner.actionListener.onDismissRequest();
            }

            // go to related detail
            long groupId = holder.article.mGroupId;
            long itemId = holder.article.mItemId;
            int aggrType = holder.article.mAggrType;

            // set read state
            holder.article.mReadTimestamp = System.currentTimeMillis();
            holder.titleView.setSelected(false);
            if (holder.article.mReadTimestamp > 0) {
                holder.titleView.setTextColor(owner.resources.getColorStateList(R.color.rm));
            }

            JSONObject logPb = null;
            if (owner.fromGid > 0) {
                logPb = new JSONObject();
                try {
                    logPb.put("from_gid", owner.fromGid);
                } catch (JSONException e) {
                }
            }

            String schema = holder.article.mAppSchema;
            // The schema route needs a non-empty schema that the named package can open; otherwise
            // the click is logged and the other routes are tried.
            if (!StringUtils.isEmpty(schema)
                    && PackageUtils.canOpenWithApp(owner.context, "com.youku.phone", schema)) {
                SchemaRouter.openUrl(owner.context, schema, null, null);
                EventLogger.onEvent(owner.context, "detail", "enter_youku");
            } else {
                // A positive video_subject_id is sent as extra data; otherwise the event carries
                // only the group id and position.
                if (owner.article.mVideoSubjectId > 0) {
                    JSONObject logPbItem = new JSONObject();
                    try {
                        logPbItem.put("video_subject_id", owner.article.mVideoSubjectId);
                    } catch (JSONException e) {
                    }

                    EventLogger.onEvent(owner.context, "video", "click_album", owner.article.mGroupId,
                            owner.position, logPbItem);
                } else {
                    EventLogger.onEvent(owner.context, "video", "click_album", owner.article.mGroupId,
                            owner.position);
                }
                // reload video view instead
                if (owner.context instanceof VideoDetailView) {
                    VideoDetailView detail = (VideoDetailView) owner.context;
                    if (detail.tryReloadVideoPage(owner.article, 1)) {
                        return;
                    }
                }

                // mOpenPageUrl is checked before mOpenUrl; each is normalized before it is opened.
                if (!StringUtils.isEmpty(holder.article.mOpenPageUrl)) {
                    String url = SchemaRouter.normalizeScheme(holder.article.mOpenPageUrl);
                    SchemaRouter.openUrl(owner.context, url, null, null);
                    return;
                }

                if (!StringUtils.isEmpty(holder.article.mOpenUrl)) {
                    String url = SchemaRouter.normalizeScheme(holder.article.mOpenUrl);
                    SchemaRouter.openUrl(owner.context, url, null, null);
                    return;
                }

                // The extras are gathered in a throwaway intent only so they can be handed to the
                // factory as a Bundle.
                Intent detailIntent = new Intent();

                detailIntent.putExtra("view_single_id", true);
                detailIntent.putExtra("group_id", groupId);
                detailIntent.putExtra("item_id", itemId);
                detailIntent.putExtra("aggr_type", aggrType);
                detailIntent.putExtra("detail_source", "click_related");
                detailIntent.putExtra("group_flags", holder.article.mGroupFlags);
                // The group id is also added as a string under the shared event key, alongside the
                // long under group_id.
                detailIntent.putExtra(BasicEventField.FIELD_GROUP_ID, String.valueOf(groupId));
                if (owner.fromGid > 0) {
                    detailIntent.putExtra("from_gid", owner.fromGid);
                }
                // Group flag 64 chooses the video detail screen; other flags get the regular
                // detail screen.
                if (DetailPlayerPolicy.hasFlag64(holder.article.mGroupFlags)) {
                    detailIntent = ProviderRegistry
                            .getInstance(IntentFactory.class)
                            .createVideoDetailIntent(owner.context, detailIntent.getExtras());
                } else {
                    detailIntent = ProviderRegistry
                            .getInstance(IntentFactory.class)
                            .createDetailIntent(owner.context, detailIntent.getExtras());
                }
                owner.context.startActivity(detailIntent);
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }
}
