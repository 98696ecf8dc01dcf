/*
 * Holds the statement page's full URL, built once from its relative path.
 */
package com.ss.android.auto.dealer.url;

import com.ss.android.common.util.UrlUtils;

public final class UrlConstants {
    public static final String STATEMENT_URL = UrlUtils.getFullUrl("/motor/ugc/statement.html");
}
