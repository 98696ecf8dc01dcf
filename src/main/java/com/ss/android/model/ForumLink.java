/*
 * Builds a text-and-scheme link from a JSONObject.
 */
package com.ss.android.model;

import org.json.JSONObject;

public class ForumLink {
    public String text;
    public String scheme;

    public static ForumLink extractFromJson(JSONObject jsonObject) {
        if(jsonObject == null){
            return null;
        }
        ForumLink forumLink = new ForumLink();
        // Scheme is read from the "url" key; absent keys yield empty strings.
        forumLink.scheme = jsonObject.optString("url","");
        forumLink.text = jsonObject.optString("text","");
        return forumLink;
    }

}
