/*
 * Entry adding a description to the inherited icon_v2 field.
 */
package com.ss.android.account.model;

public class CommunityEntrance extends IconV2Entrance {

    public String desc;
}
