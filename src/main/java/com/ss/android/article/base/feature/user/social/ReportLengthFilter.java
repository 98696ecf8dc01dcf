/*
 * Caps the report text at 200 characters. It also shows a long toast that names the limit whenever
 * an edit brings the text to that limit or past it.
 */
package com.ss.android.article.base.feature.user.social;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.ss.android.autoprice.R;

final class ReportLengthFilter extends InputFilter.LengthFilter {
    final ReportActivity activity;

    ReportLengthFilter(ReportActivity activity) {
        super(200);
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        // Adds the whole source length to the whole current length, ignoring the replaced range.
        // For example, typing one character into 199 characters gives 1 + 199 = 200, so the toast
        // appears even though the base filter still accepts that character.
        if (charSequence.length() + dest.length() >= 200) {
            Toast.makeText(this.activity, this.activity.getString(R.string.input_max_length_tip, new Object[]{Integer.valueOf(200)}), Toast.LENGTH_LONG).show();
        }
        return super.filter(charSequence, start, end, dest, dstart, dend);
    }
}
