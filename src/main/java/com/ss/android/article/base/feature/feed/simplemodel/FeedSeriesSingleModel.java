/*
 * Represents one entry of a series timeline as a list model and reports itself to the impression
 * tracker through the ImpressionItem methods. The id and extras come from the wrapped bean. The
 * minimum durations and the viewability percentage are all zero.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.bean.FeedTimeLineSingleBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.FeedSeriesSingleAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

/**
 * 车系单条
 */
public class FeedSeriesSingleModel extends SimpleModel implements ImpressionItem {

    public FeedTimeLineSingleBean feedTimeLineSingleBean;

    public FeedSeriesSingleModel(FeedTimeLineSingleBean bean) {
        // A null bean leaves the field null, and the impression methods check for that.
        if (bean == null) {
            return;
        }
        feedTimeLineSingleBean = bean;
    }

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new FeedSeriesSingleAdapter(this, isNew);
    }

    @Override
    public String getImpressionId() {
        if (feedTimeLineSingleBean != null) {
            return feedTimeLineSingleBean.group_id;
        } else {
            // With no bean the id is the current time in milliseconds, so two calls can return
            // different ids.
            return String.valueOf(System.currentTimeMillis());
        }
    }

    @Override
    public int getImpressionType() {
        return 1;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extras = new JSONObject();
        // JSONObject.put can throw a checked JSONException; it is caught, and the extras built up
        // to that point are returned.
        try {
            if (feedTimeLineSingleBean != null) {
                extras.put("item_id", feedTimeLineSingleBean.item_id);
                // 请求id
                if (feedTimeLineSingleBean.log_pb != null) {
                    // Adds req_id only when the bean carries log_pb; otherwise the extras hold
                    // just item_id.
                    extras.put("req_id", feedTimeLineSingleBean.log_pb.imprId);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return extras;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

}
