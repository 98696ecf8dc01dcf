/*
 * One feed action read from JSON, where each field is bound to the key in its KeyName annotation
 * and desc starts non-null.
 */
package com.ss.android.article.base.feature.feed.model;

import com.ss.android.common.util.json.CacheMember;
import com.ss.android.common.util.json.KeyName;

import org.json.JSONObject;

@CacheMember
public class FeedActionItem {
    @KeyName(value = "desc")
    public String desc = "";
    @KeyName(value = "action")
    public int action;
    @KeyName(value = "extra")
    public JSONObject extra;
}
