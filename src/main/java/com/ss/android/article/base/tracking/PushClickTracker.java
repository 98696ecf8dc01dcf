/*
 * Builds and reports one push-click event from a push URI's query parameters and a post-back
 * value. Each non-empty parameter is written twice, as a single param and into the extra params
 * map, sometimes under different names (pic_tag becomes with_picture, rid becomes rule_id).
 */
package com.ss.android.article.base.tracking;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

public final class PushClickTracker {
    private EventClick event = new EventClick();

    public PushClickTracker() {
        // Every tracker starts with obj_id push_click and the page id current at construction
        // time.
        this.event.obj_id("push_click");
        this.event.page_id(GlobalStatManager.getCurPageId());
    }

    public static void reportPushClick(Uri uri, String str) {
        String queryParam = getQueryParam(uri, "trigger");
        String queryParam2 = getQueryParam(uri, "pic_tag");
        String queryParam3 = getQueryParam(uri, "pic_size");
        String queryParam4 = getQueryParam(uri, "groupid");
        String queryParam5 = getQueryParam(uri, "rid");
        String queryParam6 = getQueryParam(uri, "group_type");
        String str2 = "alert";
        // click_position is "notify" when the previous page id is "page_launch", otherwise
        // "alert"; since it is never empty, the following emptiness check always passes.
        if ("page_launch".equals(GlobalStatManager.getPrePageId())) {
            str2 = "notify";
        }
        PushClickTracker pushClickTracker = new PushClickTracker();
        if (!TextUtils.isEmpty(str2)) {
            pushClickTracker.event.addSingleParam("click_position", str2);
            pushClickTracker.event.addExtraParamsMap("pos", str2);
        }
        if (!TextUtils.isEmpty(queryParam2)) {
            pushClickTracker.event.addSingleParam("with_picture", queryParam2);
            pushClickTracker.event.addExtraParamsMap("pic_tag", queryParam2);
        }
        // pic_size is sent only alongside pic_tag "1": with pic_tag=1&pic_size=large both go out,
        // with pic_tag=0 the size is dropped.
        if ("1".equals(queryParam2) && !TextUtils.isEmpty(queryParam3)) {
            pushClickTracker.event.addSingleParam("pic_size", queryParam3);
            pushClickTracker.event.addExtraParamsMap("pic_size", queryParam3);
        }
        if (!TextUtils.isEmpty(queryParam4)) {
            pushClickTracker.event.addSingleParam("group_id", queryParam4);
            pushClickTracker.event.addExtraParamsMap("group_id", queryParam4);
        }
        if (!TextUtils.isEmpty(queryParam)) {
            pushClickTracker.event.addSingleParam("trigger", queryParam);
            pushClickTracker.event.addExtraParamsMap("trigger", queryParam);
        }
        if (!TextUtils.isEmpty(queryParam5)) {
            pushClickTracker.event.addSingleParam("rule_id", queryParam5);
            pushClickTracker.event.addExtraParamsMap("rid", queryParam5);
        }
        if (!TextUtils.isEmpty(queryParam6)) {
            pushClickTracker.event.addSingleParam("group_type", queryParam6);
            pushClickTracker.event.addExtraParamsMap("group_type", queryParam6);
        }
        // post_back is added unconditionally, even when str is null or empty.
        pushClickTracker.event.addSingleParam("post_back", str);
        pushClickTracker.event.demand_id("103959");
        pushClickTracker.event.report();
    }

    private static String getQueryParam(Uri uri, String str) {
        // Returns null when the key is absent and "" when the lookup throws, for example on a null
        // or opaque URI; TextUtils.isEmpty treats both as empty.
        try {
            return uri.getQueryParameter(str);
        } catch (Exception e) {
            return "";
        }
    }
}
