/*
 * Click handler for one image in an EmojiCommonBoard: passes that image's model to the board's
 * current listener, then builds a Bundle with the emoji code and EmojiBinder source and looks up
 * the registered EmojiObserver.
 */
package com.ss.android.emoji.view;

import android.os.Bundle;
import android.view.View;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.emoji.EmojiObserver;
import com.ss.android.emoji.binder.EmojiBinder;
import com.ss.android.emoji.model.EmojiModel;

/**
 * 常用表情点击事件监听类
 */
final class EmojiCommonItemClickListener implements View.OnClickListener {
    final EmojiCommonBoard board;
    final EmojiModel model;

    EmojiCommonItemClickListener(EmojiCommonBoard board, EmojiModel model) {
        this.board = board;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        // Without a board listener nothing happens, including the Bundle step.
        if (board.itemClickListener != null) {
            board.itemClickListener.onEmojiClick(model);
            Bundle bundle = new Bundle();
            bundle.putInt("emoticon_id", model.getCode());
            bundle.putString("source", EmojiBinder.source);
            if (ProviderRegistry.getInstance(EmojiObserver.class) != null) {
                ProviderRegistry.getInstance(EmojiObserver.class);
            }
        }
    }
}
