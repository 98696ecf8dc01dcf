/*
 * Holds constant URLs built once, when the class is first loaded, by UrlUtils.buildApiUrl from
 * relative API paths.
 */
package com.ss.android.newmedia.api;

import com.ss.android.common.util.UrlUtils;

/**
 * Addresses of the media platform's API.
 */
public final class NewMediaApi {
    // The ids of the users the signed-in user subscribes to, as data.list; path not named in the
    // tree
    public static final String SUBSCRIBE_LIST_URL = UrlUtils.buildApiUrl("/2/pgc/subscribe_list/");

    private NewMediaApi() {
    }
}
