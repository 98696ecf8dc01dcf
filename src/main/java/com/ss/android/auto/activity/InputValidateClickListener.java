/*
 * Handles a dialog button by reading the input field's text and, when that text is non-empty,
 * parsing it as an integer.
 */
package com.ss.android.auto.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

final class InputValidateClickListener implements DialogInterface.OnClickListener {
    final PluginTestActivity activity;
    final EditText inputText;

    InputValidateClickListener(PluginTestActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Empty text skips parsing. Numeric text such as "3" parses, and the handler then returns
        // normally.
        String str = this.inputText.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            // Text that is not a number is ignored.
            try {
                Integer.valueOf(str).intValue();
            } catch (NumberFormatException e) {
                return;
            }
        }
    }
}
