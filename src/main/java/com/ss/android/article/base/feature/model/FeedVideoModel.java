/*
 * Turns a video feed item's JSON into a flat record of text, counts, user and media info, at most
 * one large image and an optional middle image. extraData reads the standard feed layout.
 * extraVideoContainerData reads a container layout that also carries video_duration, takes images
 * from "image_list" and takes the watch count from "read_count". Both parsers always create
 * user_info, media_info, video_detail_info and large_image_list. The class also acts as an
 * impression item keyed by group_id, with zero visibility thresholds.
 */
package com.ss.android.article.base.feature.model;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.ImageModeitem;
import com.ss.android.globalcard.bean.ImageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedVideoModel implements ImpressionItem {
    /**
     * Half the screen's short side: on a 1080-pixel short side this is 540, and the three limits
     * below come out as 540, 756 and 378.
     */
    private static final int ITEM_WIDTH = (LayoutUtils.getShortSide() + 0) / 2;
    private static final int ITEM_HEIGHT_THRESHOLD = (int) ((float) ITEM_WIDTH * 1f);     // 高 等于 宽乘1
    private static final int ITEM_HEIGHT_MAX = (int) ((float) ITEM_WIDTH * 1.4f);
    private static final int ITEM_HEIGHT_MIN = (int) ((float) ITEM_WIDTH * 0.7f);
    public String title;
    public long item_id;
    public long group_id;
    public String video_id;
    public UserInfo user_info;
    public List<ImageModel> large_image_list;
    public ImageModel middle_image;
    public MediaInfo media_info;
    public String behot_time;
    public String logPb;
    public String share_url;
    public int share_count;
    public int comment_count;
    /**
     * Stays 0 unless a caller sets it, since neither parser writes it.
     */
    public int mType = 0;
    public int like_count;
    public int video_duration;   //视频播放时间

    public String auto_label_config;
    public FeedVideoDetail video_detail_info;

    //数据解析
    public static FeedVideoModel extraData(JSONObject json) {
        // Returns null only for null input; otherwise each missing key falls back to optString's
        // "" or to 0 from optInt and optLong.
        if (json == null) {
            return null;
        }
        FeedVideoModel videoModel = new FeedVideoModel();
        videoModel.title = json.optString("title");
        videoModel.item_id = json.optLong("item_id");
        videoModel.group_id = json.optLong("group_id");
        videoModel.video_id = json.optString("video_id");
        videoModel.logPb = json.optString("log_pb");
        videoModel.share_url = json.optString("share_url");
        videoModel.share_count = json.optInt("share_count");
        videoModel.comment_count = json.optInt("comment_count");
        videoModel.like_count = json.optInt("like_count");
        // UserInfo and MediaInfo are always built; with no nested object their fields stay null, 0
        // or false.
        videoModel.user_info = new UserInfo(json.optJSONObject("user_info"));
        videoModel.media_info = new MediaInfo(json.optJSONObject("media_info"));
        videoModel.behot_time = json.optString("behot_time");
        videoModel.large_image_list = new ArrayList<>();
        JSONArray largeImageJsonArray = json.optJSONArray("large_image_list");
        // Only the first element of large_image_list is used, and it is added only when its url is
        // non-empty, so the list holds zero or one image.
        ImageModel image = new ImageModel();
        if (largeImageJsonArray != null && largeImageJsonArray.length() > 0) {
            JSONObject object = largeImageJsonArray.optJSONObject(0);
            String largeImageUrl = object.optString("url");
            int mImageW = object.optInt("width");
            int mImageH = object.optInt("height");

            // The single URL serves as both the uri and the only entry of url_list; width and
            // height are copied from the JSON, or 0 when absent.
            if (!TextUtils.isEmpty(largeImageUrl)) {
                List<ImageModeitem> mLargeUrlItemList = new ArrayList<>();
                mLargeUrlItemList.add(new ImageModeitem(largeImageUrl));
                image.setUrl_list(mLargeUrlItemList);
                image.setUri(largeImageUrl);
                image.setWidth(mImageW);
                image.setHeight(mImageH);

                videoModel.large_image_list.add(image);
            }
        }
        // middle_image stays null unless the object has a non-empty url, and its width and height
        // are never set.
        JSONObject middleImageJson = json.optJSONObject("middle_image");
        if (middleImageJson != null) {
            String middle_image_url = middleImageJson.optString("url");
            if (!TextUtils.isEmpty(middle_image_url)) {
                videoModel.middle_image = new ImageModel();
                List<ImageModeitem> mMiddleUrlItemList = new ArrayList<>();
                mMiddleUrlItemList.add(new ImageModeitem(middle_image_url));
                videoModel.middle_image.setUri(middle_image_url);
                videoModel.middle_image.setUrl_list(mMiddleUrlItemList);
            }
        }
        // Always created, so video_watch_count reads 0 when video_detail_info is absent.
        videoModel.video_detail_info = new FeedVideoDetail();
        JSONObject detialJsonObject = json.optJSONObject("video_detail_info");
        if (detialJsonObject != null) {
            videoModel.video_detail_info.video_watch_count = detialJsonObject.optInt("video_watch_count");
        }
        videoModel.auto_label_config = json.optString("auto_label_config");
        return videoModel;
    }
    //数据解析
    public static FeedVideoModel extraVideoContainerData(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Returns null only for null input; the field mapping matches extraData except for
        // duration, image source and watch count.
        FeedVideoModel videoModel = new FeedVideoModel();
        videoModel.title = json.optString("title");
        videoModel.item_id = json.optLong("item_id");
        videoModel.group_id = json.optLong("group_id");
        videoModel.video_id = json.optString("video_id");
        videoModel.logPb = json.optString("log_pb");
        videoModel.share_url = json.optString("share_url");
        videoModel.share_count = json.optInt("share_count");
        videoModel.comment_count = json.optInt("comment_count");
        videoModel.like_count = json.optInt("like_count");
        videoModel.user_info = new UserInfo(json.optJSONObject("user_info"));
        videoModel.media_info = new MediaInfo(json.optJSONObject("media_info"));
        videoModel.behot_time = json.optString("behot_time");
        // Only this parser reads video_duration; extraData leaves it 0.
        videoModel.video_duration = json.optInt("video_duration");
        videoModel.large_image_list = new ArrayList<>();
        // Reads "image_list" where extraData reads "large_image_list", but stores the first image
        // in the same large_image_list field.
        JSONArray largeImageJsonArray = json.optJSONArray("image_list");
        ImageModel image = new ImageModel();
        if (largeImageJsonArray != null && largeImageJsonArray.length() > 0) {
            JSONObject object = largeImageJsonArray.optJSONObject(0);
            String largeImageUrl = object.optString("url");
            int mImageW = object.optInt("width");
            int mImageH = object.optInt("height");

            if (!TextUtils.isEmpty(largeImageUrl)) {
                List<ImageModeitem> mLargeUrlItemList = new ArrayList<>();
                mLargeUrlItemList.add(new ImageModeitem(largeImageUrl));
                image.setUrl_list(mLargeUrlItemList);
                image.setUri(largeImageUrl);
                image.setWidth(mImageW);
                image.setHeight(mImageH);

                videoModel.large_image_list.add(image);
            }
        }
        JSONObject middleImageJson = json.optJSONObject("middle_image");
        if (middleImageJson != null) {
            String middle_image_url = middleImageJson.optString("url");
            if (!TextUtils.isEmpty(middle_image_url)) {
                videoModel.middle_image = new ImageModel();
                List<ImageModeitem> mMiddleUrlItemList = new ArrayList<>();
                mMiddleUrlItemList.add(new ImageModeitem(middle_image_url));
                videoModel.middle_image.setUri(middle_image_url);
                videoModel.middle_image.setUrl_list(mMiddleUrlItemList);
            }
        }
        videoModel.video_detail_info = new FeedVideoDetail();
        // The watch count comes from the top-level read_count, not from a nested video_detail_info
        // object.
        videoModel.video_detail_info.video_watch_count = json.optInt("read_count");
        videoModel.auto_label_config = json.optString("auto_label_config");
        return videoModel;
    }

    /**
     * Together with the two getters below, this reports zero for every visibility threshold of
     * this item.
     */
    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public String getImpressionId() {
        // Impressions are keyed by group_id, so an item parsed without group_id reports "0".
        return String.valueOf(group_id);
    }

    @Override
    public JSONObject getImpressionExtras() {
        // The extras carry item_id as a string, so 123 becomes "123" and an item_id of 0 is still
        // sent as "0".
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(String.valueOf(item_id))) {
                obj.put("item_id", String.valueOf(item_id));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return obj;
    }

    @Override
    public int getImpressionType() {
        return 1;
    }

    /**
     * Author info for the video; the no-argument constructor leaves every field at its default.
     */
    public static class UserInfo {
        public String status;
        public String ugcPublishMediaId;
        public String publishStatus;
        public String userAuthInfo;
        public String banStatus;
        public String avatar_url;
        public long user_id;
        public String name;
        public boolean user_verified;

        public UserInfo() {
        }

        /**
         * Missing keys give "" for strings, 0 for user_id and false for user_verified; a null json
         * leaves the fields null, 0 and false.
         */
        public UserInfo(JSONObject json) {
            if (json != null) {
                this.status = json.optString("status");
                this.ugcPublishMediaId = json.optString("ugc_publish_media_id");
                this.avatar_url = json.optString("avatar_url");
                this.user_id = json.optLong("user_id");
                this.name = json.optString("name");
                this.user_verified = json.optBoolean("user_verified");
                this.banStatus = json.optString("ban_status");
                this.publishStatus = json.optString("publish_status");
                this.userAuthInfo = json.optString("user_auth_info");
            }
        }
    }
}
