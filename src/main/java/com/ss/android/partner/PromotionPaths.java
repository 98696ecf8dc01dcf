/*
 * Holds one URL, built by UrlBuilder from a fixed path at class initialization.
 */
package com.ss.android.partner;

import com.ss.android.common.util.UrlBuilder;

public final class PromotionPaths {

    public static final String ltPath = UrlBuilder.buildUrl("/promotion/app/lt/");
}
