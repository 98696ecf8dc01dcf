/*
 * Shared names for the rating prompt, so that its view code and its preference code agree on view
 * tags and stored keys.
 */
package com.ss.android.auto.feedback;

/**
 * Constants of the rating prompt: the star ratings (a star view's tag is its rating), the close
 * button's tag, and the preference file and keys that record when the prompt was shown, whether
 * the app was rated and on which days it was opened.
 */
final class FeedbackConstants {
    /**
     * Close sits at 0, below ONE_STAR, so any tag from 1 to STAR_COUNT reads as a rating.
     */
    static final int CLOSE_TAG = 0;
    static final int ONE_STAR = 1;
    static final int TWO_STARS = 2;
    static final int THREE_STARS = 3;
    static final int FOUR_STARS = 4;
    static final int FIVE_STARS = 5;
    static final int STAR_COUNT = FIVE_STARS;

    static final String PREFS_NAME = "feedback_prompt";
    /**
     * Saved data is keyed by these strings, not by the constant names; changing a string loses
     * values saved under the old one.
     */
    static final String KEY_REMIND_ENABLED = "not_remind";
    static final String KEY_SHOW_TIME = "last_show_time";
    static final String KEY_RATED = "rated";
    /** Also the prefix of the per-day keys: KEY_OPEN_DAY_COUNT + n holds the time of day n. */
    static final String KEY_OPEN_DAY_COUNT = "open_day_count";

    private FeedbackConstants() {
    }
}
