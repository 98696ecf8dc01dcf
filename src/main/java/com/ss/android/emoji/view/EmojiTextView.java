/*
 * Text view that passes all text it is given through EmojiSpanUtil.buildSpannable, sized to the
 * current text size in pixels. When a text-size change alters the pixel size, the displayed text
 * is rebuilt at the new size.
 */
package com.ss.android.emoji.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ss.android.emoji.util.EmojiSpanUtil;

public class EmojiTextView extends AppCompatTextView {

    protected EmojiTextView() {
        super(null);
    }

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(EmojiSpanUtil.buildSpannable(getContext(), text, getTextSize(), true), type);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The old pixel size is captured first, so the rebuild below happens only on a real
        // change. For example, setting the same size twice rebuilds nothing.
        float textSizePx = getTextSize();
        super.setTextSize(unit, size);

        if (textSizePx != getTextSize()) {
            super.setText(EmojiSpanUtil.buildSpannable(getContext(), getText(), getTextSize(), true));
        }
    }
}
