/*
 * Enforces InputUserInfoDialog's length rules after each edit of its text field. It detaches
 * itself, measures the text with getTextLength, enables confirm at minLength and updates the
 * counter for modes 0 and 1. While the text exceeds maxLength it trims characters before the
 * caret, then writes the text back, restores the caret and reattaches itself.
 */
package com.ss.android.mine.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class TextLimitWatcher implements TextWatcher {
    final InputUserInfoDialog dialog;
    private int selectionStart;
    private int selectionEnd;

    TextLimitWatcher(InputUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable text) {
        this.selectionStart = dialog.editText.getSelectionStart();
        this.selectionEnd = dialog.editText.getSelectionEnd();
        // Detached so that the delete and setText below do not re-enter this method; it is
        // re-added at the end.
        dialog.editText.removeTextChangedListener(dialog.textWatcher);
        long textLength = InputUserInfoDialog.getTextLength(text.toString());
        dialog.confirmButton.setEnabled(textLength >= dialog.minLength);
        if (dialog.mode == 0) {
            // A maxLength raised above 10 by setMaxLength drops back to 10 once the text measures
            // at most 10.
            if (dialog.maxLength > 10 && textLength <= 10) {
                dialog.maxLength = 10;
            }
            TextView textView = dialog.countView;
            String hintFormat = dialog.hintFormat;
            // For example, length 7 shows 3, and length 12 shows 0 rather than -2.
            long remaining = 10 - textLength;
            Object[] args = new Object[1];
            if (remaining < 0) {
                remaining = 0;
            }
            args[0] = Long.valueOf(remaining);
            textView.setText(String.format(hintFormat, args));
        } else if (dialog.mode == 1) {
            if (dialog.maxLength > 30 && textLength <= 30) {
                dialog.maxLength = 30;
            }
            dialog.countView.setText(String.format(dialog.hintFormat, Long.valueOf(30 - textLength >= 0 ? 30 - textLength : 0L)));
        }
        // Remove characters before the cursor until the text fits the limit.
        while (InputUserInfoDialog.getTextLength(text.toString()) > dialog.maxLength) {
            // Each pass removes from one before selectionStart up to selectionEnd, which with a
            // plain caret is the single character before it, and both ends shift left. Since ASCII
            // counts half, one pass may leave the rounded length unchanged.
            text.delete(this.selectionStart - 1, this.selectionEnd);
            this.selectionStart--;
            this.selectionEnd--;
        }
        dialog.editText.setText(text);
        // Puts the caret at the original caret position, shifted left by the number of trimming
        // passes.
        dialog.editText.setSelection(this.selectionStart);
        dialog.editText.addTextChangedListener(dialog.textWatcher);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
