/*
 * Turns a list of ActionEntity into FeedActionItem objects, copying action and desc and parsing
 * the extra string into a JSONObject. The public method returns a new list on every path, empty
 * for null or empty input, and skips null entries.
 */
package com.ss.android.auto.response;

import com.ss.android.article.base.feature.feed.model.FeedActionItem;
import com.ss.android.article.common.entity.ActionEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedActionItemConverter {

    private static FeedActionItem convertToFeedActionItem(ActionEntity actionEntity) {
        if (actionEntity == null) {
            return null;
        }
        FeedActionItem item = new FeedActionItem();
        item.action = actionEntity.action;
        item.desc = actionEntity.desc;
        if (actionEntity.extra != null) {
            // Extra text that is not valid JSON is dropped, leaving item.extra unset while action
            // and desc are kept, so one bad extra never drops the whole item.
            try {
                item.extra = new JSONObject(actionEntity.extra);
            } catch (JSONException ignored) {
            }
        }
        return item;
    }

    public static List<FeedActionItem> convertToFeedActionItems(List<ActionEntity> actionEntities) {
        List<FeedActionItem> actionItems = new ArrayList<>();
        // With null or empty input the loop is skipped and the empty list is returned, never null.
        if (actionEntities != null && actionEntities.size() > 0) {
            for (ActionEntity actionEntity : actionEntities) {
                FeedActionItem item = convertToFeedActionItem(actionEntity);
                if (item != null) {
                    actionItems.add(item);
                }
            }
        }
        return actionItems;
    }
}
