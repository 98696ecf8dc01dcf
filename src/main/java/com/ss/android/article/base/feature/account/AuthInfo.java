/*
 * Plain holder of what an avatar needs to draw a user, filled through setters and read through
 * getters, with no checks. Until they are set, the strings are null, authStyle is 0 and both flags
 * are false.
 */
package com.ss.android.article.base.feature.account;

/**
 * What a user avatar shows: the name, the picture and, when the user is verified, the
 * verification badge of the given type and style.
 */
public class AuthInfo {
    private String userName;
    private String avatarUrl;
    private String authType;
    private int authStyle;
    /**
     * authVisible and verified are separate flags, and nothing here keeps them in step, so a
     * caller that changes one must set the other as needed.
     */
    private boolean authVisible;
    private boolean verified;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public int getAuthStyle() {
        return authStyle;
    }

    public void setAuthStyle(int authStyle) {
        this.authStyle = authStyle;
    }

    public boolean isAuthVisible() {
        return authVisible;
    }

    public void setAuthVisible(boolean authVisible) {
        this.authVisible = authVisible;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
