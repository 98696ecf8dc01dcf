/*
 * Holds one article detail page and moves its extra data between two forms. extractExtra reads the
 * server's extra object into fields, and updateExtraData then packs the picture list, h5 extra,
 * media and user info, and wenda fields into the mExtraJson string. parseExtraData rebuilds the
 * same fields from mExtraJson. parseSerialData does the same for the novel data, which is kept
 * separately in mSerialDataJson. All helpers write the shared instance fields, so a later step
 * overwrites what an earlier one set, and mExtraJson only reflects new server data after
 * extractExtra has run.
 */
package com.ss.android.article.base.feature.detail.model;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.PgcUser;
import com.ss.android.article.common.entity.MediaInfoEntity;
import com.ss.android.common.ApiRequest;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页数据。
 */
public class ArticleDetail {
    public String mAnswerShowTime;
    public int aggrType;

    /**
     * Book id, pre and next group and item ids, their schemas and the serial count, read from a
     * novel_data object; a null object leaves all fields unchanged.
     */
    public static class SerialData {
        public long bookId;
        public long preGroupId;
        public long nextGroupId;
        public long preItemId;
        public long nextItemId;
        public String preGroupSchema;
        public String nextGroupSchema;
        public String catalogSchema;
        public int serialCount;
        int type;

        public void extract(JSONObject data) {
            if (data != null) {
                bookId = data.optLong("book_id");
                preGroupId = data.optLong("pre_group_id");
                preItemId = data.optLong("pre_item_id");
                nextGroupId = data.optLong("next_group_id");
                nextItemId = data.optLong("next_item_id");
                preGroupSchema = data.optString("pre_group_url");
                nextGroupSchema = data.optString("next_group_url");
                catalogSchema = data.optString("url");
                serialCount = data.optInt("serial_count");
                type = data.optInt("type");

            }
        }

        /**
         * Key built from the book id, so book 42 gives "s_42"; it is "s_0" until extract has read
         * a book_id.
         */
        public String getBookKey() {
            return "s_" + bookId;
        }
    }

    /**
     * Starts empty so updateExtraData skips the picture_list_item key until a gallery has been
     * parsed.
     */
    public String mPictureItemListJsonStr = "";
    public String mQuestionTitle;
    public String mQuestionId;
    public String mAnswerId;
    public String mCacheToken;

    public long groupId;
    public long itemId;

    public boolean isWenda;
    public Article article;
    public long mMediaId;
    public String mPgcName;
    public boolean mIsUserVerified;
    public String mPgcUserAvatar;
    public PgcUser mPgcUser;
    public MediaInfoEntity mediaInfoEntity;

    /**
     * ugc user info begin
     */
    public String mUgcName;
    public String mUgcAvatar;
    /**
     * ugc user info end
     */

    /**
     * 点赞相关字段 begin
     */
    public boolean can_be_praised;
    public PraiseData praise_data;
    /**
     * 点赞相关字段 end
     */

    // 详情页面缓存字段
    public String mContent;
    public long mContentTime;
    public long mContentExpireTime;
    public String mH5Extra;
    public String mMediaInfo;
    public String mUserInfo;
    public boolean mIsOriginal;
    public boolean mDeleted;

    public String mWendaExtra;
    public String mWendaEtag;
    public String mExtraJson;
    public SpipeUser mAnswerUser;

    public List<ImageInfo> mThumbList;
    public List<ImageInfo> mImageDetailList;

    /**
     * True only after a parse has kept at least one valid PictureDetailItem.
     */
    public boolean isPictureContentValid() {
        return mPictureDetailItemList != null && mPictureDetailItemList.size() > 0;
    }

