/*
 * Builds Article objects from JSON through one instance made by the class itself and returned by
 * getInstance, since the constructor is private. create answers only for the Article class,
 * reading group_id, item_id and aggr_type. It returns null for any other type, for null input, or
 * when group_id is missing or not positive.
 */
package com.ss.android.article.base.feature.app;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.util.json.JsonInstanceCreator;

import org.json.JSONObject;

public final class ArticleJsonParser implements JsonInstanceCreator {
    private static JsonInstanceCreator instance = new ArticleJsonParser();

    public static JsonInstanceCreator getInstance() {
        return instance;
    }

    private ArticleJsonParser() {
    }

    @Override
    public final Object create(final Class<?> type, final JSONObject jsonObject) {
        if (type == null || jsonObject == null) {
            return null;
        }

        if (type == Article.class) {
            long groupId = jsonObject.optLong("group_id");
            long itemId = jsonObject.optLong("item_id");
            int aggrType = jsonObject.optInt("aggr_type");
            if (groupId <= 0) {
                return null;
            }
            return new Article(groupId, itemId, aggrType);
        }
        return null;
    }
}
