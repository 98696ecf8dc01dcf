/*
 * Text view whose emoji spans use a height set separately in dp, not the text size. setText builds
 * the spannable at the converted pixel height. setEmojiHeight rebuilds the current text only when
 * a new positive height differs from the stored one. Until a positive height is set, the stored
 * height stays 0.
 */
package com.ss.android.emoji.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ss.android.emoji.util.DisplayUtil;
import com.ss.android.emoji.util.EmojiSpanUtil;

public class FixedHeightEmojiTextView extends AppCompatTextView {

    protected FixedHeightEmojiTextView() {
        super(null);
    }

    public FixedHeightEmojiTextView(Context context) {
        super(context);
    }

    public FixedHeightEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Height in dp; it is converted to pixels in getEmojiHeight each time it is used.
     */
    private int emojiHeight;

    private int getEmojiHeight() {
        // The cast drops any fractional part of the pixel value.
        return (int) DisplayUtil.dpToPx(getContext(), this.emojiHeight);
    }

    /**
     * 设置emoji的高度
     */
    public void setEmojiHeight(int emojiHeight) {
        // Zero or negative values are ignored, and the previous height stays in effect.
        if (emojiHeight > 0) {
            // Compared before the assignment, because after it the two values would always match.
            boolean refresh = this.emojiHeight != emojiHeight;
            this.emojiHeight = emojiHeight;

            if (refresh) {
                // getText returns the already-built spannable, which is rebuilt here at the new
                // pixel height.
                super.setText(EmojiSpanUtil.buildSpannable(getContext(), getText(), getEmojiHeight(), false));
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(EmojiSpanUtil.buildSpannable(getContext(), text, getEmojiHeight(), false), type);
    }
}
