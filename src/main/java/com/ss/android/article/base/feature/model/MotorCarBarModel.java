/*
 * Parses a bar made of one title entry and a list of tag entries, each a name plus an open URL.
 * extractData fills title only when a "title" object exists and tags only when "bar_list" exists,
 * so either can stay null.
 */
package com.ss.android.article.base.feature.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MotorCarBarModel {
    public Title title;
    public List<Title> tags;

    public void extractData(JSONObject json) {
        if(json == null) {
            return;
        }
        try {
            JSONObject title = json.optJSONObject("title");
            if(title != null) {
                this.title = new Title();
                this.title.extraData(title);
            }
            JSONArray bar_list = json.optJSONArray("bar_list");
            if(bar_list != null) {
                tags = new ArrayList<>();
                for(int i = 0;i < bar_list.length();i++) {
                    Title title1 = new Title();
                    // getJSONObject throws when an element is not an object; the catch then ends
                    // the loop, so tags keeps only the entries added before it.
                    title1.extraData(bar_list.getJSONObject(i));
                    tags.add(title1);
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            }
        }

        /**
         * Inner, non-static class, so each Title is tied to an enclosing MotorCarBarModel
         * instance.
         */
        public class Title {
            public String name; //名称
            public String open_url; //点击的openurl

            /**
             * A null json leaves name and open_url null; missing keys give "".
             */
            public void extraData(JSONObject json) {
                if(json == null) {
                    return;
                }
                this.name = json.optString("name");
                this.open_url = json.optString("open_url");
            }

    }
}
