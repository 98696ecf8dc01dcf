/*
 * Detects edits that remove emojis from the bound field. The text is copied into the binder before
 * each change, and afterwards the recognised emojis in the old and new text are counted. Only when
 * the count drops does it build a JSON object holding the binder's source and look up the
 * EmojiObserver provider.
 */
package com.ss.android.emoji.binder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.emoji.EmojiObserver;
import com.ss.android.emoji.util.EmojiSpanUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class EmojiTextWatcher implements TextWatcher {
    final EmojiBinder binder;

    EmojiTextWatcher(EmojiBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The copy is taken before every change, including changes skipped below, so the next
        // comparison always starts from the current text.
        this.binder.lastText = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean delete = true;
        boolean skipFlag = this.binder.editText.getTag() instanceof Boolean;
        // A Boolean true tag skips exactly one change and then resets itself, letting other code
        // edit the text without that edit counting as a deletion.
        if (skipFlag && (Boolean) this.binder.editText.getTag()) {
            this.binder.editText.setTag(false);
            return;
        } else {
            int lastEmojis = 0;
            if (!TextUtils.isEmpty(this.binder.lastText)) {
                lastEmojis = EmojiSpanUtil.countEmojis(this.binder.context, binder.lastText);
            }

            int currEmojis = EmojiSpanUtil.countEmojis(this.binder.context, s.toString());
            // Example: "[a][b]" becoming "[a]", with both tokens known, gives 2 then 1, which
            // counts as a deletion; typing plain text or unknown tokens leaves the count
            // unchanged.
            if (currEmojis < lastEmojis) {
            } else {
                delete = false;
            }

            if (delete) {
                JSONObject object = new JSONObject();
                try {
                    object.put("source", EmojiBinder.source);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                if (ProviderRegistry.getInstance(EmojiObserver.class) != null) {
                    ProviderRegistry.getInstance(EmojiObserver.class);
                }
            }
        }
    }
}