    /**
     * Empty text returns without touching the current list; malformed JSON is logged and also
     * leaves it unchanged.
     */
    public void extractPictureItemList(String pictureListItemJsonStr) {
        if (StringUtils.isEmpty(pictureListItemJsonStr)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(pictureListItemJsonStr);
            extractPictureItemList(jsonArray);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A null or empty array returns early, leaving the previous list and mPictureItemListJsonStr
     * intact. Otherwise the list is reused and cleared, then refilled with the items that fromJson
     * turns into valid entries.
     */
    private void extractPictureItemList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        if (mPictureDetailItemList == null) {
            mPictureDetailItemList = new ArrayList<>();
        } else {
            mPictureDetailItemList.clear();
        }
        int count = jsonArray.length();
        PictureDetailItem item;
        try {
            for (int i = 0; i < count; i++) {
                // getJSONObject throws on a non-object element, which ends the loop; items already
                // added are kept.
                item = PictureDetailItem.fromJson(jsonArray.getJSONObject(i));
                if (item != null && item.isValid()) {
                    mPictureDetailItemList.add(item);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The raw array text is stored even when some or all items were rejected, so a reload
        // reparses the same input.
        mPictureItemListJsonStr = jsonArray.toString();
    }

    /**
     * 组图相关属性
     */
    public List<PictureDetailItem> mPictureDetailItemList;

    /**
     * Reads the publisher id, name, verified flag, avatar and PgcUser from a media_info object;
     * null does nothing.
     */
    public void extractMediaData(JSONObject mediaInfoJson) {
        if (mediaInfoJson != null) {
            mPgcUser = PgcUser.extractFromMediaInfoJson(mediaInfoJson);
            mMediaId = mediaInfoJson.optLong("media_id");
            mPgcName = mediaInfoJson.optString("name");
            mIsUserVerified = mediaInfoJson.optBoolean("user_verified");
            mPgcUserAvatar = mediaInfoJson.optString("avatar_url");
        }
    }

    /**
     * Unlike extractMediaData, this sets the praise fields and replaces mPgcUser, but leaves the
     * id, name and avatar fields alone.
     */
    public void extractMedia(JSONObject media) {
        if (media != null) {
            mPgcUser = PgcUser.extractFromMediaInfoJson(media);
            can_be_praised = ApiRequest.optFlag(media, "can_be_praised", false);
            praise_data = PraiseData.extract(media);
        }
    }

    public void extractUserInfo(JSONObject userInfo) {
        if (userInfo != null) {
            mUgcName = userInfo.optString("name");
            mUgcAvatar = userInfo.optString("avatar_url");
        }
    }

    /**
     * extra must be non-null. The gallery is parsed first, then h5_extra, media_info,
     * h5_extra.media, user_info, novel_data and the wenda fields, and updateExtraData runs last so
     * mExtraJson holds the result.
     */
    public void extractExtra(JSONObject extra) {
        JSONArray pictureItemArray = extra.optJSONArray("gallery");
        extractPictureItemList(pictureItemArray);
        JSONObject h5Extra = extra.optJSONObject("h5_extra");
        if (h5Extra != null) {
            mIsOriginal = h5Extra.optBoolean("is_original");//原创标识
            mH5Extra = h5Extra.toString();
        }

        JSONObject mediaInfo = extra.optJSONObject("media_info");
        if (mediaInfo != null) {
            mMediaInfo = mediaInfo.toString();
            extractMediaData(mediaInfo);
        }
        // Runs after media_info, so when both exist mMediaInfo and mPgcUser end up taken from
        // h5_extra.media, while mMediaId, mPgcName and the avatar stay from media_info.
        if (h5Extra != null) {
            JSONObject media = h5Extra.optJSONObject("media");
            if (media != null) {
                mMediaInfo = media.toString();
            }
            // Also reached with a null media, which extractMedia ignores.
            extractMedia(media);
        }

        JSONObject userInfo = extra.optJSONObject("user_info");
        if (userInfo != null) {
            mUserInfo = userInfo.toString();
            extractUserInfo(userInfo);
        }

        // novel_data is not part of mExtraJson; its raw text is kept in mSerialDataJson for
        // parseSerialData.
        JSONObject serialData = extra.optJSONObject("novel_data");
        if (serialData != null) {
            ArticleDetail.SerialData data = new ArticleDetail.SerialData();
            data.extract(serialData);
            mSerialData = data;
            mSerialDataJson = serialData.toString();
        }

        // Any positive is_wenda counts as true.
        isWenda = extra.optInt("is_wenda") > 0;
        // A missing wenda_extra leaves mWendaExtra and the question fields as they were before.
        parseWendaExtra(extra.optString("wenda_extra"));

        updateExtraData();
    }

    /**
     * Builds mExtraJson from the current fields. Empty strings are left out, and is_wenda is
     * always written as 1 or 0. A null mWendaEtag drops its key, because JSONObject.put removes
     * the mapping for a null value.
     */
    private void updateExtraData() {
        JSONObject json = new JSONObject();
        try {
            if (!StringUtils.isEmpty(mPictureItemListJsonStr)) {
                json.put("picture_list_item", mPictureItemListJsonStr);
            }
            if (!StringUtils.isEmpty(mH5Extra)) {
                json.put("h5_extra", mH5Extra);
            }
            if (!StringUtils.isEmpty(mMediaInfo)) {
                json.put("media_info", mMediaInfo);
            }
            if (!StringUtils.isEmpty(mUserInfo)) {
                json.put("user_info", mUserInfo);
            }
            json.put("is_wenda", isWenda ? 1 : 0);
            json.put("wenda_etag", mWendaEtag);
            if (!StringUtils.isEmpty(mWendaExtra)) {
                json.put("wenda_extra", mWendaExtra);
            }
        } catch (JSONException e) {
            Logger.d("ArticleDetail", "exception in appendExtraData : " + e.toString());
        }
        // Assigned even after an exception, holding whatever keys were added before it.
        mExtraJson = json.toString();
    }

    /**
     * Rebuilds mSerialData from mSerialDataJson. Empty text keeps the current object, and a parse
     * error is logged and leaves mSerialData unchanged.
     */
    public void parseSerialData() {
        if (!TextUtils.isEmpty(mSerialDataJson)) {
            try {
                JSONObject serialData = new JSONObject(mSerialDataJson);
                mSerialData = new ArticleDetail.SerialData();
                mSerialData.extract(serialData);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * The reverse of updateExtraData. The saved media_info wins over h5_extra.media, and a JSON
     * error stops the remaining steps.
     */
    public void parseExtraData() {
        // Nothing is restored when no extra JSON has been saved.
        if (StringUtils.isEmpty(mExtraJson)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(mExtraJson);
            // A missing key yields "", which the string overload treats as nothing to parse, so
            // the current list is kept.
            mPictureItemListJsonStr = json.optString("picture_list_item");
            extractPictureItemList(mPictureItemListJsonStr);
            mH5Extra = json.optString("h5_extra");
            JSONObject wttParams = null;
            // h5_extra is parsed here only for is_original and as the fallback source of media
            // below.
            if (!StringUtils.isEmpty(mH5Extra)) {
                wttParams = new JSONObject(mH5Extra);
                mIsOriginal = wttParams.optBoolean("is_original");
            }
            mMediaInfo = json.optString("media_info");
            JSONObject mediaInfo = null;
            // If the saved media_info is "" and h5_extra is {"media":{...}}, the h5 media object
            // becomes the source, and its text then replaces mMediaInfo.
            if (!StringUtils.isEmpty(mMediaInfo)) {
                mediaInfo = new JSONObject(mMediaInfo);
            } else if (wttParams != null) {
                mediaInfo = wttParams.optJSONObject("media");
            }
            if (mediaInfo != null) {
                mMediaInfo = mediaInfo.toString();
                mPgcUser = PgcUser.extractFromMediaInfoJson(mediaInfo);
                mMediaId = mediaInfo.optLong("media_id");
                mPgcName = mediaInfo.optString("name");
                mIsUserVerified = mediaInfo.optBoolean("user_verified");
                mPgcUserAvatar = mediaInfo.optString("avatar_url");
                can_be_praised = ApiRequest.optFlag(mediaInfo, "can_be_praised", false);
                praise_data = PraiseData.extract(mediaInfo);
            }

            // praise_data is not reset first, so a value left by an earlier call skips this
            // fallback; it only runs when praise_data is still null at this point.
            if (praise_data == null && wttParams != null) {
                JSONObject media = wttParams.optJSONObject("media");
                if (media != null) {
                    can_be_praised = ApiRequest.optFlag(media, "can_be_praised", false);
                    praise_data = PraiseData.extract(media);
                }
            }

            mUserInfo = json.optString("user_info");
            if (!StringUtils.isEmpty(mUserInfo)) {
                JSONObject userInfo = new JSONObject(mUserInfo);
                mUgcName = userInfo.optString("name");
                mUgcAvatar = userInfo.optString("avatar_url");
            }

            // wenda_etag is read first, but parseWendaExtra then overwrites mWendaEtag with the
            // etag inside wenda_extra whenever that text parses.
            isWenda = json.optInt("is_wenda") > 0;
            mWendaEtag = json.optString("wenda_etag");
            mWendaExtra = json.optString("wenda_extra");
            parseWendaExtra(mWendaExtra);

        } catch (JSONException e) {
            Logger.d("ArticleDetail", "exception in parseExtraData : " + e.toString());
        }
    }

    /**
     * Empty text returns early. Otherwise the object gets wd_version set to "1" and is stored back
     * as mWendaExtra before the question, answer and user fields are read. A JSON error is
     * swallowed and leaves all of them as they were.
     */
    private void parseWendaExtra(String wendaExtra) {
        if (StringUtils.isEmpty(wendaExtra)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(wendaExtra);
            json.put("wd_version", "1");
            mWendaExtra = json.toString();
            mQuestionTitle = json.optString("title"); // 问题内容
            mQuestionId = json.optString("qid");
            mAnswerId = json.optString("ansid");
            mAnswerShowTime = json.optString("show_time");
            mWendaEtag = json.optString("etag"); //针对问答
            mAnswerUser = SpipeUser.parseUser(json.optJSONObject("user"));
        } catch (JSONException e) {
        }
    }

    /**
     * Filled by extractExtra or parseSerialData; mSerialDataJson is its raw source text.
     */
    public SerialData mSerialData;
    public String mSerialDataJson;
}
