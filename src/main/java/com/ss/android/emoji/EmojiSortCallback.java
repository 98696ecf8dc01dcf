/*
 * Handles the reply to the emoji sort request. The first a method parses the string from
 * response.e() as JSON. When err_no is 0 and data holds a non-empty default_seq array, it saves
 * that array through EmojiPrefs.setSortList. The second a method ignores the throwable, so a
 * failed request leaves the stored list unchanged.
 */
package com.ss.android.emoji;

import android.text.TextUtils;

import com.bytedance.retrofit2.af;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;
import com.ss.android.emoji.util.EmojiPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EmojiSortCallback implements e<String> {

    final EmojiManager manager;

    EmojiSortCallback(EmojiManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(b_2<String> call, af<String> response) {
        if (response == null || TextUtils.isEmpty(response.e())) {
            return;
        }
        try {
            JSONObject result = new JSONObject(response.e());
            // A missing err_no defaults to -1, so such replies are not saved.
            if (result.optInt("err_no", -1) == 0) {
                String data = result.optString("data");
                // data is read as a string and parsed again, so it must hold JSON object text
                // itself.
                JSONArray array = new JSONObject(data).optJSONArray("default_seq");
                if (array != null && array.length() > 0) {
                    // An empty array is not saved, so the previous list is kept.
                    EmojiPrefs.setSortList(array.toString());
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public final void a(b_2<String> call, Throwable throwable) {

    }
}
