/*
 * Enables or disables the given view while the description is edited, but only when reason option
 * 0 is selected. It reads the text back from activity.descriptionInput rather than from the
 * callback arguments. The view is enabled exactly when that text is non-empty.
 */
package com.ss.android.article.base.feature.user.social;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;

final class ReportTextWatcher implements TextWatcher {
    final ReportActivity activity;
    final TextView view;

    ReportTextWatcher(ReportActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String input = this.activity.descriptionInput.getText().toString();
        // For any other option this watcher does nothing, so the enabled state set by
        // ReportOptionClickListener is kept.
        if (this.activity.selectedIndex == 0) {
            if (StringUtils.isEmpty(input)) {
                this.view.setEnabled(false);
            } else {
                this.view.setEnabled(true);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
