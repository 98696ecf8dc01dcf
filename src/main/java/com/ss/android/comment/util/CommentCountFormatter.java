/*
 * Turns a count into tab title text: a positive count gets a fixed suffix, while zero or less
 * gives fixed placeholder text.
 */
package com.ss.android.comment.util;

import android.content.Context;

/**
 * Titles of the comment detail tabs.
 */
public final class CommentCountFormatter {

    public static String formatCommentCount(Context context, int count) {
        return count > 0 ? count + "条回复" : "暂无回复";
    }

    public static String formatLikeCount(Context context, int count) {
        return count > 0 ? count + "人赞过" : "暂无人赞过";
    }
}
