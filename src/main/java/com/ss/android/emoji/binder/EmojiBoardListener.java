/*
 * Applies board actions to the bound text field: a chosen emoji is inserted at the cursor as an
 * image span, and the delete key is replayed as a backspace key event. Neither action does
 * anything while no field is bound.
 */
package com.ss.android.emoji.binder;

import android.text.Editable;
import android.text.SpannableString;
import android.view.KeyEvent;

import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.util.EmojiSpanUtil;
import com.ss.android.emoji.model.EmojiModel;
import com.ss.android.emoji.view.EmojiEditText;

final class EmojiBoardListener implements EmojiListener {
    final EmojiBinder binder;

    EmojiBoardListener(EmojiBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onEmojiClick(EmojiModel model) {
        if (this.binder.editText != null) {
            EmojiEditText editText = this.binder.editText;
            if (model != null) {
                if (model.isInvalid()) {
                    return;
                }
                int selectionStart = editText.getSelectionStart();
                Editable editable = editText.getText();
                SpannableString spannableString = EmojiSpanUtil.buildSpannable(
                        editText.getContext(), model.getValue(), editText.getLineHeight(), false);
                editable.insert(selectionStart, spannableString);
            }
        }


    }

    @Override
    public final void onDelete() {
        if (this.binder.editText != null) {
            // Action 0 is ACTION_DOWN, and flags 6 combine FLAG_SOFT_KEYBOARD with
            // FLAG_KEEP_TOUCH_MODE, so the field handles it like a soft-keyboard backspace.
            KeyEvent keyEvent = new KeyEvent(0L, 0L, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
            this.binder.editText.dispatchKeyEvent(keyEvent);
        }
    }
}
