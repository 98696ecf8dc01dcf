/*
 * Handles a tap on one emoji cell. A model whose value equals the string resource kz goes to the
 * adapter's listener as a delete, and any other valid model goes as an emoji click. After an emoji
 * click it builds a bundle with the emoji's code and the binder's source, then looks up the
 * EmojiObserver provider.
 */
package com.ss.android.emoji.adapter;

import android.os.Bundle;
import android.view.View;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.autoprice.R;
import com.ss.android.emoji.EmojiObserver;
import com.ss.android.emoji.binder.EmojiBinder;
import com.ss.android.emoji.model.EmojiModel;

final class ItemClickListener implements View.OnClickListener {
    final EmojiAdapter adapter;
    final EmojiModel model;

    ItemClickListener(EmojiAdapter adapter, EmojiModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        // Taps do nothing when no listener is set, when the model is null, or when the model
        // reports itself invalid.
        if (adapter.listener != null && model != null) {
            if (model.isInvalid()) {
                return;
            }
            String value = model.getValue();
            if (value.equals(adapter.getContext().getString(R.string.kz))) {
                adapter.listener.onDelete();
            } else {
                adapter.listener.onEmojiClick(model);
                Bundle bundle = new Bundle();
                bundle.putInt("emoticon_id", model.getCode());
                bundle.putString("source", EmojiBinder.source);
                if (ProviderRegistry.getInstance(EmojiObserver.class) != null) {
                    ProviderRegistry.getInstance(EmojiObserver.class);
                }
            }
        }
    }
}
