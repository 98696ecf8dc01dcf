/*
 * Keeps each setting field of AbSettings in step with two outside stores: SharedPreferences and a
 * JSON object of new values. loadData reads each preference key with its own default, and saveData
 * queues the same keys on an editor. tryUpdateAppSetting copies into a field any key that is
 * present in the JSON and differs from the current value, and returns whether anything changed.
 * All three methods call the superclass first and then work on the same fields declared in
 * AbSettings. A new setting therefore needs a field there and the same key string in all three
 * methods here.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AbSettings$$Impl extends AbSettings {
    /**
     * The second argument of each getter is used when the key has never been saved. Keys with a
     * default of 1 (for example is_show_big_image_4g) therefore read as enabled until a stored or
     * updated value says otherwise.
     */
    @Override
    public void loadData(SharedPreferences sp) {
        super.loadData(sp);
        mIsGalleryFlat = sp.getInt("is_gallery_laied_flat", 0);
        mIsShowWatermark = sp.getInt("is_show_watermark", 0);
        mIsVideoMultiResolutionEnabled = sp.getInt("video_multi_resolution_enabled", 0);
        mIsVideoDiagnosisEnabled = sp.getInt("video_play_diagnosis_enabled", 0);
        mIsVideoRelatedButtonEnabled = sp.getInt("video_detail_comment_button_new", 0);
        mIsVideoDetailRelatedBackStackEnabled = sp.getInt("video_detail_related_back_stack", 0);
        // The string default is "", so after loading, this field is never null.
        mFollowGuideText = sp.getString("follow_tab_tips", "");
        mIsFollowPreload = sp.getInt("is_follow_preload", 0);
        videoRecDetailAd = sp.getInt("video_rec_detail_ad", 0);
        mIsLoadImage4G = sp.getInt("is_show_big_image_4g", 1);
        mEnableArticleRecord = sp.getInt("article_read_position_enable", 1);
        mIsEnableImmeresedStatusBar = sp.getInt("enable_lite_immersed_status_bar", 1);
        mIsFeedBackWithVideoLog = sp.getInt("feed_back_with_video_log", 0);
        mTcpReadTimeOut = sp.getInt("tcp_read_time_out", 0);
        mOpenVideoCdnStatistics = sp.getInt("video_cdn_statistics", 0);
        mOpenVideoCdnIpEnable = sp.getInt("video_cdn_module_enable", 0);
        mIsTitleBold = sp.getInt("bold_font_flag", 0);
        mVideoFixOnLineQuestionFlag = sp.getInt("open_video_fix_online_question", 1);

        // The notification settings are stored as JSON text. An empty string means nothing was
        // stored, so parsing is skipped and the field keeps its current value (null on a fresh
        // object).
        String keepNotification = sp.getString("keep_notification", "");
        if (!TextUtils.isEmpty(keepNotification)) {
            try {
                // If the text fails to parse, the exception is swallowed and the field keeps its
                // previous value rather than being cleared.
                mKeepNotificationSettings = new JSONObject(keepNotification);
            } catch (JSONException e) {
            }
        }

        mFixLoadMore = sp.getInt("fix_load_more", 1);
        mRefreshGuideUrl = sp.getString("user_refresh_guide_url", "");
        mRefreshGuideInterval = sp.getInt("user_refresh_guide_interval", 0);
        mUserRefreshGuideType = sp.getInt("user_refresh_guide_type", 0);
        mVideoFinishNewUI = sp.getInt("video_finish_new_ui", 1);
        mPersisitVivoMultiWindow = sp.getInt("persist_vivo_multi_window", 1);
        mVideoUseIpUrl = sp.getInt("video_use_ip_url", 0);
        mPgcCommentStyleFlag = sp.getInt("new_comment_style", 1);
        // Preference keys do not always match field names: this field is stored under
        // is_gallery_up_return. Copy the key string exactly rather than deriving it from the
        // field.
        mSwipeBackEnabled = sp.getInt("is_gallery_up_return", 1);
    }

    /**
     * Values are only queued on the editor. Nothing reaches storage until the caller calls apply
     * or commit on it.
     */
    @Override
    public void saveData(SharedPreferences.Editor editor) {
        super.saveData(editor);
        editor.putInt("is_gallery_laied_flat", mIsGalleryFlat);
        editor.putInt("is_show_watermark", mIsShowWatermark);
        editor.putInt("video_multi_resolution_enabled", mIsVideoMultiResolutionEnabled);
        editor.putInt("video_play_diagnosis_enabled", mIsVideoDiagnosisEnabled);
        editor.putInt("video_detail_comment_button_new", mIsVideoRelatedButtonEnabled);
        editor.putInt("video_detail_related_back_stack", mIsVideoDetailRelatedBackStackEnabled);
        editor.putString("follow_tab_tips", mFollowGuideText);
        editor.putInt("is_follow_preload", mIsFollowPreload);
        editor.putInt("video_rec_detail_ad", videoRecDetailAd);
        editor.putInt("is_show_big_image_4g", mIsLoadImage4G);
        editor.putInt("article_read_position_enable", mEnableArticleRecord);
        editor.putInt("enable_lite_immersed_status_bar", mIsEnableImmeresedStatusBar);
        editor.putInt("feed_back_with_video_log", mIsFeedBackWithVideoLog);
        editor.putInt("tcp_read_time_out", mTcpReadTimeOut);
        editor.putInt("video_cdn_statistics", mOpenVideoCdnStatistics);
        editor.putInt("video_cdn_module_enable", mOpenVideoCdnIpEnable);
        editor.putInt("bold_font_flag", mIsTitleBold);
        editor.putInt("open_video_fix_online_question", mVideoFixOnLineQuestionFlag);
        // A null object is written as "", which loadData treats as absent. The round trip null to
        // "" to null therefore holds.
        editor.putString("keep_notification", mKeepNotificationSettings == null ? ""
                :mKeepNotificationSettings.toString());

        editor.putInt("fix_load_more", mFixLoadMore);
        editor.putString("user_refresh_guide_url", mRefreshGuideUrl);
        editor.putInt("user_refresh_guide_interval", mRefreshGuideInterval);
        editor.putInt("user_refresh_guide_type", mUserRefreshGuideType);
        editor.putInt("video_finish_new_ui", mVideoFinishNewUI);
        editor.putInt("persist_vivo_multi_window", mPersisitVivoMultiWindow);
        editor.putInt("video_use_ip_url", mVideoUseIpUrl);
        editor.putInt("new_comment_style", mPgcCommentStyleFlag);
        editor.putInt("is_gallery_up_return", mSwipeBackEnabled);
    }

    /**
     * Starts from the superclass result (false in AbSettings) and sets isUpdated when any single
     * field changes. The return is true only if at least one value differed. A key that is missing
     * from the JSON never touches its field.
     */
    @Override
    public boolean tryUpdateAppSetting(JSONObject json) {
        boolean isUpdated = super.tryUpdateAppSetting(json);
        // value is reused by every int check below. Because && short-circuits, it is assigned only
        // when has() found the key.
        int value = 0;

        // Example: {"is_gallery_laied_flat":1} with the field at 0 gives has true and value 1,
        // which differs from 0. The field becomes 1 and isUpdated is true. Sending the same JSON
        // again changes nothing. A value that optInt cannot read as a number yields 0.
        if (json.has("is_gallery_laied_flat") && (value = json.optInt("is_gallery_laied_flat")) != mIsGalleryFlat) {
            mIsGalleryFlat = value;
            isUpdated = true;
        }
        if (json.has("is_show_watermark") && (value = json.optInt("is_show_watermark")) != mIsShowWatermark) {
            mIsShowWatermark = value;
            isUpdated = true;
        }
        if (json.has("video_multi_resolution_enabled") && (value = json.optInt("video_multi_resolution_enabled")) != mIsVideoMultiResolutionEnabled) {
            mIsVideoMultiResolutionEnabled = value;
            isUpdated = true;
        }
        if (json.has("video_play_diagnosis_enabled") && (value = json.optInt("video_play_diagnosis_enabled")) != mIsVideoDiagnosisEnabled) {
            mIsVideoDiagnosisEnabled = value;
            isUpdated = true;
        }
        if (json.has("video_detail_comment_button_new") && (value = json.optInt("video_detail_comment_button_new")) != mIsVideoRelatedButtonEnabled) {
            mIsVideoRelatedButtonEnabled = value;
            isUpdated = true;
        }
        if (json.has("video_detail_related_back_stack") && (value = json.optInt("video_detail_related_back_stack")) != mIsVideoDetailRelatedBackStackEnabled) {
            mIsVideoDetailRelatedBackStackEnabled = value;
            isUpdated = true;
        }
        // Since has() confirmed the key, optString returns a non-null string, so calling equals on
        // it cannot throw even when mFollowGuideText is still null. A null field always counts as
        // a change.
        if (json.has("follow_tab_tips")) {
            String stringValue = json.optString("follow_tab_tips");
            if (!stringValue.equals(mFollowGuideText)) {
                mFollowGuideText = stringValue;
                isUpdated = true;
            }
        }
        if (json.has("is_follow_preload") && (value = json.optInt("is_follow_preload")) != mIsFollowPreload) {
            mIsFollowPreload = value;
            isUpdated = true;
        }
        if (json.has("video_rec_detail_ad") && (value = json.optInt("video_rec_detail_ad")) != videoRecDetailAd) {
            videoRecDetailAd = value;
            isUpdated = true;
        }
        if (json.has("is_show_big_image_4g") && (value = json.optInt("is_show_big_image_4g")) != mIsLoadImage4G) {
            mIsLoadImage4G = value;
            isUpdated = true;
        }
        if (json.has("article_read_position_enable") && (value = json.optInt("article_read_position_enable")) != mEnableArticleRecord) {
            mEnableArticleRecord = value;
            isUpdated = true;
        }
        if (json.has("enable_lite_immersed_status_bar") && (value = json.optInt("enable_lite_immersed_status_bar")) != mIsEnableImmeresedStatusBar) {
            mIsEnableImmeresedStatusBar = value;
            isUpdated = true;
        }
        if (json.has("feed_back_with_video_log") && (value = json.optInt("feed_back_with_video_log")) != mIsFeedBackWithVideoLog) {
            mIsFeedBackWithVideoLog = value;
            isUpdated = true;
        }
        if (json.has("tcp_read_time_out") && (value = json.optInt("tcp_read_time_out")) != mTcpReadTimeOut) {
            mTcpReadTimeOut = value;
            isUpdated = true;
        }
        if (json.has("video_cdn_statistics") && (value = json.optInt("video_cdn_statistics")) != mOpenVideoCdnStatistics) {
            mOpenVideoCdnStatistics = value;
            isUpdated = true;
        }
        if (json.has("video_cdn_module_enable") && (value = json.optInt("video_cdn_module_enable")) != mOpenVideoCdnIpEnable) {
            mOpenVideoCdnIpEnable = value;
            isUpdated = true;
        }
        if (json.has("bold_font_flag") && (value = json.optInt("bold_font_flag")) != mIsTitleBold) {
            mIsTitleBold = value;
            isUpdated = true;
        }
        if (json.has("open_video_fix_online_question") && (value = json.optInt("open_video_fix_online_question")) != mVideoFixOnLineQuestionFlag) {
            mVideoFixOnLineQuestionFlag = value;
            isUpdated = true;
        }

        // optJSONObject returns null when the key holds something other than a JSON object. In
        // that case a non-null current value differs and is replaced with null, which clears the
        // stored settings.
        if (json.has("keep_notification")) {
            JSONObject keepNotification = json.optJSONObject("keep_notification");
            // jsonEquals is used because JSONObject does not override equals. Plain equals would
            // report a change for every newly parsed object.
            if (!jsonEquals(keepNotification, mKeepNotificationSettings)) {
                mKeepNotificationSettings = keepNotification;
                isUpdated = true;
            }
        }
        if (json.has("fix_load_more") && (value = json.optInt("fix_load_more")) != mFixLoadMore) {
            mFixLoadMore = value;
            isUpdated = true;
        }
        // Follows the same non-null string comparison as follow_tab_tips above.
        if (json.has("user_refresh_guide_url")) {
            String stringValue = json.optString("user_refresh_guide_url");
            if (!stringValue.equals(mRefreshGuideUrl)) {
                mRefreshGuideUrl = stringValue;
                isUpdated = true;
            }
        }
        if (json.has("user_refresh_guide_interval") && (value = json.optInt("user_refresh_guide_interval")) != mRefreshGuideInterval) {
            mRefreshGuideInterval = value;
            isUpdated = true;
        }
        if (json.has("user_refresh_guide_type") && (value = json.optInt("user_refresh_guide_type")) != mUserRefreshGuideType) {
            mUserRefreshGuideType = value;
            isUpdated = true;
        }
        if (json.has("video_finish_new_ui") && (value = json.optInt("video_finish_new_ui")) != mVideoFinishNewUI) {
            mVideoFinishNewUI = value;
            isUpdated = true;
        }
        if (json.has("persist_vivo_multi_window") && (value = json.optInt("persist_vivo_multi_window")) != mPersisitVivoMultiWindow) {
            mPersisitVivoMultiWindow = value;
            isUpdated = true;
        }
        if (json.has("video_use_ip_url") && (value = json.optInt("video_use_ip_url")) != mVideoUseIpUrl) {
            mVideoUseIpUrl = value;
            isUpdated = true;
        }
        if (json.has("new_comment_style") && (value = json.optInt("new_comment_style")) != mPgcCommentStyleFlag) {
            mPgcCommentStyleFlag = value;
            isUpdated = true;
        }
        if (json.has("is_gallery_up_return") && (value = json.optInt("is_gallery_up_return")) != mSwipeBackEnabled) {
            mSwipeBackEnabled = value;
            isUpdated = true;
        }
        // Fields are changed in place even though nothing is persisted here. Saving the new values
        // is left to whoever calls saveData afterwards.
        return isUpdated;
    }

    /**
     * Treats two references as equal when they are the same object or both null. It returns false
     * when exactly one is null, and otherwise compares their toString text. Example: two objects
     * parsed separately from {"a":1} serialize identically and count as equal.
     */
    private boolean jsonEquals(Object target, Object origin) {
        if (target == origin) {
            return true;
        }
        // exactly one of them is null
        if ((target == null) != (origin == null)) {
            return false;
        }
        // Both values are non-null at this point, so neither toString call can throw.
        return target.toString().equals(origin.toString());
    }
}
