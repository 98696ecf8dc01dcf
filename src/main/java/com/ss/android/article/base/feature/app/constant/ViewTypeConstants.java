/*
 * Holds the view type number for hot recommend items.
 */
package com.ss.android.article.base.feature.app.constant;

/**
 * View types kept apart from AppConstants. Values sit well above AppConstants' run, so no list
 * mixing the two gets one holder type for two item kinds.
 */
public final class ViewTypeConstants {
    public static final int HOT_RECOMMEND = 500;
}
