/*
 * Supplies the impression group for the video detail activity. The key name depends on the
 * activity's source type, the list type is fixed, and the extra JSON carries the current page id.
 */
package com.ss.android.auto.ugc.video.activity;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import org.json.JSONException;
import org.json.JSONObject;

final class UgcVideoImpressionParams implements ImpressionGroup {
    final UgcVideoDetailActivity activity;

    UgcVideoImpressionParams(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String getKeyName() {
        // Source type 9 uses the key name the activity already holds; every type other than 9 and
        // 10 falls back to maxTime.
        if (this.activity.sourceType == 9) {
            return this.activity.impressionGroupKeyName;
        } else if (this.activity.sourceType == 10) {
            // Hot topic pages are keyed by the topic's activity id and sort order
            JSONObject params;
            String sort;
            String extraParams = this.activity.getIntent().getStringExtra("hot_topic_extra_params");
            // Missing params, or params that fail to parse, fall back to maxTime. For example
            // {"activity_id":"7","sort":"hot"} yields "7_hot", while {} yields "_" because
            // optString returns empty strings.
            if (TextUtils.isEmpty(extraParams)) {
                return this.activity.maxTime;
            }
            try {
                sort = (params = new JSONObject(extraParams)).optString("sort");
                return params.optString("activity_id") + "_" + sort;
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return this.activity.maxTime;
        } else {
            return this.activity.maxTime;
        }
    }

    @Override
    public final int getListType() {
        return 4;
    }

    @Override
    public final JSONObject getExtra() {
        JSONObject extra = new JSONObject();
        try {
            // A failed put is only logged, so the extra may come back without page_id.
            extra.put("page_id", this.activity.getPageId());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return extra;
    }
}
