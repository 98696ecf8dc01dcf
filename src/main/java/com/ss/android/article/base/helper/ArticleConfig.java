/*
 * Static helpers for article lists: formatDuration renders a seconds count as "mm:ss", and
 * saveCardRead marks one item of an article card as read. The read mark goes to three places: the
 * in-memory CellRef and its Article, the card's JSON saved through ArticleDbHelper, and a separate
 * Article record passed to markItemRead.
 */
package com.ss.android.article.base.helper;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.util.json.JsonMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArticleConfig {

    /**
     * Shared mutable static; nothing in this file reads or writes it.
     */
    public static int cardPosition = -1;

    public static boolean readFlag = false;

    /**
     * Minutes are zero-padded to two digits but not wrapped into hours: 125 gives "02:05" and 3725
     * gives "62:05". A small negative value such as -5 gives "00:00", because both parts fall into
     * the zero branches.
     */
    public static String formatDuration(int duration) {
        StringBuilder result = new StringBuilder();
        int min, sec;
        min = duration / 60;
        // For non-negative input this equals duration % 60.
        sec = duration % 3600 % 60;
        if (min >= 10) {
            result.append(min);
        } else if (min > 0) {
            result.append(0);
            result.append(min);
        } else {
            result.append(0);
            result.append(0);
        }
        result.append(":");

        if (sec >= 10) {
            result.append(sec);
        } else if (sec > 0) {
            result.append(0);
            result.append(sec);
        } else {
            result.append(0);
            result.append(0);
        }

        return result.toString();
    }

    public static void saveCardRead(Context context, CellRef data, int index) {
        // Returns without change unless the cell is an article card with stored JSON and index
        // points into articleList.
        if (context == null || data == null || !data.isArticleCard() || StringUtils.isEmpty(data.jsonData)
                || index < 0 || index >= data.articleList.size()) {
            return;
        }
        ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
        if (dbHelper == null) {
            return;
        }
        try {
            CellRef item = data.articleList.get(index);
            // The first read time is kept; later calls for the same item change nothing.
            if (item.readTimeStamp > 0) {
                // already read, do not update
                return;
            }
            item.readTimeStamp = System.currentTimeMillis();
            // The card's "data" array is expected to line up with articleList by index. If the
            // array or its entry is missing, the NullPointerException ends in the catch below
            // after item.readTimeStamp has already been set.
            JSONObject json = new JSONObject(data.jsonData);
            JSONArray jsonArray = json.optJSONArray("data");
            JSONObject itemJson = jsonArray.optJSONObject(index);
            itemJson.put("read_time_stamp", System.currentTimeMillis());
            jsonArray.put(index, itemJson);
            json.put("data", jsonArray);
            data.jsonData = json.toString();
            // Persists the rewritten card JSON so the read stamp survives a reload.
            dbHelper.recordCellOperation(data);
            if (item.article != null) {
                item.article.mReadTimestamp = item.readTimeStamp;
            }
            long mGroupId = itemJson.optLong("group_id");
            long mItemId = itemJson.optLong("item_id");
            int mAggrType = itemJson.optInt("aggr_type");
            // Items without a positive group_id get only the card-level mark.
            if (mGroupId <= 0) {
                // no group id, nothing to mark
                return;
            }
            Article newitem = new Article(mGroupId, mItemId, mAggrType);
            // Fills the new Article from the item JSON before stamping, so the read record carries
            // the item's fields.
            JsonMapper.populateObject(itemJson, newitem);
            newitem.mReadTimestamp = System.currentTimeMillis();
            dbHelper.markItemRead(newitem);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
