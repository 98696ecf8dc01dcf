/*
 * Plain holder filled by FeedbackActivity.requestFeedbackList from each object in the response's
 * data array; items is never null but may be empty.
 */
package com.ss.android.newmedia.feedback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedback thread, newest first: the user's own messages (type 0) and the replies to
 * them (type 1).
 */
public class FeedbackListResult {
    public final List<FeedbackItem> items = new ArrayList<>();

    public static class FeedbackItem {
        public int type;
        public String content;
        public long timestamp;
    }
}
