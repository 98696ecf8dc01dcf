/*
 * Gson result of a follow request, with its status message.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

public class FollowBean {

    @SerializedName("is_following")
    public boolean isFollowing;

    @SerializedName("message")
    public String message;

    /**
     * Exact, case-sensitive match; a null message gives false.
     */
    public boolean isSuccess() {
        return "success".equals(message);
    }


}
