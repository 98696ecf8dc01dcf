/*
 * Declared in this order, so NATIVE_PICGROUP_STYLE has ordinal 0 and WAP_PICGROUP_STYLE ordinal 1.
 */
package com.ss.android.article.base.feature.detail2.widget;

/**
 * Look of the detail tool bar for picture-group pages, native or web.
 */
public enum DetailStyle {
    NATIVE_PICGROUP_STYLE,
    WAP_PICGROUP_STYLE
}
