/*
 * Entry adding an open URL and a description to the inherited icon_v2.
 */
package com.ss.android.account.model;

public class OrderEntrance extends IconV2Entrance {
    public String open_url;
    public String desc;
}
