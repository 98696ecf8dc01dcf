/*
 * Base holder for the icon_v2 field that several entrance classes extend.
 */
package com.ss.android.account.model;

public class IconV2Entrance {

    public String icon_v2;
}
