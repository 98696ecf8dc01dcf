/*
 * Entry with an open URL, title and description, plus the inherited icon_v2.
 */
package com.ss.android.account.model;

public class CommonUsedEntrance extends IconV2Entrance {
    public String open_url;
    public String title;
    public String desc;
}
