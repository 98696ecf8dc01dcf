/*
 * Callback pair for the emoji board: either one emoji is chosen, or the delete key is tapped.
 */
package com.ss.android.emoji.listener;

import com.ss.android.emoji.model.EmojiModel;

public interface EmojiListener {
    public void onEmojiClick(EmojiModel model);

    public void onDelete();
}
