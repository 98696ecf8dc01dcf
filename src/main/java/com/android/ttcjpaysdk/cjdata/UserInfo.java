/*
 * A plain holder of the paying user's fields with no behaviour of its own. Callers fill and read
 * the fields directly.
 */
package com.android.ttcjpaysdk.cjdata;

/**
 * The paying user; the query response fills more of it than the cashier response.
 */
public final class UserInfo {
    public String authStatus;
    public String authUrl;
    public String certificateNum;
    public String certificateType;
    public String mName;
    public String mid;
    public String uid;
    public int uidType;
}
