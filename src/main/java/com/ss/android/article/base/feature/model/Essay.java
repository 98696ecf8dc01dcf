/*
 * Feed item model for an essay that fills itself from a JSON object: text content, large and
 * middle image info, flags, display type, an optional single comment, list label fields and a list
 * of god comments. The raw JSON of the images and god comments is kept next to the parsed objects
 * until clearTmpFields drops it. updateItemFields copies parsed state from another instance, and
 * the size and URL getters fall back to 0 or null when an image is absent. An item built with isAd
 * set reports itself as phony.
 */
package com.ss.android.article.base.feature.model;

import com.ss.android.account.model.SpipeUser;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.article.base.feature.feed.model.GodComment;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.ApiRequest;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple class contains all essay fields
 */
public class Essay extends SpipeItem {

    /**
     * Bit in mGroupFlags; isGif tests it, and extractFields then marks the large image as a GIF.
     */
    public static final int GROUP_FLAG_GIF = 0x08;

    @Deprecated
    public ListFields mListFields;

    public String mContent;
    public String mLargeImageJson;
    public String mMiddleImageJson;
    public int mGroupFlags;
    public int mDisplayType;
    public List<GodComment> mGodCommentList;
    public String mGodCommentJson;
    public ImageInfo mOriginImage;
    public ImageInfo mMiddleImage;
    public ImageInfo mLargeImage;

    public ImageInfo getMiddleImage() {
        return mMiddleImage;
    }

    public ImageInfo getLargeImage() {
        return mLargeImage;
    }

    public int getUseImage4QQShare() {
        // Read from the app settings on every call rather than stored on the item.
        return AppSettings2.getInstance(MainProcessApp.getApplication()).useImageQqShare.value;
    }
    public String getContent() {
        return mContent;
    }
    public long getGroupID() {
        return mGroupId;
    }
    public String getShareUrl() {
        return mShareUrl;
    }

    /**
     * Fixed at construction; only the protected constructor can set it to true.
     */
    public final boolean mIsAd;
    public long mCreateTime;
    /** comment */
    public CommentItem mComment;

    public Essay(long groupId) {
        this(groupId, ItemType.ESSAY);
    }

    public Essay(long groupId, ItemType type) {
        this(groupId, type, false);
    }

    protected Essay(long groupId, ItemType type, boolean isAd) {
        super(type, groupId);
        mIsAd = isAd;
    }

    @Override
    public void extractFields(final JSONObject json) {
        super.extractFields(json);

        // content
        if (json.isNull("content"))
            mContent = json.optString("description");
        else
            mContent = json.optString("content");

        // image
        try {
            // Each image is parsed in its own try, so a bad large image does not stop the middle
            // image from being read; the raw JSON is kept only when parsing returned an object.
            JSONObject o = json.optJSONObject("large_image");
            if (o != null) {
                mLargeImage = ImageInfo.fromJson(o, true);
                if (mLargeImage != null)
                    mLargeImageJson = o.toString();
            }
        } catch (Exception e) {
            // ignore
        }

        // image
        try {
            JSONObject o = json.optJSONObject("middle_image");
            if (o != null) {
                mMiddleImage = ImageInfo.fromJson(o, true);
                if (mMiddleImage != null)
                    mMiddleImageJson = o.toString();
            }
        } catch (Exception e) {
            // ignore
        }

        // groupFlags
        mGroupFlags = json.optInt("group_flags");

        // displayType
        mDisplayType = json.optInt("display_type");
        // Must follow the read of group_flags, since isGif depends on it; for example, group_flags
        // 0x0C has bit 0x08 set, so the large image is marked as a GIF.
        if (isGif() && mLargeImage != null) {
            mLargeImage.mIsGif = true;
        }

        // comment
        mComment = null;
        // mComment was cleared just above, so an absent or malformed comment leaves it null
        // instead of keeping an earlier value.
        if (json.has("comment")) {
            try {
                parseComment(json.getJSONObject("comment"));
            } catch (Exception e) {
                // ignore
            }
        }

        // A new ListFields is built on every parse; missing keys give an empty label and style 0.
        mListFields = new ListFields();
        mListFields.mLabel = json.optString("label");
        mListFields.mLabelStyle = json.optInt("label_style");

        try {
            JSONArray array = json.optJSONArray("god_comments");
            // This is the last step of the method, so returning early here skips nothing else.
            if (array == null) return;
            final int length = array.length();

            if (length > 0) {
                final List<GodComment> list = new ArrayList<GodComment>();
                // The raw array is stored before any entry is parsed, so it is kept even if no
                // entry turns out valid.
                mGodCommentJson = array.toString();
                for (int i = 0; i < length; ++i) {
                    GodComment info = GodComment.extract(array.getJSONObject(i));
                    if (info != null) {
                        list.add(info);
                    }
                }
                // The list is replaced only when at least one entry parsed, so an empty or
                // all-invalid array leaves any earlier list in place.
                if (list.size() > 0) {
                    mGodCommentList = list;
                }
            }
        } catch (Exception ignored) {
            // ignore
        }

    }

