/*
 * Horizontal strip that shows a label followed by one small image per valid emoji from
 * EmojiManager's sorted list. Each image gets its own EmojiCommonItemClickListener bound to this
 * board and its model. Those listeners read the board's itemClickListener field at click time, so
 * a listener set after construction still reaches every image.
 */
package com.ss.android.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.util.DisplayUtil;
import com.ss.android.emoji.model.EmojiModel;

import java.util.List;

public class EmojiCommonBoard extends LinearLayout {
    private TextView label;
    /**
     * Package-visible so EmojiCommonItemClickListener can read it; while it is null, clicks do
     * nothing.
     */
    EmojiListener itemClickListener;

    public EmojiCommonBoard(Context context) {
        super(context);
        init();
    }

    public EmojiCommonBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiCommonBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.hm, this);
        label = (TextView) findViewById(R.id.a4b);
        long start = System.currentTimeMillis();
        List<EmojiModel> sortedEmojis = EmojiManager.getInstance(getContext()).getSortedEmojis();
        if (sortedEmojis.size() > 0) {
            for (EmojiModel emojiModel : sortedEmojis) {
                // Skips models that isInvalid rejects: an empty value, a negative drawable id, or
                // a code of zero or less.
                if (emojiModel.isInvalid()) {
                    continue;
                }
                ImageView emojiImageView = new ImageView(getContext());
                // Fixed 20dp height with wrap width; with adjustViewBounds set below, the width
                // follows the drawable's aspect ratio, so a square drawable comes out about 20dp
                // wide plus padding.
                LinearLayout.LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) DisplayUtil.dpToPx(getContext(), 20));
                // Leaves an 8dp gap after each image, on top of the 2dp left and 6dp right padding
                // set inside it.
                layoutParam.setMargins(0, 0, (int) DisplayUtil.dpToPx(getContext(), 8), 0);
                emojiImageView.setImageResource(emojiModel.getLocalDrawableId());
                emojiImageView.setAdjustViewBounds(true);
                emojiImageView.setPadding((int) DisplayUtil.dpToPx(getContext(), 2), 0, (int) DisplayUtil.dpToPx(getContext(), 6), 0);
                addView(emojiImageView, layoutParam);
                emojiImageView.setOnClickListener(new EmojiCommonItemClickListener(this, emojiModel));
            }
        }
    } // end init()

    public void setOnEmojiItemClickListener(EmojiListener listener) {
        itemClickListener = listener;
    } // end setOnEmojiItemClickListener(EmojiListener)
}
