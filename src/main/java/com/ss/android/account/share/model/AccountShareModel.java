/*
 * Plain mutable holder for one shared account: every field has a getter and setter with no checks,
 * so any value, null included, is stored exactly as given. The two int fields, accountType and
 * isOnline, read as 0 until they are set, and the String fields read as null.
 */
package com.ss.android.account.share.model;

/**
 * One account row shared between apps through the account share provider.
 */
public class AccountShareModel {
    private String userId;
    private String userName;
    private String userAvatar;
    private String userSession;
    private int accountType;
    /**
     * Kept as an int rather than a boolean; getIsOnline returns whatever int was set, 0 by
     * default.
     */
    private int isOnline;
    /**
     * Stored as given; nothing in this class relates it to the session or the user id.
     */
    private String fromInstallId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserSession() {
        return userSession;
    }

    public void setUserSession(String userSession) {
        this.userSession = userSession;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getFromInstallId() {
        return fromInstallId;
    }

    public void setFromInstallId(String fromInstallId) {
        this.fromInstallId = fromInstallId;
    }
}
