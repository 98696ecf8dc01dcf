/*
 * Applies a successful network load on the manager's handler thread: replaces pgcUsers with the
 * fetched list, keeps the prompt text and scheme in memory and in app_setting, then marks the load
 * finished and notifies listeners.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.common.event.EventBus;

import android.content.SharedPreferences;

import com.bytedance.common.utility.prefs.PrefsEditorHelper;
import com.ss.android.event2.EventTypes;

import java.util.List;

final class SaveResultRunnable implements Runnable {
    final SubscribedVideoPgcManager.NetLoadTask owner;
    final List users;
    final String scheme;
    final String prompt;

    SaveResultRunnable(SubscribedVideoPgcManager.NetLoadTask owner, List pgcUserList, String scheme, String prompt) {
        this.owner = owner;
        users = pgcUserList;
        this.scheme = scheme;
        this.prompt = prompt;
    }

    @Override
    public final void run() {
        owner.manager.pgcUsers.clear();
        owner.manager.pgcUsers.addAll(users);
        owner.manager.promptScheme = scheme;
        owner.manager.promptText = prompt;
        // The constructor reads these two keys back, so the prompt outlives a restart even before
        // the next fetch.
        SharedPreferences.Editor editor = owner.manager.prefs.edit();
        editor.putString("video_pgc_users_prompt", prompt);
        editor.putString("video_pgc_users_scheme", scheme);
        PrefsEditorHelper.apply(editor);
        owner.manager.netLoading = false;
        owner.manager.netLoaded = true;
        EventBus.dispatch(EventTypes.subscribePgcUpdate);
    }
}
