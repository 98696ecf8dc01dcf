/*
 * Edit text that runs its content through EmojiSpanUtil.buildSpannable whenever text is set, the
 * text size changes or text is pasted, so emoji spans match the current line height. Paste
 * handling inserts the clipboard text itself and falls back to the default behaviour when the
 * clipboard has no text.
 */
package com.ss.android.emoji.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ss.android.emoji.util.EmojiSpanUtil;

public class EmojiEditText extends AppCompatEditText {
    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        setTag(true);
        // TextView's setText(CharSequence) also ends in this overload, so text from any caller is
        // converted, with spans sized by getLineHeight.
        super.setText(EmojiSpanUtil.buildSpannable(getContext(), text, getLineHeight(), false), type);
    }

    @Override
    public void setTextSize(int unit, float size) {
        float oldSize = getTextSize();
        super.setTextSize(unit, size);
        float newSize = getTextSize();
        // Rebuilds only when the size really changed; the rebuilt text passes through the setText
        // override above, which builds the spans again from the new line height.
        if (oldSize != newSize) {
            setText(EmojiSpanUtil.buildSpannable(getContext(), getText(), getTextSize(), false));
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager mClipboardManager = (ClipboardManager) getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // Uses only the first clip item, and only when it has text; otherwise the default
            // paste runs.
            if (mClipboardManager != null && null != mClipboardManager.getPrimaryClip() && null != mClipboardManager
                    .getPrimaryClip().getItemAt(0) && null != mClipboardManager.getPrimaryClip().getItemAt(0).getText
                    ()) {
                String pasteData =
                        mClipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                // The selection ends can come in either order, so min and max give the range:
                // start 7 and end 3 replace characters 3 to 7.
                int pos = Math.min(getSelectionStart(), getSelectionEnd());
                int end = Math.max(getSelectionStart(), getSelectionEnd());
                // The text replaces any selected text, or is inserted at the cursor when nothing
                // is selected.
                getText().replace(pos, end, EmojiSpanUtil.buildSpannable(getContext(), pasteData, getLineHeight(), false));
                // Returning true keeps the default paste from inserting the text a second time.
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
