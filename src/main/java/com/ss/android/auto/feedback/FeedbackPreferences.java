/*
 * Implements RatingCallback by writing each callback value into the shared preferences file that
 * PromptCheckThread later reads to decide whether and when to prompt again.
 */
package com.ss.android.auto.feedback;

import android.content.Context;
import android.content.SharedPreferences;

public final class FeedbackPreferences implements FeedbackDialog.RatingCallback {
    private SharedPreferences prefs;

    public FeedbackPreferences(Context context) {
        if (context == null) {
            return;
        }
        // When context is null, prefs stays unset, so every callback method needs a non-null
        // context at construction.
        this.prefs = context.getSharedPreferences(FeedbackConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public final void setRemindEnabled(boolean enabled) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(FeedbackConstants.KEY_REMIND_ENABLED, enabled);
        // apply() writes to disk asynchronously, but readers in the same process see the new value
        // at once through the in-memory preferences.
        editor.apply();
    }

    @Override
    public final void saveShowTime(long timeSeconds) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(FeedbackConstants.KEY_SHOW_TIME, timeSeconds);
        editor.apply();
    }

    @Override
    public final void onRated() {
        SharedPreferences.Editor editor = this.prefs.edit();
        // Once this is true, PromptCheckThread stops setting up prompts.
        editor.putBoolean(FeedbackConstants.KEY_RATED, true);
        editor.apply();
    }
}