    public static class ListFields {
        public String mLabel;
        public int mLabelStyle;
    }

    /**
     * Throws if comment_id is missing; a zero or negative id returns without touching mComment.
     */
    public void parseComment(JSONObject json) throws JSONException {
        CommentItem comment = new CommentItem();
        comment.commentId = json.getLong("comment_id");
        if (comment.commentId <= 0) {
            return;
        }
        comment.fromFriend = json.optInt("from_friend", 0) > 0;
        comment.createTime = json.optLong("create_time");
        comment.userId = json.optLong("user_id");
        comment.userName = json.optString("screen_name");
        comment.avatarUrl = json.optString("avatar_url");
        comment.text = json.optString("text");
        comment.diggCount = json.optInt("digg_count");
        comment.buryCount = json.optInt("bury_count");
        comment.userDigg = json.optInt("user_digg") > 0;
        comment.userBury = json.optInt("user_bury") > 0;

        //User Field
        comment.commentId = json.optLong("comment_id");
        comment.userId = json.optLong("user_id");
        comment.replyCount = json.optInt("reply_count");
        comment.avatarUrl = json.optString("avatar_url");
        // Overwrites the screen_name value read above; when user_name is absent the name becomes
        // an empty string.
        comment.userName = json.optString("user_name");
        comment.verified = json.optBoolean("user_verified");

        comment.user = new SpipeUser(comment.userId);
        // Block flags are set only when their key is present, otherwise the new user keeps its
        // defaults.
        if (json.has("is_blocked")) {
            comment.user.setIsBlocked((ApiRequest.optFlag(json, "is_blocked", false)));
        }
        if (json.has("is_blocking")) {
            comment.user.setIsBlocking((ApiRequest.optFlag(json, "is_blocking", false)));
        }
        // Assigned only after every field is read, so a JSONException part way through leaves
        // mComment as it was.
        mComment = comment;
    }

    /**
     * A null source is ignored; the raw JSON strings and mListFields are not copied.
     */
    public void updateItemFields(Essay src) {
        if (src == null) {
            return;
        }
        updateBasicField(src);
        mContent = src.mContent;
        mCreateTime = src.mCreateTime;
        mOriginImage = src.mOriginImage;
        mLargeImage = src.mLargeImage;
        mMiddleImage = src.mMiddleImage;
        mGroupFlags = src.mGroupFlags;
        mDisplayType = src.mDisplayType;
        mComment = src.mComment;
        mGodCommentList = src.mGodCommentList;
    }

    @Override
    public boolean isPhony() {
        return mIsAd;
    }

    public void clearTmpFields() {
        mLargeImageJson = null;
        mMiddleImageJson = null;
        mGodCommentJson = null;
    }

    public void setOfflineFlag(boolean offline) {
    }

    public boolean isGif() {
        // Comparing with > 0 works because the flag is a single positive bit.
        return (mGroupFlags & GROUP_FLAG_GIF) > 0;
    }

    public String getMiddleUrl() {
        // Each getter below checks for a missing image, returning null for URLs and 0 for sizes.
        return mMiddleImage == null ? null : mMiddleImage.mUri;
    }

    public String getMiddleUrlList() {
        return mMiddleImage == null ? null : mMiddleImage.mUrlList;
    }

    public String getLargeUrl() {
        return mLargeImage == null ? null : mLargeImage.mUri;
    }

    public int getLargeWidth() {
        return mLargeImage == null ? 0 : mLargeImage.mWidth;
    }

    public int getLargeHeight() {
        return mLargeImage == null ? 0 : mLargeImage.mHeight;
    }

    public int getMiddleWidth() {
        return mMiddleImage == null ? 0 : mMiddleImage.mWidth;
    }

    public int getMiddleHeight() {
        return mMiddleImage == null ? 0 : mMiddleImage.mHeight;
    }
}
