/*
 * Forwards topic intent requests to a TopicIntentProvider created by reflection from
 * com.ss.android.topic.TopicDependAdapter, behind the one instance from getInstance. Unlike
 * DetailDependManager, the two create methods load nothing themselves. Callers must call
 * loadAdapter first, and both methods return null until it succeeds. A failed load is only logged
 * and leaves adapter null, so the next loadAdapter call tries again.
 */
package com.ss.android.article.common.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.common.util.Singleton;

public final class TopicDependManager implements TopicIntentProvider {

    private static Singleton<TopicDependManager> holder = new TopicDependManagerFactory();

    public static TopicDependManager getInstance() {
        return holder.get();
    }

    private TopicIntentProvider adapter;

    public final void loadAdapter() {
        if (adapter == null) {
            if (TextUtils.isEmpty("com.ss.android.topic.TopicDependAdapter")) {
                return;
            }
            try {
                // newInstance needs an accessible no-argument constructor; every Throwable is
                // caught and logged.
                Object object =
                        Class.forName("com.ss.android.topic.TopicDependAdapter").newInstance();
                if (object instanceof TopicIntentProvider) {
                    adapter = (TopicIntentProvider) object;
                }
            } catch (Throwable throwable) {
                Log.d("DexParty", "load TopicDependManager exception: " + throwable);
            }
        }
    }

    @Override
    public final Intent createIntent(Context context) {
        if (adapter != null) {
            return adapter.createIntent(context);
        }
        return null;
    }

    @Override
    public final Intent createIntentWithExtras(Context context, Bundle bundle) {
        if (adapter != null) {
            return adapter.createIntentWithExtras(context, bundle);
        }
        return null;
    }
}
