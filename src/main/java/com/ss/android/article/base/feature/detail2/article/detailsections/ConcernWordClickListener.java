/*
 * Handles a click on one tag button from the article info section. It logs a click event with the
 * article's item id, the tag's 1-based position and its word, then opens the tag's link through
 * SchemaRouter.
 */
package com.ss.android.article.base.feature.detail2.article.detailsections;

import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class ConcernWordClickListener implements View.OnClickListener {
    final ArticleInfoSection owner;
    final int position;
    final ArticleInfo.Tag tag;

    ConcernWordClickListener(ArticleInfoSection owner, int pos, ArticleInfo.Tag tag) {
        this.owner = owner;
        this.position = pos;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        JSONObject labelJsonObject = new JSONObject();
        try {
            labelJsonObject.put("item_id", this.owner.articleInfo.itemId);
            labelJsonObject.put("position", this.position);
            labelJsonObject.put("keyword", this.tag.word);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Type 101 logs under talk_detail with the forum id. Other types log under detail with the
        // section's bind timestamp, but only for a nonzero group id; a group id of 0 sends no
        // event, yet the link still opens.
        if (this.owner.articleInfo != null && this.owner.articleInfo.mType == 101) {
            EventLogger.onEvent(this.owner.activity, "talk_detail", "concern_words_click", this.owner.articleInfo.groupId, this.owner.articleInfo.mForumId, labelJsonObject);
        } else if (this.owner.articleInfo != null && this.owner.articleInfo.groupId != 0) {
            EventLogger.onEvent(this.owner.activity, "detail", "concern_words_click", this.owner.articleInfo.groupId, this.owner.timestamp, labelJsonObject);
        }

        SchemaRouter.open(this.owner.activity, this.tag.link, null, null);
    }
}
