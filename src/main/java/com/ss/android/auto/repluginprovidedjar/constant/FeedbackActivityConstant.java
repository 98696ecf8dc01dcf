/*
 * Bundle key names and values for the feedback screen: an anchor with one anchor value, a tab with
 * codes 1 and 2, and an app key.
 */
package com.ss.android.auto.repluginprovidedjar.constant;

public class FeedbackActivityConstant {
    public static final String BUNDLE_ANCHOR = "anchor";
    public static final String ANCHOR_BIND_EXIST = "faq-76";
    public static final String BUNDLE_TAB_TYPE = "tab_name";

    public static final String KEY_APPKEY = "key_appkey";

    public static final int TAB_TYPE_MY = 1;//我的反馈
    public static final int TAB_TYPE_OTHER = 2;
}
