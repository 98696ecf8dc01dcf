/*
 * Base for feed updates: stores the fields every update shares, a dedup key derived from the id,
 * and a CommentState with paging data and digg and comment lists. parseJson fills commentState's
 * cursor, reason and cell type, then the common fields and an optional linked group. Subclasses
 * call it first and branch on the cell type it set. toJson is left to subclasses.
 */
package com.ss.android.article.base.feature.update.model;

import com.ss.android.article.base.feature.account.CommentRequest;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.common.ApiRequest;
import com.ss.android.newmedia.app.ItemDedupable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateItem implements ItemDedupable {
    public final long itemId;
    protected final String itemKey;

    public long dongtaiId;
    public long createTime;
    public int type;
    public int deviceType;
    public String deviceModel;
    public String content;
    public String actionDesc;
    public UserProfile user;
    public boolean isPgcAuthor;
    public long refreshTime;
    public long modifyTime;

    public CommentRequest group;
    /**
     * Each item gets its own, but UpdateFeedItem.copyFrom replaces it by reference and
     * UpdateHolder takes its lists, so several objects can share one.
     */
    public CommentState commentState = new CommentState();

    protected UpdateItem(long id) {
        itemId = id;
        itemKey = id > 0 ? String.valueOf(id) : "";
    }

    @Override
    public String getItemKey() {
        return itemKey;
    }

    public abstract JSONObject toJson() throws JSONException;

    protected boolean parseJson(JSONObject jo) {
        commentState.cursor = jo.optLong("cursor");
        commentState.reason = jo.optString("reason");
        // The cell type defaults to 1 when absent, which UpdateFeedItem parses as a regular
        // update.
        commentState.cellType = jo.optInt("cell_type", 1);

        createTime = jo.optLong("create_time");
        type = jo.optInt("type");
        content = jo.optString("content");
        actionDesc = jo.optString("action_desc");
        deviceType = jo.optInt("device_type");
        deviceModel = jo.optString("device_model");
        user = UserProfile.parseUser(jo.optJSONObject("user"), false);
        JSONObject json = jo.optJSONObject("group");

        // The group the update refers to; only kept when it has a valid group id
        CommentRequest r = null;
        if (json != null) {
            // The "_str" keys are tried first; the numeric keys are used when those give no
            // positive value.
            long groupId = AppJsBridge.optLongField(json, "group_id_str");
            if (groupId <= 0) {
                groupId = AppJsBridge.optLongField(json, "group_id");
            }
            // Without a positive group id, group ends up null, replacing any group from an earlier
            // parse.
            if (groupId > 0) {
                long itemId = AppJsBridge.optLongField(json, "item_id_str");
                if (itemId <= 0) {
                    itemId = AppJsBridge.optLongField(json, "item_id");
                }
                int aggrType = json.optInt("aggr_type");
                r = new CommentRequest(groupId, itemId, aggrType);

                r.itemType = json.optInt("item_type");
                r.title = json.optString("title");
                r.thumbUrl = json.optString("thumb_url");
                r.mediaType = json.optInt("media_type");
                r.openUrl = json.optString("open_url");
                r.deleted = json.optInt("delete") != 0;
                // show_origin defaults to 1, unlike the other group integers, which default to 0.
                r.showOrigin = json.optInt("show_origin", 1);
                r.showTips = json.optString("show_tips");

                r.userJson = json.optJSONObject("user");
                if (r.userJson != null) {
                    r.userScreenName = r.userJson.optString("screen_name");
                    r.userAvatarUrl = r.userJson.optString("avatar_url");
                }
            }
        }
        group = r;
        modifyTime = jo.optLong("modify_time");

        isPgcAuthor = ApiRequest.optFlag(jo, "is_pgc_author", false);
        dongtaiId = jo.optLong("dongtai_id");
        // A missing or non-positive modify_time falls back to createTime: create_time 1500 with no
        // modify_time gives 1500.
        if (modifyTime <= 0) {
            modifyTime = createTime;
        }
        // Always succeeds; subclasses decide failure themselves.
        return true;
    }

    @Override
    public boolean skipDedup() {
        return false;
    }

    /**
     * Paging cursor, reason and digg/comment lists of a feed cell.
     * */
    public static final class CommentState {
        public String reason;
        public long cursor;
        public int diggLimit;
        public int commentVisibleCount;
        public int cellType;
        /**
         * Both lists are final, so they are only ever cleared and refilled, never replaced.
         */
        public final List<UserProfile> diggs = new ArrayList<>();
        public final List<Comment2> comments = new ArrayList<>();
    }
}
