/*
 * Holds two deep-link URLs, built once at class load from the "snssdk" scheme plus the app id: one
 * for detail and one for feed back flow.
 */
package com.ss.android.ad;

import com.ss.android.account.model.SpipeCore;

public final class AdBackFlowUrls
{

    public static final String detailBackFlowUrl = (new StringBuilder("snssdk")).append(SpipeCore.getAppId()).append("://openurldetail/back_flow").toString();
    public static final String feedBackFlowUrl = (new StringBuilder("snssdk")).append(SpipeCore.getAppId()).append("://openurlfeed/back_flow").toString();

}
