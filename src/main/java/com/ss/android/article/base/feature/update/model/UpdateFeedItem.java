/*
 * Models a feed update: beyond the base fields it holds digg and comment counts, a forwarded
 * origin update, image lists and, for cell type 2, a user list. fromJson requires a positive "id",
 * then parseJson lets the base class read the shared fields and commentState.cellType before it
 * branches on that cell type. toJson writes the cell-type-1 fields under the keys parseJson reads
 * and nests the origin recursively. copyFrom overwrites this item from another one, refilling its
 * lists but sharing commentState, origin and replyToComment by reference. updateImageGif must run
 * after thumbImages and imageTypes are both filled.
 */
package com.ss.android.article.base.feature.update.model;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.account.CommentRequest;
import com.ss.android.article.base.feature.account.UserInfo;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.common.share.info.ShareDetailInfo;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.ApiRequest;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateFeedItem extends UpdateItem implements ShareDetailInfo{
    public boolean userDigg;
    public int diggCount;
    public int commentCount;
    public String title;
    /**
     * The show-more fields start empty and are set only by parseUserList for cell type 2.
     * hasShowMore needs both the text and the URL to be non-empty.
     */
    public String showMoreText = "";
    public String showMoreUrl = "";
    public boolean hasShowMore = false;
    public String shareUrl = "";

    @Deprecated
    public long originId;
    /**
     * The forwarded update, parsed from "origin_item" with fromJson. copyFrom sets the deprecated
     * originId from it when it is present.
     */
    public UpdateFeedItem origin;
    public int itemType;
    public int forwardNum;

    public boolean isAdmin;
    public boolean deleted;

    /**
     * Filled only for cell type 2, from "user_list".
     */
    public ArrayList<SpipeUser> users = new ArrayList<>();
    public List<ImageInfo> thumbImages = new ArrayList<>();
    public List<ImageInfo> largeImages = new ArrayList<>();
    /**
     * Maps an image URI to a type code. parseJson stores only non-empty keys with non-zero codes,
     * and updateImageGif treats code 2 as a GIF.
     */
    public Map<String, Integer> imageTypes = new HashMap<>();
    public boolean hasReplyTo;
    public UserInfo replyToComment;

    public UpdateFeedItem(long id) {
        super(id);
    }

    /**
     * A comment just posted goes first in the item's comment list, and the comment count goes up
     * by one.
     */
    public final void addComment(Comment2 comment) {
        if (comment == null) {
            return;
        }
        // Index 0 puts the newest comment first. The list belongs to commentState, so an
        // UpdateHolder built from this item, or an item that copied this one, sees the addition
        // too.
        commentState.comments.add(0, comment);
        commentCount++;
    }

    /**
     * Besides the plain copies, refreshTime and isAdmin follow merge rules below, and commentState
     * is shared rather than copied.
     */
    public final void copyFrom(UpdateFeedItem item) {
        if (this == item) {
            return;
        }

        if (item != null && item != this) {
            createTime = item.createTime;
            user = item.user;
            group = item.group;
            type = item.type;
            content = item.content;
            actionDesc = item.actionDesc;
            deviceType = item.deviceType;
            deviceModel = item.deviceModel;
            modifyTime = item.modifyTime;
            isPgcAuthor = item.isPgcAuthor;
            dongtaiId = item.dongtaiId;
            // refreshTime only moves forward: with this item at 100 and item at 80 it stays 100;
            // with item at 120 it becomes 120.
            if (refreshTime < item.refreshTime) {
                refreshTime = item.refreshTime;
            }
        }

        userDigg = item.userDigg;
        diggCount = item.diggCount;
        commentCount = item.commentCount;
        shareUrl = item.shareUrl;
        title = item.title;
        // Clearing and refilling keeps this item's own list objects, so references handed out
        // earlier stay valid and now show item's entries.
        users.clear();
        users.addAll(item.users);

        hasShowMore = item.hasShowMore;
        showMoreUrl = item.showMoreUrl;
        showMoreText = item.showMoreText;

        origin = item.origin;
        // originId follows the new origin only when one exists; otherwise the old originId is
        // kept.
        if (item.origin != null) {
            originId = item.origin.itemId;
        }

        this.largeImages.clear();
        this.largeImages.addAll(item.largeImages);
        this.thumbImages.clear();
        this.thumbImages.addAll(item.thumbImages);
        this.imageTypes.clear();
        this.imageTypes.putAll(item.imageTypes);

        itemType = item.itemType;
        forwardNum = item.forwardNum;

        // A copy can set isAdmin but never clear it.
        if (item.isAdmin) {
            isAdmin = item.isAdmin;
        }

        // This is the same object, not a copy: afterwards, comment and digg changes made through
        // either item show in both.
        commentState = item.commentState;

        // Runs after thumbImages and imageTypes are both replaced, so the GIF flags match the
        // copied types.
        updateImageGif();

        hasReplyTo = item.hasReplyTo;
        replyToComment = item.replyToComment;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // cell_type, comment_visible_count and digg_limit come from commentState, so parsing puts
        // them back into commentState.
        jo.put("cell_type", commentState.cellType);
        jo.put("id", itemId);
        jo.put("type", type);
        jo.put("create_time", createTime);
        jo.put("is_pgc_author", isPgcAuthor);
        jo.put("dongtai_id", dongtaiId);
        jo.put("modify_time", modifyTime);
        jo.put("content", content);
        jo.put("device_type", deviceType);
        jo.put("device_model", deviceModel);
        jo.put("user_digg", userDigg ? 1 : 0);
        jo.put("digg_count", diggCount);
        jo.put("comment_count", commentCount);
        jo.put("comment_visible_count", commentState.commentVisibleCount);
        jo.put("action_desc", actionDesc);
        jo.put("share_url", shareUrl);
        if (user != null) {
            jo.put("user", user.toJson());
        }

        if (group != null) {
            CommentRequest r = group;
            JSONObject g = new JSONObject();
            g.put("group_id", r.groupId);
            g.put("item_id", r.itemId);
            g.put("aggr_type", r.aggrType);
            g.put("item_type", r.itemType);
            g.put("title", r.title);
            g.put("thumb_url", r.thumbUrl);
            g.put("media_type", r.mediaType);
            g.put("open_url", r.openUrl);
            // Written as 1 or 0 because UpdateItem.parseJson reads "delete" with optInt and
            // compares it against 0.
            g.put("delete", r.deleted ? 1 : 0);
            g.put("show_origin", r.showOrigin);
            g.put("show_tips", r.showTips);
            g.put("user", r.userJson);
            jo.put("group", g);
        }

        if (!commentState.diggs.isEmpty()) {
            JSONArray ja = new JSONArray();
            for (UserProfile p : commentState.diggs) {
                ja.put(p.toJson());
            }
            jo.put("digg_list", ja);
        }
        if (!commentState.comments.isEmpty()) {
            JSONArray ja = new JSONArray();
            // Each comment is written under the keys Comment2.parseFields reads, so the list
            // parses back through Comment2.fromJson. A comment with no user is written without
            // "user" and is then dropped on reading.
            for (Comment2 p : commentState.comments) {
                JSONObject c = new JSONObject();
                c.put("id", p.id);
                c.put("create_time", p.createTime);
                c.put("content", p.content);
                c.put("is_pgc_author", p.isPgcAuthor);
                if (p.user != null) {
                    c.put("user", p.user.toJson());
                }
                if (p.replyUser != null) {
                    c.put("reply_user", p.replyUser.toJson());
                }
                // reply_id and digg_count are left out when not positive; on reading, missing keys
                // give 0, so zero values survive the round trip.
                if (p.replyId > 0) {
                    c.put("reply_id", p.replyId);
                }
                if (p.diggCount > 0) {
                    c.put("digg_count", p.diggCount);
                }
                c.put("user_digg", p.userDigg);
                c.put("user_relation", p.userRelation);

                if (p.hasReplyTo && p.replyToComment != null) {
                    c.put("reply_to_comment", p.replyToComment.toJson());
                }

                c.put("is_owner", p.isOwner);
                ja.put(c);
            }
            jo.put("comments", ja);
        }
        jo.put("digg_limit", commentState.diggLimit);
        jo.put("delete", deleted);
        if (origin != null) {
            jo.put("origin_id", origin.itemId);
            // Recursive: the origin's own origin_item, if any, is nested inside it.
            jo.put("origin_item", origin.toJson());
        }
        jo.put("item_type", itemType);
        jo.put("forward_num", forwardNum);
        if (!imageTypes.isEmpty()) {
            JSONObject jo1 = new JSONObject();
            // Empty keys are skipped, as parseJson also skips them on reading.
            for (String k : imageTypes.keySet()) {
                if (!TextUtils.isEmpty(k)) {
                    jo1.put(k, imageTypes.get(k));
                }
            }
            jo.put("image_type", jo1);
        }
        if (!thumbImages.isEmpty()) {
            JSONArray ja = new JSONArray();
            for (ImageInfo image : thumbImages) {
                // Images whose toJsonObj returns null are left out of the array.
                final JSONObject imageJson = image.toJsonObj();
                if (imageJson != null) {
                    ja.put(imageJson);
                }
            }
            jo.put("thumb_image_list", ja);
        }
        if (!largeImages.isEmpty()) {
            JSONArray ja = new JSONArray();
            for (ImageInfo image : largeImages) {
                final JSONObject imageJson = image.toJsonObj();
                if (imageJson != null) {
                    ja.put(imageJson);
                }
            }
            jo.put("large_image_list", ja);
        }
        if (isAdmin) {
            jo.put("is_admin", 1);
        }

        if (hasReplyTo && replyToComment != null) {
            jo.put("reply_to_comment", replyToComment.toJson());
        }

        return jo;
    }

    @Override
    public final boolean parseJson(JSONObject jo) {
        // The base call reads cell_type into commentState before the switch depends on it.
        boolean res = super.parseJson(jo);

        switch (commentState.cellType) {
            case 1: {
                // Starts false, so any exception thrown in this block makes the parse fail and
                // fromJson return null. Fields set before the exception keep their new values.
                res = false;
                try {
                    deleted = ApiRequest.optFlag(jo, "delete", false);
                    // A deleted update skips every other field yet still parses successfully.
                    if (!deleted) {
                        // Each scalar changes only when its key is present, so parsing into an
                        // existing item keeps the old value for any absent key.
                        if (jo.has("user_digg")) {
                            userDigg = ApiRequest.optFlag(jo, "user_digg", false);
                        }
                        if (jo.has("digg_count")) {
                            diggCount = jo.optInt("digg_count");
                        }
                        if (jo.has("share_url")) {
                            shareUrl = jo.optString("share_url");
                        }

                        if (jo.has("comment_count")) {
                            commentCount = jo.optInt("comment_count");
                        }
                        if (jo.has("comment_visible_count")) {
                            commentState.commentVisibleCount = jo.optInt("comment_visible_count");
                        }

                        // Each list is replaced only when its array is present. Entries that fail
                        // to parse are dropped rather than failing the item.
                        JSONArray diggListJa = jo.has("digg_list") ? jo.optJSONArray("digg_list") : null;
                        JSONArray commentListJa = null;
                        if (diggListJa != null) {
                            commentState.diggs.clear();
                            final int size = diggListJa.length();
                            for (int i = 0; i < size; ++i) {
                                UserProfile p = UserProfile.parseUser(diggListJa.optJSONObject(i), true);
                                if (p != null) {
                                    commentState.diggs.add(p);
                                }
                            }
                        }

                        commentListJa = jo.has("comments") ? jo.optJSONArray("comments") : commentListJa;
                        if (commentListJa != null) {
                            commentState.comments.clear();
                            final int size = commentListJa.length();
                            for (int i = 0; i < size; ++i) {
                                // Comment2.fromJson returns null for a comment without a positive
                                // id or a parsed user, so such entries vanish here.
                                Comment2 comment = Comment2.fromJson(commentListJa.optJSONObject(i));
                                if (comment != null) {
                                    commentState.comments.add(comment);
                                }
                            }
                        }

                        if (jo.has("digg_limit")) {
                            commentState.diggLimit = jo.optInt("digg_limit");
                        }

                        // Counts are never below the number of loaded entries
                        if (diggCount < commentState.diggs.size()) {
                            diggCount = commentState.diggs.size();
                        }

                        // For example, comment_count 2 with three parsed comments raises
                        // commentCount to 3, while a higher count such as 40 is kept.
                        if (commentCount < commentState.comments.size()) {
                            commentCount = commentState.comments.size();
                        }

                        // Only negative limits fall back to the default page size; 0 and positive
                        // values are kept.
                        if (commentState.diggLimit < 0) {
                            commentState.diggLimit = Constants.defaultPageSize;
                        }

                        JSONObject joo = jo.optJSONObject("origin_item");

                        if (joo != null && (commentState.cellType == 1)) {
                            // The origin goes through the same fromJson, so an origin without a
                            // positive id, or one whose parse fails, becomes null. Without
                            // "origin_item" the previous origin stays.
                            origin = UpdateFeedItem.fromJson(joo);
                        }
                        JSONObject jo1 = null;
                        if (jo.has("image_type")) {
                            jo1 = jo.optJSONObject("image_type");
                        }
                        if (jo1 != null) {
                            imageTypes.clear();
                            Iterator<String> i = jo1.keys();
                            while (i != null && i.hasNext()) {
                                String k = i.next();
                                if (!TextUtils.isEmpty(k)) {
                                    // Zero codes are not stored, so a missing image type and type
                                    // 0 look the same.
                                    int v = jo1.optInt(k, 0);
                                    if (v != 0) {
                                        imageTypes.put(k, v);
                                    }
                                }
                            }
                        }
                        if (jo.has("origin_id")){
                            originId = jo.optLong("origin_id");
                        }
                        if (jo.has("talk_item")){
                            joo = jo.optJSONObject("talk_item");
                        }
                        if (jo.has("item_type")){
                            itemType = jo.optInt("item_type");
                        }
                        if (jo.has("forward_num")){
                            forwardNum = jo.optInt("forward_num");
                        }
                        JSONArray ja1 = null;
                        if (jo.has("thumb_image_list")) {
                            ja1 = jo.optJSONArray("thumb_image_list");
                        }
                        if (ja1 != null) {
                            thumbImages.clear();
                            for (int i = 0; i < ja1.length(); ++i) {
                                JSONObject o = ja1.optJSONObject(i);
                                if (o == null) {
                                    // Iteration stops at the first entry that is not an object: in
                                    // [obj, 5, obj] only the first image is read.
                                    break;
                                }
                                ImageInfo image = ImageInfo.fromJson(o, false);
                                if (image != null) {
                                    thumbImages.add(image);
                                }
                            }
                        }
                        JSONArray ja2 = null;
                        if (jo.has("large_image_list")){
                            ja2 = jo.optJSONArray("large_image_list");
                        }
                        if (ja2 != null) {
                            largeImages.clear();
                            for (int i = 0; i < ja2.length(); ++i) {
                                JSONObject o = ja2.optJSONObject(i);
                                if (o == null) {
                                    break;
                                }
                                ImageInfo image = ImageInfo.fromJson(o, false);
                                if (image != null) {
                                    largeImages.add(image);
                                }
                            }
                        }

                        if (jo.has("is_admin")) {
                            boolean a = ApiRequest.optFlag(jo, "is_admin", false);
                            if (a) {
                                // As in copyFrom, parsing can set isAdmin but never clear it.
                                isAdmin = a;
                            }
                        }
                        // Placed after both image lists and imageTypes are parsed, so the GIF
                        // flags use the new types.
                        updateImageGif();

                        // When the key is absent, hasReplyTo is cleared but the previous
                        // replyToComment object stays in place.
                        if (jo.has("reply_to_comment")) {
                            hasReplyTo = true;
                            JSONObject j = jo.optJSONObject("reply_to_comment");
                            replyToComment = new UserInfo();
                            replyToComment.fromJson(j);
                        } else {
                            hasReplyTo = false;
                        }
                    }
                    res = true;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            }
            case 2: {
                // Cell type 2 uses only the user list, and its success replaces the base result.
                res = parseUserList(jo);
                break;
            }
            default:
                break;
        }
        return res;
    }

    /**
     * Rebuilds the user list from "user_list", skipping non-object and unparseable entries. It
     * succeeds only when at least one user was read, so an empty list makes fromJson return null.
     */
    private boolean parseUserList(JSONObject json) {
        title = json.optString("title");
        JSONObject j = json.optJSONObject("show_more");
        boolean hasShowMore = false;
        if (j != null) {
            showMoreUrl = j.optString("url");
            showMoreText = j.optString("text");
            if (!StringUtils.isEmpty(showMoreText) && !StringUtils.isEmpty(showMoreUrl)) {
                hasShowMore = true;
            }
        }
        this.hasShowMore = hasShowMore;
        users.clear();
        JSONArray ja = json.optJSONArray("user_list");
        final int size = ja != null ? ja.length() : 0;
        for (int i = 0; i < size; ++i) {
            JSONObject joo = ja.optJSONObject(i);
            if (joo == null) {
                continue;
            }
            try {
                SpipeUser su = SpipeUser.parseUser(joo);
                if (su != null) {
                    users.add(su);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
        return !users.isEmpty();
    }

    /**
     * Unlike Comment2.fromJson there is no fallback key: only "id" supplies the id, and it must be
     * positive.
     */
    public static UpdateFeedItem fromJson(JSONObject jo) {
       if (jo == null) {
            return null;
        }
        long id = jo.optLong("id");
        if (id <= 0) {
            return null;
        }
        UpdateFeedItem item = new UpdateFeedItem(id);
        if (item.parseJson(jo)) {
            return item;
        }
        return null;
    }

    /**
     * Sets each thumbnail's GIF flag from imageTypes by exact URI match. With {"a":2,"b":1},
     * thumbnail "a" becomes a GIF, while "b" and an unlisted "c" get false. With no types at all,
     * the existing flags are left as they are.
     */
    private void updateImageGif() {
        if (imageTypes.isEmpty()) {
            return;
        }
        for (final ImageInfo image : thumbImages) {
            int type = 0;
            if (!imageTypes.isEmpty() && image != null && !TextUtils.isEmpty(image.mUri)) {
                for (String key : imageTypes.keySet()) {
                    if (image.mUri.equals(key)) {
                        type = imageTypes.get(key);
                        break;
                    }
                }
            }
            image.mIsGif = (type == 2);
        }
    }

    @Override
    public final List<ImageInfo> getShareImageList() {
        return thumbImages;
    }

    /**
     * The ShareDetailInfo getters return existing fields: here the author's avatar URL, or null
     * without a user.
     */
    @Override
    public final String getShareDescription() {
        return (user != null) ? user.avatarUrl : null;
    }

    @Override
    public final String getShareUrl() {
        return shareUrl;
    }

    @Override
    public final int getShareStyle() {
        // Read from the app-wide AppSettings2 instance on every call rather than stored on the
        // item.
        return AppSettings2.getInstance(MainProcessApp.getAppContext()).useImageQqShare.value.intValue();
    }

    @Override
    public final String getShareChannel() {
        return content;
    }

    @Override
    public final int getShareDisplayType() {
        return itemType;
    }

    @Override
    public final long getShareOwnerId() {
        return itemId;
    }

    @Override
    public final String getShareExtra() {
        // The author's screen name, or null without a user.
        return (user != null) ? user.screenName : null;
    }
}
