/*
 * Keeps follow flags in the suggestion rows current. For event type 1009, each row whose
 * suggestion user_id equals the acting user is marked following on result 100 and not following on
 * result 101, then the adapter redraws. Every other event type is ignored.
 */
package com.ss.android.article.base.feature.search;

import com.ss.android.account.model.BaseUser;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.article.base.feature.search.suggestion.SuggestionBaseAdapter;

final class SuggestionUserListener implements UserActionManager.ActionListener {
    final SuggestionAdapter adapter;

    SuggestionUserListener(SuggestionAdapter i) {
        adapter = i;
    }

    @Override
    public void onUserActionDone(int eventType, int result, BaseUser user) {
        switch (eventType) {
            default:
                return;
            case 1009:
                for (SuggestionBaseAdapter item : adapter.items) {
                    if (item.suggestion == null) {
                        // The scan stops at the first row without a suggestion, leaving later rows
                        // unchanged.
                        break;
                    }
                    if (user.mUserId == item.suggestion.user_id) {
                        if (result == 100) {
                            item.suggestion.is_following = true;
                            continue;
                        }
                        if (result == 101)
                            item.suggestion.is_following = false;
                    }
                }

                adapter.notifyDataSetChanged();
                return;
        }
    }

    @Override
    public void onUserLoaded(int i, BaseUser user) {
    }
}
