/*
 * Runnable that moves the MentionEditText cursor to the end of whatever text it holds when the
 * runnable runs.
 */
package com.ss.android.auto.ugc.video.view;

final class MentionSelectionRunnable
        implements Runnable
{
    final MentionEditText editText;

    MentionSelectionRunnable(MentionEditText editText)
    {
        this.editText = editText;
    }

    @Override
    public final void run()
    {
        editText.setSelection(editText.getText().length());
    }
}
