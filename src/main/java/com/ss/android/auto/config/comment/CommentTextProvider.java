/*
 * Picks a placeholder prompt for the comment box from a JSON array of strings held in the
 * publisher settings. It falls back to the built-in default text when that setting is empty, when
 * the array is empty, or when the setting is not valid JSON.
 */
package com.ss.android.auto.config.comment;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.config.settings.PublisherSettings;
import com.ss.android.basicapi.application.BaseApplication;

import java.util.Random;

import org.json.JSONArray;

public final class CommentTextProvider {

    private static final String COMMENT_SAMPLE_DEFAULT = "发表有爱评论，一起聊起来~";

    public static String randomComment() {
        String value = PublisherSettings.getInstance(BaseApplication.getApplication()).commentTips.value;
        if (TextUtils.isEmpty(value)) {
            return COMMENT_SAMPLE_DEFAULT;
        } else {
            try {
                JSONArray json = new JSONArray(value);
                if (json.length() == 0) {
                    return COMMENT_SAMPLE_DEFAULT;
                } else {
                    // Seeding with the current time and bounding nextInt by the array length gives
                    // an index from 0 to length-1; with three tips, nextInt(3) yields 0, 1 or 2.
                    Random random = new Random(System.currentTimeMillis());
                    return json.optString(random.nextInt(json.length()));
                }
            } catch (Exception e) {
                // A parse failure is only logged, and control falls through to the default return
                // below.
                ThrowableExtension.printStackTrace(e);
            }
        }
        return COMMENT_SAMPLE_DEFAULT;
    }
}
