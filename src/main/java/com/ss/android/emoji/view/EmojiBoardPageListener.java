/*
 * Listens to page changes of an EmojiBoard's pager and reacts only to page selection; the scroll
 * and scroll-state callbacks do nothing. On each selection it builds a JSON object holding the
 * current EmojiBinder source and looks up the registered EmojiObserver.
 */
package com.ss.android.emoji.view;

import android.support.v4.view.ViewPager;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.emoji.EmojiObserver;
import com.ss.android.emoji.binder.EmojiBinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnPageChangeListener的实现类
 */
final class EmojiBoardPageListener implements ViewPager.OnPageChangeListener {
    final EmojiBoard board;

    EmojiBoardPageListener(EmojiBoard board) {
        this.board = board;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        JSONObject object = new JSONObject();
        try {
            // The checked JSONException from put is caught here and only its stack trace is
            // printed.
            object.put("source", EmojiBinder.source);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (ProviderRegistry.getInstance(EmojiObserver.class) != null) {
            ProviderRegistry.getInstance(EmojiObserver.class);
        }
    }
}
