/*
 * Schedules a MentionSelectionRunnable after each change that inserts text ending exactly at the
 * end of the content.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Text input for a post or comment that may mention users; after the text changes, the cursor is
 * moved to its end (see MentionSelectionRunnable).
 */
public class MentionEditText extends AppCompatEditText {

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only insertions that reach the end qualify: typing "a" after "hi" gives start 2,
        // lengthAfter 1 and length 3. Deletions (lengthAfter 0) and edits in the middle post
        // nothing. Posting runs the runnable after this change has been applied.
        if (lengthAfter > 0 && start + lengthAfter == text.length()) {
            post(new MentionSelectionRunnable(this));
        }
    }
}
