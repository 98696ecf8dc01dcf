/*
 * Keeps the repost activity's counter showing how many of 120 characters remain as the text
 * changes.
 */
package com.ss.android.article.base.feature.pgc;

import android.text.Editable;
import android.text.TextWatcher;

final class RepostTextWatcher implements TextWatcher {
    final PgcRepostActivity activity;

    RepostTextWatcher(PgcRepostActivity repostActivity) {
        this.activity = repostActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Counts the whole text, not just the changed span, in UTF-16 units. For example, 45
        // characters show 75, and 130 characters clamp to 0 instead of -10.
        int content_length = 120;
        int remainingCount = content_length - charSequence.toString().length();

        if (remainingCount < 0) {
            remainingCount = 0;
        }
        activity.textCounter.setText(String.valueOf(remainingCount));
    }
}
