/*
 * Wraps the string fields of a MotorUgcInfoBean and its nested profile and car beans in int, long
 * and String accessors that tolerate null, so views never parse or null-check them. Getters go
 * through the private parseInt and parseLong, which turn every absent or unparsable value into 0.
 * Setters write the number back as a decimal string, so a value set here reads back unchanged. A
 * null bean or nested bean makes getters return 0 or an empty string and setters do nothing.
 */
package com.ss.android.auto.ugc.video.utils;

import android.text.TextUtils;

import com.ss.android.globalcard.bean.MotorUgcInfoBean;

/**
 * Reads and updates the counters, author and car of a UGC post. The counts arrive as Strings
 * and are parsed here; a missing or malformed value counts as 0.
 */
public final class UgcInfoHelper {

    private UgcInfoHelper() {
    }

    public static int getDiggCount(MotorUgcInfoBean info) {
        return info == null ? 0 : parseInt(info.digg_count);
    }

    public static void setDiggCount(MotorUgcInfoBean info, int count) {
        if (info != null) {
            info.digg_count = String.valueOf(count);
        }
    }

    public static int getCommentCount(MotorUgcInfoBean info) {
        return info == null ? 0 : parseInt(info.comment_count);
    }

    public static int getShareCount(MotorUgcInfoBean info) {
        return info == null ? 0 : parseInt(info.share_count);
    }

    public static void setShareCount(MotorUgcInfoBean info, int count) {
        if (info != null) {
            info.share_count = String.valueOf(count);
        }
    }

    /** The author's user id, or 0 when the post carries no author. */
    public static long getUserId(MotorUgcInfoBean info) {
        return info == null || info.motor_profile_info == null ? 0 : parseLong(info.motor_profile_info.user_id);
    }

    /** The author's media id, or 0 when the post carries no author. */
    public static long getMediaUserId(MotorUgcInfoBean info) {
        return info == null || info.motor_profile_info == null ? 0 : parseLong(info.motor_profile_info.media_id);
    }

    public static int getFansCount(MotorUgcInfoBean info) {
        return info == null || info.motor_profile_info == null ? 0 : parseInt(info.motor_profile_info.fans_count);
    }

    /** Marks whether the reader follows the author. */
    public static void setFollowState(MotorUgcInfoBean info, boolean followed) {
        if (info != null && info.motor_profile_info != null) {
            // The profile keeps the follow state as an int flag: 1 for followed and 0 for not.
            info.motor_profile_info.setSubscribed(followed ? 1 : 0);
        }
    }

    /** The car series the post is about, or its model name when no series is given. */
    public static String getCarName(MotorUgcInfoBean info) {
        if (info == null || info.motor_car_info == null) {
            return "";
        }
        // isEmpty treats both null and "" as absent, so an empty series name falls through to the
        // model name.
        if (!TextUtils.isEmpty(info.motor_car_info.series_name)) {
            return info.motor_car_info.series_name;
        }
        return info.motor_car_info.motor_name == null ? "" : info.motor_car_info.motor_name;
    }

    /** The number shown under the author's name: the author's fans. */
    public static int getInfoCount(MotorUgcInfoBean info) {
        return getFansCount(info);
    }

    public static String getInfoText(MotorUgcInfoBean info) {
        // Joins the count and a fixed label, e.g. 1200 fans give "1200粉丝"; a post with no author
        // gives "0粉丝".
        return getInfoCount(info) + "粉丝";
    }

    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42; text such as "1.2k", or
            // a number beyond int range, throws and yields 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Same rule as parseInt but with long range, so user and media ids too large for an
            // int still parse.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
