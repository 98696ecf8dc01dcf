/*
 * Handles taps on the report reason options as a single choice. It reads the tapped option's
 * TagEntry into the activity's selectedIndex and selectedReason. Choosing option 0 shows and
 * focuses the description input and opens the keyboard, and the title view stays disabled until
 * text is typed. Any other option hides the input and enables the title view. ReportTextWatcher
 * later reads the same selectedIndex and descriptionInput.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.newmedia.activity.model.TagEntry;

import java.util.Iterator;

final class ReportOptionClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportOptionClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Once the activity is marked as submitted, option taps are ignored, so the chosen reason
        // cannot change.
        if (this.activity.submitted) {
            return;
        }
        View object = view;
        if (object == null) {
            return;
        }
        // Tapping the option that is already selected hands off to the activity's clearSelection
        // instead of toggling it here.
        if (object.isSelected()) {
            this.activity.clearSelection();
            return;
        }
        // The loop first deselects every option view. It exits only when the iterator runs out,
        // and only then is the tapped view selected, so at most one option stays selected.
        Iterator iterator = this.activity.optionViews.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                object.setSelected(!object.isSelected());
                Object tag = object.getTag();
                // A tag that is not a TagEntry leaves position at -1, so the selection
                // state is left unchanged.
                int position = -1;
                String reason = null;
                if (tag instanceof TagEntry) {
                    TagEntry tagEntry = (TagEntry) tag;
                    position = tagEntry.value;
                    reason = tagEntry.text;
                }
                TextView textView = this.activity.getTitleBar().getTitleView();
                if (position >= 0) {
                    this.activity.selectedIndex = position;
                    this.activity.selectedReason = reason;
                    // The first option requires a typed description
                    if (this.activity.selectedIndex == 0) {
                        this.activity.descriptionInput.setVisibility(View.VISIBLE);
                        // Leaves the title view enabled only when the description already has
                        // text. ReportTextWatcher keeps this state in step as the user types.
                        if (StringUtils.isEmpty(this.activity.descriptionInput.getText().toString())) {
                            textView.setEnabled(false);
                        } else {
                            textView.setEnabled(true);
                        }
                        this.activity.descriptionInput.requestFocus();
                        this.activity.inputMethodManager.showSoftInput(this.activity.descriptionInput, 0);
                        this.activity.postScroll();
                        return;
                    }
                    // INVISIBLE hides the input but keeps its layout space. The keyboard is then
                    // dismissed through the input's window token.
                    this.activity.descriptionInput.setVisibility(View.INVISIBLE);
                    textView.setEnabled(true);
                    this.activity.descriptionInput.clearFocus();
                    this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.descriptionInput.getWindowToken(), 0);
                    return;
                }
                return;
            }
            View optionView = (View) iterator.next();
            optionView.setSelected(false);
        }
    }
}
